/*
 * Shows one feedback item fetched by id, lets the viewer act on it, and scrolls the item's
 * annotations across the screen as floating text. onCreate reads the intent extras and asks
 * SuggestInfoPresenter to load the item. The presenter answers through the SuggestInfoView
 * callbacks: showSuggestInfo fills the views, wires the action buttons and posts startDanmu.
 * startDanmu runs a CreateTanmuThread on a background executor; that loop paces the annotations
 * and sends their indexes to MyHandler on the main thread, which calls addDanmuView to place and
 * animate one TextView. Rows in use are kept in lavaPositions, which the background loop reads to
 * wait for a free row and which each finished animation frees again.
 */
package com.sydenex.etc.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.UExecutor;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.presenter.SuggestInfoPresenter;
import com.sydenex.etc.view.SuggestInfoView;
import com.sydenex.etc.widget.HandlePopupWindow;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SuggestInfoActivity extends BaseActivity implements SuggestInfoView {
	/**
	 * Views are injected by ButterKnife.bind in onCreate, so none of them can be used before that
	 * call.
	 */
	@BindView(2404) ImageView iv_follow;
	@BindView(2405) ImageView iv_handle;
	@BindView(2781) TextView tv_user_name;
	@BindView(2396) ImageView iv_avatar;
	@BindView(2727) TextView tv_date;
	@BindView(2426) ImageView iv_type;
	@BindView(2767) TextView tv_subject;
	@BindView(2733) TextView tv_detail;
	@BindView(2662) ScrollView scrollView;
	@BindView(2773) TextView tv_title;
	@BindView(2590) RelativeLayout rl_view_pager;
	@BindView(2391) ImageView iv_1;
	@BindView(2392) ImageView iv_2;
	@BindView(2624) ImageView siv_1;
	@BindView(2625) ImageView siv_2;
	@BindView(2626) ImageView siv_3;
	@BindView(2627) ImageView siv_4;
	@BindView(2628) ImageView siv_5;
	@BindView(2433) View line;
	@BindView(2579) View rl_ignore;
	@BindView(2570) View rl_add_fav;
	@BindView(2582) View rl_note;
	@BindView(2578) View rl_empty;
	@BindView(2712) TextView tv_ignore;
	@BindView(2713) TextView tv_follow;
	@BindView(2736) TextView tv_emp_info;
	@BindView(2758) TextView tv_reply_content;
	@BindView(2759) TextView tv_reply_time;
	@BindView(2449) View ll_navigation;
	@BindView(2586) RelativeLayout rl_reply;
	@BindView(2576) RelativeLayout rl_danmu;
	/**
	 * Height of ll_navigation as first measured after layout, used as the target height when the
	 * action bar is expanded again.
	 */
	private int navigationHeight;
	private boolean isTop;
	/**
	 * Role 1 gets the focus and ignore actions through focusSuggest; any other value gets reply
	 * actions through replySuggest, and roles 0 and 2 also get the collapsing action bar.
	 */
	private int role;
	/**
	 * Follow flag of the first loaded item, kept across reloads because it is only set while still
	 * -1; showPostilResult uses it to choose between reloading and closing.
	 */
	private int focusFlag = -1;
	private long suggestId;
	private SuggestInfoPresenter presenter;
	/**
	 * Message code that MyHandler reacts to; arg1 carries the index of the annotation to show.
	 */
	private static final int MSG_UPDATE = 1;
	/**
	 * Pause in milliseconds between annotation launches and between polls of the background loop.
	 */
	private static final int INTERVAL = 2000;
	// Number of danmu rows that fit into the layout
	private int lavaLineCount = 6;
	// Top margins of the rows currently in use
	private final Set<Integer> lavaPositions = new CopyOnWriteArraySet<>();
	/**
	 * Shared by the handler and the background loop; it is created once and reused on reloads, and
	 * its list is replaced each time startDanmu sees annotations.
	 */
	private TanmuBean tanmuBean;

	/**
	 * Roles 0 and 2 share one pair of titles and every other role uses the other pair, chosen by
	 * isTop. Loading is asynchronous, so the progress indicator shown here is dismissed by
	 * whichever view callback the presenter calls.
	 */
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest_info);
		adjustStatusBarPadding(R.id.status_inflater);
		ButterKnife.bind(this);
		presenter = new SuggestInfoPresenter(this);
		isTop = getIntent().getBooleanExtra("isTop", false);
		role = getIntent().getIntExtra("role", 0);
		suggestId = getIntent().getLongExtra("id", 0);
		if (role == 0 || role == 2) {
			if (isTop) {
				tv_title.setText("我处理的");
			} else {
				tv_title.setText("最新反馈");
			}
		} else {
			if (isTop) {
				tv_title.setText("我关注的");
			} else {
				tv_title.setText("最新反馈");
			}
		}
		showProgress();
		presenter.loadSuggestInfo(String.valueOf(suggestId));
		// Posted so it runs after the first layout pass, when ll_navigation has a measured height;
		// before that, getMeasuredHeight reports 0.
		rl_view_pager.post(new Runnable() {
			@Override public void run() {
				navigationHeight = ll_navigation.getMeasuredHeight();
			}
		});
	}

	@OnClick(2336) public void onBack(View view) {
		finish();
	}

	/**
	 * Wires the three action buttons for the loaded item, and throttleFirst drops repeat taps
	 * within 2000 ms. The ignore button sends code 3 and the second button sends code 2, through
	 * focusSuggest for role 1 or replySuggest otherwise. For other roles the second button only
	 * opens the reply popup while the item has no manager reply. Labels and icons are then set to
	 * match the role, and the content is made visible.
	 */
	private void bindActions(final SuggestHistoryInfo history) {
		RxView.clicks(rl_ignore).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				showProgress();
				if (role == 1) {
					presenter.focusSuggest(String.valueOf(history.getId()), 3);
				} else {
					presenter.replySuggest(String.valueOf(history.getId()), history.getFoucusFlag(), 3, "", "");
				}
			}
		});

		RxView.clicks(rl_add_fav).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				if (role == 1) {
					showProgress();
					presenter.focusSuggest(String.valueOf(history.getId()), 2);
				} else {
					if (TextUtils.isEmpty(history.getManagerReply())) {
						HandlePopupWindow popupWindow = new HandlePopupWindow(SuggestInfoActivity.this, 2, 300) {
							@Override public void submit(String s) {
								presenter.replySuggest(String.valueOf(history.getId()), history.getFoucusFlag(), 2, s, "");
							}
						};
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
						setWindowAlpha(0.6f);
					}
				}
			}
		});

		RxView.clicks(rl_note).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				// The note popup gets different arguments from the reply popup (1 and 20 instead
				// of 2 and 300), and its submit shows progress before calling addPostil, whose
				// answer arrives in showPostilResult.
				HandlePopupWindow popupWindow = new HandlePopupWindow(SuggestInfoActivity.this, 1, 20) {
					@Override public void submit(String s) {
						showProgress();
						presenter.addPostil(String.valueOf(history.getId()), s);
					}
				};
				popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				setWindowAlpha(0.6f);
			}
		});

		if (role == 1) {
			tv_follow.setText("关注");
			tv_ignore.setText("忽略");
			iv_1.setImageResource(R.drawable.manage_icon_neglect);
			iv_2.setImageResource(R.drawable.manage_icon_attention);
		} else {
			tv_follow.setText("处理");
			tv_ignore.setText("驳回");
			iv_1.setImageResource(R.drawable.manage_icon_reject);
			iv_2.setImageResource(R.drawable.manage_icon_dispose);
		}

		scrollView.setVisibility(View.VISIBLE);
		ll_navigation.setVisibility(View.VISIBLE);

	}

	/**
	 * Result code 2 tells the caller that something changed. If the first loaded item had follow
	 * flag 2, the screen stays open and reloads so the new annotation appears; otherwise it
	 * closes.
	 */
	@Override public void showPostilResult(boolean success, String msg) {
		dismissLoading();
		showToast(msg);
		if (success) {
			setResult(2);
			if (focusFlag == 2) {
				presenter.loadSuggestInfo(String.valueOf(suggestId));
			} else {
				finish();
			}
		}
	}

	@Override public void showFocusResult(boolean success, String msg) {
		dismissLoading();
		showToast(msg);
		if (success) {
			setResult(2);
			finish();
		}
	}

	/**
	 * Fills the screen from a loaded item; it runs on the first load and again on each reload
	 * after a successful submit or note. A null item only hides the progress indicator and leaves
	 * the views as they were.
	 */
	@Override public void showSuggestInfo(final SuggestHistoryInfo history) {
		dismissLoading();
		if (history == null)
			return;
		if (focusFlag == -1)
			focusFlag = history.getFoucusFlag();
		bindActions(history);
		if (history.getFoucusFlag() == 2) {
			iv_follow.setVisibility(View.VISIBLE);
		} else {
			iv_follow.setVisibility(View.GONE);
		}
		// A single attachment goes into the large siv_5, and two to four attachments fill siv_1 to
		// siv_4 in order. Attachments past the fourth get no thumbnail but are still passed to the
		// image browser by bindImageClick. With no attachments, the pager area shows a placeholder
		// background.
		if (history.getSuggestFilesVo() != null && history.getSuggestFilesVo().size() > 0) {

			if (history.getSuggestFilesVo().size() == 1) {
				siv_5.setVisibility(View.VISIBLE);
				ImageHelper.getInstance()
					.load(this, siv_5, history.getSuggestFilesVo().get(0).getFilePath());
				bindImageClick(siv_5, history, 0);
			} else {
				siv_5.setVisibility(View.GONE);
				if (history.getSuggestFilesVo().size() > 0) {
					ImageHelper.getInstance()
						.load(this, siv_1, history.getSuggestFilesVo().get(0).getFilePath());
					bindImageClick(siv_1, history, 0);
				}
				if (history.getSuggestFilesVo().size() > 1) {
					ImageHelper.getInstance()
						.load(this, siv_2, history.getSuggestFilesVo().get(1).getFilePath());
					bindImageClick(siv_2, history, 1);
				}
				if (history.getSuggestFilesVo().size() > 2) {
					ImageHelper.getInstance()
						.load(this, siv_3, history.getSuggestFilesVo().get(2).getFilePath());
					bindImageClick(siv_3, history, 2);
				}
				if (history.getSuggestFilesVo().size() > 3) {
					ImageHelper.getInstance()
						.load(this, siv_4, history.getSuggestFilesVo().get(3).getFilePath());
					bindImageClick(siv_4, history, 3);
				}
			}

		} else {
			siv_5.setVisibility(View.GONE);
			rl_view_pager.setBackgroundResource(R.drawable.manage_bg_null1);
		}

		// The note button only appears for role 1, and only while the item has no manager reply.
		if (!TextUtils.isEmpty(history.getManagerReply()) || role != 1) {
			rl_note.setVisibility(View.GONE);
		} else {
			rl_note.setVisibility(View.VISIBLE);
		}

		ImageHelper.getInstance()
			.loadCircle(this, iv_avatar, history.getEmpPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
		tv_user_name.setText(history.getEmpName());
		// The same formatter is reused below for the reply's update time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
		String date = formatter.format(history.getCreateTime());
		tv_date.setText(date);
		// A null or empty position becomes an empty string, so the text never shows the word null,
		// which String.format prints for a null argument.
		tv_emp_info.setText(String.format("%s %s %s", history.getEmpCode(), history.getEmpOrg(),
			TextUtils.isEmpty(history.getPosition()) ? "" : history.getPosition()));
		// Types 3 and 2 have their own icons; any other type falls back to the suggest icon.
		iv_type.setImageResource(history.getType() == 3 ? R.drawable.manage_btn_complaint
			: history.getType() == 2 ? R.drawable.manage_icon_aspirations
				: R.drawable.manage_btn_suggest);
		tv_detail.setText(history.getDetail());
		tv_subject.setText(history.getSubject());
		iv_handle.setVisibility(TextUtils.isEmpty(history.getManagerReply()) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(history.getManagerReply())) {
			rl_reply.setVisibility(View.VISIBLE);
			tv_reply_content.setText(history.getManagerReply());
			tv_reply_time.setText(formatter.format(history.getUpdateTime()));
		} else {
			rl_reply.setVisibility(View.GONE);
		}
		if (role == 0 || role == 2) {
			// Collapse the action bar once the suggestion is processed, expand it otherwise
			if (history.getProcessFlag() == 2) {
				// The visibility of line records the bar's current state, so the animation only
				// runs when that state changes, and a reload with the same process flag leaves the
				// bar alone. The animation gets 0 to collapse and navigationHeight to expand.
				if (line.getVisibility() != View.INVISIBLE) {
					line.clearAnimation();
					ll_navigation.clearAnimation();
					ViewSizeChangeAnimation changeAnimation =
						new ViewSizeChangeAnimation(ll_navigation, 0, CommonUtils.getScreenWidth(this));
					ll_navigation.startAnimation(changeAnimation);
					line.setVisibility(View.INVISIBLE);
				}
			} else {
				if (line.getVisibility() != View.VISIBLE) {
					line.clearAnimation();
					ll_navigation.clearAnimation();
					ViewSizeChangeAnimation changeAnimation = new ViewSizeChangeAnimation(ll_navigation, navigationHeight,
						CommonUtils.getScreenWidth(this));
					ll_navigation.startAnimation(changeAnimation);
					line.setVisibility(View.VISIBLE);
				}
			}
		}

		// Posted so the danmu container has been laid out, because pickDanmuTop and addDanmuView
		// read its bounds.
		rl_danmu.post(new Runnable() {
			@Override public void run() {
				startDanmu(history, rl_danmu);
			}
		});

	}

	@Override public void showReplyResult(boolean success, String msg) {
		dismissLoading();
		showToast(msg);
		if (success) {
			setResult(2);
			finish();
		}
	}

	/**
	 * Opens the image browser at the tapped attachment. The path array is rebuilt from info on
	 * every tap and holds all attachments, with index choosing the start. The browser class is
	 * looked up through Router by name, and taps within 500 ms of the last are dropped.
	 */
	private void bindImageClick(ImageView view, SuggestHistoryInfo info, int index) {
		RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override public void call(Void aVoid) {
				if (info == null || info.getSuggestFilesVo() == null
					|| info.getSuggestFilesVo().size() == 0)
					return;
				String[] images = new String[info.getSuggestFilesVo().size()];
				for (int i = 0; i < info.getSuggestFilesVo().size(); i++) {
					images[i] = info.getSuggestFilesVo().get(i).getFilePath();
				}
				Intent intent = new Intent(SuggestInfoActivity.this,
					Router.getRouterClass("ImageBrowserActivity"));
				intent.putExtra("index", index);
				intent.putExtra("imageList", images);
				startActivity(intent);

			}
		});
	}

	/**
	 * A successful submit keeps the screen open and reloads the item, which runs showSuggestInfo
	 * again.
	 */
	@Override public void showSubmitResult(boolean success, String resultDetail, String msg) {
		dismissLoading();
		showToast(msg);
		if (success) {
			setResult(2);
			presenter.loadSuggestInfo(String.valueOf(suggestId));
		}
	}

	/**
	 * Only hides the progress indicator; the message text is not shown.
	 */
	@Override public void showMessage(String msg) {
		dismissLoading();
	}

	/**
	 * Copies the annotation texts into the shared TanmuBean and starts a background loop for them.
	 * If the item has no annotation list, the previous texts stay in the bean; if the bean still
	 * has no texts, nothing starts. The handler is created here on the main thread, so its
	 * messages are handled there and may touch views.
	 */
	private void startDanmu(SuggestHistoryInfo history, RelativeLayout rl_danmu) {
		if (this.tanmuBean == null) {
			tanmuBean = new TanmuBean();
		}


		if (history.getPostilsList() != null) {
			List<SuggestHistoryInfo.Postils> postilsList = history.getPostilsList();
			List<String> postils = new ArrayList<>();
			for (int i = 0; i < postilsList.size(); i++) {
				postils.add(postilsList.get(i).getPostil());
			}
			tanmuBean.setPostils(postils);
		}

		if (tanmuBean.getPostils() == null
			|| tanmuBean.getPostils().size() == 0)
			return;

		MyHandler handler = new MyHandler(rl_danmu, tanmuBean, this);
		ThreadHolder threadHolder = new ThreadHolder(tanmuBean, handler);
		rl_danmu.setTag(rl_danmu.getId(), threadHolder);
		threadHolder.start();
	}

	/**
	 * Inflates one annotation label, reserves a row for it through pickDanmuTop and pins it there
	 * by top margin. The margin is also stored as the view's plain tag so the row can be freed
	 * when the animation ends. The width computed here, minus only the left padding, becomes the
	 * start offset of the slide.
	 */
	private void addDanmuView(String text, final float speed,
		int color,
		final RelativeLayout layout, TanmuBean danmaku) {
		final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_danmu, null);
		textView.setText(text);
		textView.setTextColor(color);
		final int layoutWidth =
			layout.getRight() - layout.getLeft() - layout.getPaddingLeft();
		final Set<Integer> lineSet = this.lavaPositions;
		int yPosition = pickDanmuTop(layout, danmaku, lineSet);
		textView.setTag(yPosition);
		RelativeLayout.LayoutParams lp =
			new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.topMargin = yPosition;
		textView.setLayoutParams(lp);

		animateDanmu(textView, layout, layoutWidth, lineSet);
	}

	/**
	 * Slides the label along translationX from layoutWidth to minus the screen width at a constant
	 * speed, so it enters at the right and fully leaves on the left. The label is added after the
	 * animator starts; the background loop counts these children to tell when a round has
	 * finished.
	 */
	private void animateDanmu(final TextView textView, final RelativeLayout layout,
		final int layoutWidth, final Set<Integer> lineSet) {
		int left = CommonUtils.getScreenWidth(this);
		ObjectAnimator animator = createDanmuAnimator(this, textView, layoutWidth, -left);
		textView.setTag(textView.getId(), animator);
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator arg0) {
			}

			public void onAnimationRepeat(Animator arg0) {
			}

			public void onAnimationEnd(Animator arg0) {
				// Free the row so that another danmu can use it
				layout.removeView(textView);
				// The tag holds the row margin set in addDanmuView; removing it lets lavaPositions
				// drop below lavaLineCount so the background loop can send the next annotation.
				int yPosition = (int) textView.getTag();
				boolean success = lineSet.remove(yPosition);
				Log.logError("TAG", "remove->" + yPosition + ",success->" + success);
			}

			public void onAnimationCancel(Animator arg0) {
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		layout.addView(textView);
	}

	// Picks a random free row and returns its top margin; gives up after 16 attempts
	private int pickDanmuTop(RelativeLayout layout, TanmuBean danmaku, Set<Integer> lineSet) {
		// Row height comes from the text size scaled by speed + 1, in dp. If that converts to 99
		// px and the content height is 600 px, lavaLineCount becomes 6 and lineHeight 100, so row
		// 3 gets top margin 300. Recomputing lavaLineCount here also updates the limit the
		// background loop checks.
		int layoutHeight =
			layout.getBottom() - layout.getTop() - layout.getPaddingTop() - layout.getPaddingBottom();
		int boundHeight = CommonUtils.dpToPx(this, danmaku.getTextSize() * (danmaku.getSpeed() + 1));
		lavaLineCount = layoutHeight / boundHeight;
		// Outside the prod environment, a layout too short for one row fails at once with an
		// exception.
		if (lavaLineCount == 0 && !BaseBuildConfig.ENVIRONMENT.equalsIgnoreCase("prod"))
			throw new RuntimeException("Not enough space to show text.");
		int lineHeight = layoutHeight / lavaLineCount;
		int randomLine;
		int retries = 0;
		do {
			// Math.random is below 1, so randomLine ranges from 0 to lavaLineCount - 1.
			randomLine = (int) (Math.random() * lavaLineCount);
			int yPosition = randomLine * lineHeight;
			if (!lineSet.contains(yPosition)) {
				lineSet.add(yPosition);
				return yPosition;
			}
		} while (++retries <= 15);
		// After the sixteenth miss, the last tried margin is returned without being added to the
		// set, so another label may already be on that row.
		return randomLine * lineHeight;
	}

	/**
	 * Duration scales with distance so each slide moves at the same speed, one screen width per
	 * 6000 ms. With a 1080 px screen and a layoutWidth of 1080, w is 2160 and the duration is
	 * 12000 ms.
	 */
	public ObjectAnimator createDanmuAnimator(Context context, View view, int sX, int eX) {
		float bSpeed = 6000;
		float w = Math.abs(eX - sX);
		int screenWidth = CommonUtils.getScreenWidth(context);
		long duration = (long) (w * 1.0f / screenWidth * bSpeed);
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", sX, eX);
		anim.setDuration(duration);
		return anim;
	}

	/**
	 * Holds the annotation texts and the fixed display settings shared by the handler, the
	 * background loop and row sizing; only the list is ever replaced.
	 */
	public class TanmuBean {
		private List<String> postils;
		private int textColor =
			Color.parseColor("#eeeeee");
		private int textSize = 22;
		private float speed = 0.5f;

		public void setPostils(List<String> postils) {
			this.postils = postils;
		}

		public List<String> getPostils() {
			return postils;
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

	/**
	 * Runs on the main looper and turns each MSG_UPDATE into one label. The activity is held
	 * weakly so a pending message does not keep a closed screen alive, and the message is dropped
	 * if the activity, bean or layout is gone.
	 */
	private static class MyHandler extends Handler {
		private final TanmuBean mTanmuBean;
		private final RelativeLayout mLayout;
		private final WeakReference<SuggestInfoActivity> businessWeakReference;

		MyHandler(RelativeLayout layout, TanmuBean mTanmuBean, SuggestInfoActivity lavaBusiness) {
			this.mTanmuBean = mTanmuBean;
			this.mLayout = layout;
			businessWeakReference = new WeakReference<>(lavaBusiness);
		}

		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_UPDATE:
					SuggestInfoActivity lb = businessWeakReference.get();
					if (mTanmuBean == null || mLayout == null || lb == null)
						return;
					// arg1 indexes the postils list as it stands when the message arrives.
					final int pos = msg.arg1;
					final String text = mTanmuBean.getPostils()
						.get(pos);
					double randomRatio = Math.random();
					// With the defaults this gives a value from 22 up to 33, because randomRatio
					// is below 1 and speed is 0.5.
					float self_lavaSpeed =
						(float) (mTanmuBean.getTextSize() * (1 + randomRatio * mTanmuBean.getSpeed()));
					int color =
						mTanmuBean.getTextColor();
					lb.addDanmuView(text, self_lavaSpeed, color, mLayout, mTanmuBean);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Paces the annotations from a background thread. It sends one index every INTERVAL while
	 * lavaPositions has fewer entries than lavaLineCount, and otherwise retries the same index
	 * later. Indexes cycle through the list, so the annotations repeat round after round.
	 * ThreadHolder.start clears stopped before the loop runs.
	 */
	private class CreateTanmuThread implements Runnable {
		TanmuBean tanmuBean;
		boolean stopped;
		boolean paused;
		MyHandler handler;

		private CreateTanmuThread(TanmuBean tanmuBean, MyHandler handler) {
			this.tanmuBean = tanmuBean;
			this.handler = handler;
		}

		@Override public void run() {
			List<String> postils = tanmuBean.getPostils();
			final int size = postils.size();
			int dealTimes = 0;
			int round;
			int danmuPosition;
			for (int i = 0; i < Integer.MAX_VALUE; i++) {
				// While paused is set, stopped is not checked. The loop otherwise runs until
				// stopped is set or the screen is destroyed.
				if (paused) {
					SystemClock.sleep(INTERVAL);
					continue;
				}
				if (stopped || isDestroyed())
					break;
				if (lavaPositions == null || lavaPositions.size() < lavaLineCount) {
					// With three annotations, i from 0 to 2 is round 0. At i = 3 the round becomes
					// 1, so the loop waits until rl_danmu has no children, sends index 0 and
					// records round 1; i = 4 and 5 are then sent normally.
					round = i / size;
					if (dealTimes != round) {
						// A new round only starts once the previous danmus have left the screen
						SystemClock.sleep(INTERVAL);
						RelativeLayout rl_danmu = SuggestInfoActivity.this.rl_danmu;
						if (rl_danmu != null && rl_danmu.getChildCount() > 0) {
							// Decrementing i makes the next pass retry the same index, because the
							// for loop adds it back.
							i--;
							continue;
						}
						danmuPosition = i % size;
						handler.obtainMessage(MSG_UPDATE, danmuPosition, 0)
							.sendToTarget();
						SystemClock.sleep(INTERVAL);
						dealTimes = round;
						continue;
					}
					danmuPosition = i % size;
					handler.obtainMessage(MSG_UPDATE, danmuPosition, 0)
						.sendToTarget();
					SystemClock.sleep(INTERVAL);
				} else {
					// All rows are in use: retry the same index later
					SystemClock.sleep(INTERVAL);
					i--;
				}
			}
		}
	}

	/**
	 * Wraps one CreateTanmuThread so it can be kept as a keyed tag on rl_danmu and handed to the
	 * executor from UExecutor.
	 */
	public class ThreadHolder {
		CreateTanmuThread thread;

		private ThreadHolder(final TanmuBean tanmuBean, final MyHandler handler) {
			thread = new CreateTanmuThread(tanmuBean, handler);
		}

		public void start() {
			thread.stopped = false;
			UExecutor.getExecutor().execute(thread);
		}
	}
}
