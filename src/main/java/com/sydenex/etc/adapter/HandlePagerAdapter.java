/*
 * Supplies ViewPager pages for suggestion records, each showing up to five attachment images and a
 * follow marker. When viewType is 2, each page also gets a layer where comment texts scroll across
 * as floating text. After its layer is laid out, each page gets a MyHandler and a ThreadHolder,
 * stored as a tag on that layer. Starting the holder runs a CreateTanmuThread on the shared
 * executor. That thread posts one message per text at 2-second intervals. On the main thread the
 * handler adds a TextView in a free horizontal lane and animates it across, and the lane is
 * released when the animation ends. Lane sets are shared with the producer through the static
 * positionSets map, keyed by page position.
 */
package com.sydenex.etc.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.UExecutor;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HandlePagerAdapter extends PagerAdapter {
    private final List<SuggestHistoryInfo> items;
    private final BaseActivity activity;
    private final int viewType;
    /**
     * Weak references to each page's floating-text layer, keyed by page position. The producer
     * thread reads them to learn whether the previous round has scrolled off.
     */
    private final SparseArray<WeakReference<RelativeLayout>> layoutRefs = new SparseArray<>();
    /**
     * Number of lanes that fit in the layer. pickTopOffset recomputes it, and the producer thread
     * reads it to pause when all lanes are taken. Until the first pick it is 6.
     */
    private int lineCount = 6;

    public HandlePagerAdapter(List<SuggestHistoryInfo> items, BaseActivity activity, int viewType) {
        this.items = items;
        this.activity = activity;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** items 已追加了新的一页，通知 ViewPager 刷新 */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated without a parent and then added to the container by hand; the
        // returned view is the page key that isViewFromObject compares against.
        View view = activity.getLayoutInflater().inflate(R.layout.view_pager_handle, null);
        final ImageView siv_1 = (ImageView) view.findViewById(R.id.iv_1);
        final ImageView siv_2 = (ImageView) view.findViewById(R.id.iv_2);
        final ImageView siv_3 = (ImageView) view.findViewById(R.id.iv_3);
        final ImageView siv_4 = (ImageView) view.findViewById(R.id.iv_4);
        final ImageView siv_5 = (ImageView) view.findViewById(R.id.iv_5);
        ImageView iv_follow = (ImageView) view.findViewById(R.id.iv_follow);

        iv_follow.setVisibility(items.get(position).getFoucusFlag() == 2 ? View.VISIBLE : View.GONE);
        // Exactly one file goes into the large siv_5 view. Two or more fill siv_1 to siv_4 in
        // order, so six files show only the first four. With none, siv_5 is hidden and the page
        // gets the empty background.
        if (items.get(position).getSuggestFilesVo() != null && items.get(position).getSuggestFilesVo().size() > 0) {

            if (items.get(position).getSuggestFilesVo().size() == 1) {
                siv_5.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().load(activity, siv_5, items.get(position).getSuggestFilesVo().get(0).getFilePath());
            } else {
                siv_5.setVisibility(View.GONE);
                if (items.get(position).getSuggestFilesVo().size() > 0) {
                    ImageHelper.getInstance().load(activity, siv_1, items.get(position).getSuggestFilesVo().get(0).getFilePath());
                }
                if (items.get(position).getSuggestFilesVo().size() > 1) {
                    ImageHelper.getInstance().load(activity, siv_2, items.get(position).getSuggestFilesVo().get(1).getFilePath());
                }
                if (items.get(position).getSuggestFilesVo().size() > 2) {
                    ImageHelper.getInstance().load(activity, siv_3, items.get(position).getSuggestFilesVo().get(2).getFilePath());
                }
                if (items.get(position).getSuggestFilesVo().size() > 3) {
                    ImageHelper.getInstance().load(activity, siv_4, items.get(position).getSuggestFilesVo().get(3).getFilePath());
                }
            }
        } else {
            siv_5.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.manage_bg_null1);
        }

        // The floating-text setup is posted so that it runs after layout. pickTopOffset and
        // addDanmuView read the layer's top, bottom, left and right, which are zero before the
        // first layout pass.
        if (viewType == 2) {
            final RelativeLayout danmuLayout = (RelativeLayout) view.findViewById(R.id.rl_danmu);
            danmuLayout.post(new Runnable() {
                @Override
                public void run() {
                    layoutRefs.put(position, new WeakReference<>(danmuLayout));
                    setupDanmu(position, danmuLayout);
                }
            });
            // This position tag lets other code find a page's layer with findViewWithTag.
            danmuLayout.setTag("position" + position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed; the layer's weak reference and any running producer are left
        // as they are.
        container.removeView((View) object);
    }


    /**
     * Collects the texts of the record's postils. A null or empty list returns early, so no
     * handler or holder is made and the page never shows floating text.
     */
    private void setupDanmu(int position, RelativeLayout layout) {
        final TanmuBean data = new TanmuBean();
        if (items.get(position).getPostilsList() != null) {
            List<SuggestHistoryInfo.Postils> postils = items.get(position).getPostilsList();
            String[] str = new String[postils.size()];
            for (int i = 0; i < postils.size(); i++) {
                str[i] = postils.get(i).getPostil();
            }
            data.setTexts(str);
        }
        if (data.getTexts() == null || data.getTexts().length == 0) {
            return;
        }

        MyHandler handler = new MyHandler(this, layout, data, position);
        // The holder is stored as the layer's tag under the layer's own id, and nothing scrolls
        // until ThreadHolder.start() is called on the holder fetched from that tag. Creating the
        // handler here, on the main thread inside the posted runnable, ties it to the main looper.
        ThreadHolder holder = new ThreadHolder(data, handler, position);
//将其设置为layout的参数
        layout.setTag(layout.getId(), holder);
    }

    /**
     * 添加弹幕textView
     *
     * @param item  弹幕TextView内容
     * @param speed 弹幕速度
     * @param color 字体颜色
     */
    private void addDanmuView(String item, float speed, int color, RelativeLayout layout, TanmuBean data, Set<Integer> topOffsetSet) {
//通过LayoutInflater来创建自己布局好的弹幕样式
        TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_danmu, null);
//最大横向移动距离
        int distance = layout.getRight() - layout.getLeft() - layout.getPaddingLeft();
//根据屏幕高度选择随机高度
        int topMargin = pickTopOffset(layout, data, topOffsetSet);
//tag会在动画结束后将手机中保存的弹幕高度去除
        view.setTag(topMargin);
//添加弹幕样式属性
        view.setText(item);
        view.setTextColor(color);
        // Top alignment plus a top margin puts the text in its lane. The starting distance is the
        // layer width minus its left padding, so the text starts at the right edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
//设置弹幕的随机高度
        layoutParams.topMargin = topMargin;
        view.setLayoutParams(layoutParams);
        animateDanmu(view, layout, distance, topOffsetSet);
    }

    /**
     * The text moves from that distance to minus the screen width, so it leaves past the left edge
     * before it is removed.
     */
    private void animateDanmu(final TextView bulletTextView, final RelativeLayout layout, int distance, final Set<Integer> set) {
        final Animator bulletAnimator = createTranslateAnimator(activity, bulletTextView, distance, -CommonUtils.getScreenWidth(activity));
        // The animator is stored under a keyed tag so that it does not overwrite the plain tag
        // that holds the lane offset.
        bulletTextView.setTag(bulletTextView.getId(), bulletAnimator);
        bulletAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
//在属性动画结束后，从layout中将其移除
                layout.removeView(bulletTextView);

                // The plain tag holds the lane offset from pickTopOffset. Removing it from the set
                // frees the lane for later texts and for the producer's lane-full check.
                int k = (int) bulletTextView.getTag();
                set.remove(k);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The text moves quickly at the edges and slowly through the middle of the layer.
        bulletAnimator.setInterpolator(new DecelerateAccelerateInterpolator());
        bulletAnimator.start();
        // The view is added after start; the animator only changes translationX, so the order has
        // no effect on the motion.
        layout.addView(bulletTextView);
    }

    /**
     * Splits the layer's content height into lanes, each textSize*(speed+1) dp tall, then picks a
     * random free lane and records its offset in the set.
     */
    private int pickTopOffset(RelativeLayout layout, TanmuBean data, Set<Integer> topOffsetSet) {

//相当于给高度加了一个暂用空间，所以弹幕高度时TextView的高度加上一个textSize*(1+speed)

        int lineMaxHeight = layout.getBottom() - layout.getTop() - layout.getPaddingTop() - layout.getPaddingBottom();
        // With defaults of 22 and 0.5, each lane is 33 dp tall. If that is 99 px and the content
        // is 600 px tall, lineCount is 6 and the offsets are 0, 100, … 500.
        lineCount = lineMaxHeight / CommonUtils.dpToPx(activity, data.getTextSize() * (data.getSpeed() + 1));
        // When not even one lane fits, non-prod builds throw, and prod builds put every text at
        // offset 0 without recording it.
        if (lineCount == 0 && !BaseBuildConfig.ENVIRONMENT.equalsIgnoreCase("prod")) {
            throw new RuntimeException("Not enough space to show text.");
        }
        if (lineCount == 0) {
            return 0;
        }
        // There are up to 16 random draws. If every draw hits a taken lane, the last offset is
        // returned without being added, so the text shares that lane.
        int retryCount = 0;
        int k;
        do {
            int rand = (int) (Math.random() * lineCount);
            k = rand * (lineMaxHeight / lineCount);
            if (!topOffsetSet.contains(k)) {
                topOffsetSet.add(k);
                break;
            }
        } while (++retryCount <= 15);

        return k;
    }

    public ObjectAnimator createTranslateAnimator(Context context, View view, int start, int end) {
        // The duration scales with the distance in screen widths, 6000 ms per width. With a 1080
        // px layer on a 1080 px screen, the move from 1080 to -1080 takes 12000 ms.
        long duration = (long) (Math.abs(end - start) * 1f / CommonUtils.getScreenWidth(context) * 6000.f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.setDuration(duration);
        return animator;
    }


    public static class DecelerateAccelerateInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // The input in [0,1] maps to tan over [-π/4, π/4], rescaled to [0,1]. The ends map to
            // 0 and 1 and the midpoint to 0.5. The slope is about π/2 at the ends and about π/4 in
            // the middle.
            return (float) Math.tan((input * 2.f - 1.f) / 4f * Math.PI) / 2.f + 0.5f;
        }
    }

    /**
     * The producer loop for one page. It runs on an executor thread and only posts messages; the
     * handler does all view work on the main thread.
     */
    private class CreateTanmuThread implements Runnable {
        TanmuBean data;
        MyHandler handler;
        int position;
        boolean stopped;
        boolean paused;

        private CreateTanmuThread(TanmuBean data, MyHandler handler, int position) {
            this.data = data;
            this.handler = handler;
            this.position = position;
        }

        @Override
        public void run() {
            // Length is at least 1, because setupDanmu never builds a holder for an empty text
            // array.
            int length = data.getTexts().length;

            int epoc = 0;
            last:
            for (int i = 0; i < Integer.MAX_VALUE; ++i) {
                // Paused is checked before stopped, so a paused thread keeps sleeping in 2-second
                // steps and does not exit until it is unpaused.
                if (paused) {
                    SystemClock.sleep(2000);
                    continue last;
                }
                if (stopped) {
                    break;
                }


                // When the number of occupied lanes reaches lineCount, the same index is retried
                // every 2 seconds until an animation ends and frees a lane.
                if (positionSets.get(position) != null) {
                    WeakReference<Set<Integer>> weakReference = positionSets.get(position);
                    if (weakReference != null) {
                        Set<Integer> integers = weakReference.get();
                        if (integers != null && integers.size() >= lineCount) {
                            SystemClock.sleep(2000);
                            --i;
                            continue last;
                        }
                    }
                }

                // epoc2 counts completed rounds. With 3 texts, i = 0, 1, 2 are posted 2 seconds
                // apart, and i = 3 starts round 1, which waits for an empty layer before posting
                // text 0.
                int epoc2 = i / length;
                if (epoc == epoc2) {
                    handler.obtainMessage(1, i % length, 0).sendToTarget();
                    SystemClock.sleep(2000);
                    epoc = epoc2;
                    continue last;
                }


                // a new round starts only once the previous one has left the layout
                SystemClock.sleep(2000);
                // A collected layer or one with no child views means the previous round is gone,
                // so the next round starts. A layer that was never recorded starts the round at
                // once.
                if (layoutRefs.get(position) != null) {
                    WeakReference<RelativeLayout> weakReference = layoutRefs.get(position);
                    RelativeLayout tanmuLayout = weakReference.get();
                    if (tanmuLayout == null || tanmuLayout.getChildCount() <= 0) {
                        handler.obtainMessage(1, i % length, 0).sendToTarget();
                        SystemClock.sleep(2000);
                        epoc = epoc2;
                        continue last;
                    }
                } else {
                    handler.obtainMessage(1, i % length, 0).sendToTarget();
                    SystemClock.sleep(2000);
                    epoc = epoc2;
                    continue last;
                }
                // The layer still has texts in it, so the index is undone and the same round
                // boundary is checked again after the next 2-second wait.
                --i;
            }
        }
    }


    /**
     * Static, so it is shared by every adapter instance and keyed only by page position. A later
     * MyHandler for the same position replaces the earlier entry.
     */
    private static final SparseArray<WeakReference<Set<Integer>>> positionSets = new SparseArray<>();

    /**
     * Holds the adapter and layer weakly, so queued messages do not keep them alive; once either
     * is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<HandlePagerAdapter> adapterRef;
        WeakReference<RelativeLayout> layoutRef;
        private final TanmuBean data;
        private final Set<Integer> positionSet = new HashSet<>();

        MyHandler(HandlePagerAdapter adapter, RelativeLayout layout, TanmuBean data, int position) {
            adapterRef = new WeakReference<>(adapter);
            layoutRef = new WeakReference<>(layout);
            this.data = data;
            // Registering the lane set here is what lets the producer thread see how many lanes
            // this page has taken.
            positionSets.put(position, new WeakReference<>(positionSet));
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 carries the text index in arg1; any other value is ignored.
            if (msg.what == 1) {
                HandlePagerAdapter adapter = adapterRef.get();
                RelativeLayout layout = layoutRef.get();
                if (adapter != null && data != null && layout != null) {
                    adapter.addDanmuView(
                            data.getTexts()[msg.arg1],
                            (float) (data.getTextSize() * (Math.random() * data.getSpeed() + 1)),
                            data.getTextColor(),
                            layout,
                            data,
                            positionSet);
                }
            }
        }
    }

    public class ThreadHolder {
        CreateTanmuThread thread;
        public boolean running;

        /**
         * Clears stopped and submits the runnable again, so two starts without a stop in between
         * run two loops for the same page.
         */
        public void start() {
            thread.stopped = false;
            UExecutor.getExecutor().execute(thread);
            running = true;
        }

        /**
         * Stopping only sets a flag, which the loop sees after its current sleep. Texts already
         * scrolling finish their animations.
         */
        public void stop() {
            thread.stopped = true;
            running = false;
        }

        private ThreadHolder(TanmuBean data, MyHandler handler, int position) {
            thread = new CreateTanmuThread(data, handler, position);
        }
    }

    /**
     * Display settings for one page's floating texts. texts stays null until setTexts is called.
     */
    public class TanmuBean {

        private String[] texts;

        private int textColor = Color.parseColor("#eeeeee");
        /**
         * Read as dp: pickTopOffset converts textSize*(speed+1) to pixels to size each lane.
         */
        private int textSize = 22;

        //滚动速度
        private float speed = .5f;

        public TanmuBean() {
        }

        public void setTexts(String[] texts) {
            this.texts = texts;
        }


        public String[] getTexts() {
            return texts;
        }

        public int getTextSize() {
            return textSize;
        }

        public float getSpeed() {
            return speed;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
