/*
 * Pager adapter for a looping banner of video cover images. With more than one video it reports
 * Integer.MAX_VALUE pages and maps each pager position back onto the list by modulo, so swiping
 * can keep going forward. Otherwise it reports a single page. Each page stores its pager position
 * in a view tag, and the shared click listener reads that tag after a network check. The listener
 * then notifies the VideoClickListener and calls openVideo for videos whose type is not 2.
 */
package com.sydenex.store.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.store.R;
import com.sydenex.store.widget.listener.VideoClickListener;
import com.sydenex.video.bean.VideoInfo;

import java.util.List;

public class AutoScrollVPAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<VideoInfo> videos;
    private final VideoClickListener listener;

    protected AutoScrollVPAdapter(Activity activity, List<VideoInfo> data, VideoClickListener clickListener) {
        this.activity = activity;
        videos = data;
        listener = clickListener;
    }

    @Override
    public int getCount() {
        if (videos.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_video_auto_view_pager, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_1);
        // The modulo wraps the virtual position onto a real entry; with 3 videos, position 7 picks
        // index 1.
        VideoInfo info = videos.get(position % videos.size());
        ImageHelper.getInstance().loadWithError(activity, iv, info.getImgUrl(), R.drawable.video_bg);
        view.setOnClickListener(clickListener);
        // The tag key is the view's own id, which is the same key onClick uses to read the
        // position back.
        view.setTag(view.getId(), position);
        // Type 2 videos hide the iv_icon overlay, and every other type shows it.
        view.findViewById(R.id.iv_icon).setVisibility(info.getVideoType() == 2 ? View.GONE : View.VISIBLE);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * One listener instance serves all pages and tells them apart only through the position tag
     * set in instantiateItem.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This check runs before any lookup, so an offline tap only shows a toast, and neither
            // the listener nor openVideo runs.
            Boolean isNetAvaliable = NetStateManager.getInstance().isNetworkEnable();
            if (!isNetAvaliable) {
                Toast.makeText(activity, "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            int position = (int) v.getTag(v.getId());
            VideoInfo info = videos.get(position % videos.size());
            if (listener != null)
                listener.onVideoClick(info);

            // The listener hears every online tap, but openVideo is called only when the video
            // type is not 2.
            if (info.getVideoType() != 2) {
                openVideo(info.getId());
            }
        }
    };

    /**
     * 记录视频播放，由调用方实现
     */
    public void openVideo(long id) {
    }
}
