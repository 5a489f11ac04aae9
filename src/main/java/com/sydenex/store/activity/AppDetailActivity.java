/*
 * Shows an app's detail screen with two switchable tabs: an introduction tab with text and a row
 * of screenshots, and a rating tab with an average score and five animated distribution bars.
 * onCreate reads the menu entry from the launching intent and either builds the app info locally
 * or asks the presenter to load it. In both cases the data reaches showAppInfo, which stores it
 * and calls both tab binders. Each binder returns early while its container is GONE, so only the
 * visible tab is filled, and the other is filled when its tab is clicked. Adding the app goes
 * through the presenter, and showOperationResult updates the button and posts the result on
 * EventBus.
 */
package com.sydenex.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idlestar.ratingstar.RatingStarView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.store.R;
import com.sydenex.store.R2;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppMenuNewBean;
import com.sydenex.store.bean.ApplicationInfo;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.presenter.AppDetailPresenter;
import com.sydenex.store.view.AppDetailView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives loaded data and operation outcomes from AppDetailPresenter through the AppDetailView
 * callbacks showAppInfo, showOperationResult and showError.
 */
public class AppDetailActivity extends BaseActivity implements AppDetailView {

    @BindView(R2.id.ll_image_contain)
    LinearLayout ll_image_contain;
    @BindView(R2.id.tv_tab_1)
    TextView tv_tab_1;
    @BindView(R2.id.tv_tab_2)
    TextView tv_tab_2;
    @BindView(R2.id.cl_content_tab_1)
    ConstraintLayout cl_content_tab_1;
    @BindView(R2.id.cl_content_tab_2)
    ConstraintLayout cl_content_tab_2;
    @BindView(R2.id.tv_comment_count_2)
    TextView tv_comment_count_2;
    /**
     * The five progress_second views are the filled parts of the rating distribution bars, one per
     * rating level; their widths are animated in bindRatingTab.
     */
    @BindView(R2.id.progress_second_1)
    View progress_second_1;
    @BindView(R2.id.progress_second_2)
    View progress_second_2;
    @BindView(R2.id.progress_second_3)
    View progress_second_3;
    @BindView(R2.id.progress_second_4)
    View progress_second_4;
    @BindView(R2.id.progress_second_5)
    View progress_second_5;

    @BindView(R2.id.iv_app_icon)
    ImageView iv_app_icon;
    @BindView(R2.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R2.id.tv_dl_count)
    TextView tv_dl_count;
    @BindView(R2.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R2.id.rb_average)
    RatingStarView rb_average;
    /**
     * Rating view on the rating tab; showAppInfo gives it the same average as rb_average.
     */
    @BindView(R2.id.rb_tb2_average)
    RatingStarView rb_tb2_average;
    /**
     * Track of the first bar; its measured width is taken as the full width that every filled bar
     * is scaled against.
     */
    @BindView(R2.id.progress_1)
    View progress_1;

    @BindView(R2.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R2.id.tv_dynamic)
    TextView tv_dynamic;
    @BindView(R2.id.tv_developer)
    TextView tv_developer;
    @BindView(R2.id.tv_contacts)
    TextView tv_contacts;
    @BindView(R2.id.tv_add_app)
    TextView tv_add_app;
    @BindView(R2.id.tv_rating_tip)
    TextView tv_rating_tip;
    @BindView(R2.id.tv_cat_all_comments)
    TextView tv_cat_all_comments;

    private AppDetailPresenter presenter;
    /**
     * Null until showAppInfo runs, which is why both binders and onAddApp check it first.
     */
    private ApplicationInfo appInfo;
    /**
     * Menu entry passed in by the launching intent; it is also forwarded to the comments screen
     * and sent with the add-success event.
     */
    private AppMenuBean appMenu;
    /**
     * True after fresh data arrives; cleared once the bars have animated, so later tab switches do
     * not replay the animation.
     */
    private boolean canAnimateBars = true;

    /**绑定介绍tab页*/
    private void bindIntroTab() {
        // The intro tab is only filled while it is visible; onTab1Click calls this again when the
        // tab is shown.
        if (cl_content_tab_1.getVisibility() == View.GONE) {
            return;
        }
        if (appInfo == null) {
            return;
        }

        // The introduction and update sections are shown only when their text is non-empty;
        // otherwise they keep the layout's own visibility.
        if (!TextUtils.isEmpty(appInfo.getIntroduce())) {
            findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_2).setVisibility(View.VISIBLE);
            findViewById(R.id.line_2).setVisibility(View.VISIBLE);

            tv_introduce.setText(appInfo.getIntroduce());
        }
        if (!TextUtils.isEmpty(appInfo.getDynamic())) {
            findViewById(R.id.ll_3).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_4).setVisibility(View.VISIBLE);
            findViewById(R.id.line_3).setVisibility(View.VISIBLE);

            tv_dynamic.setText(appInfo.getDynamic());
        }
        tv_developer.setText("开发者："+appInfo.getDeveloper());
        tv_contacts.setText("对接人："+appInfo.getContacts());

        if (appInfo.getAppFiles() !=null && appInfo.getAppFiles().size() > 0) {
            findViewById(R.id.line_6).setVisibility(View.VISIBLE);

            // Paths are gathered into one array that every image's click listener captures, so the
            // browser gets the full list plus the clicked position.
            final String[] imagePaths = new String[appInfo.getAppFiles().size()];
            for (int i = 0; i < appInfo.getAppFiles().size(); i++) {
                imagePaths[i] = appInfo.getAppFiles().get(i).getFilePath();
            }
            // Clears earlier thumbnails so that rebinding, for example on each switch back to this
            // tab, does not add the images twice.
            ll_image_contain.removeAllViews();
            for (int i = 0; i < appInfo.getAppFiles().size(); i++) {
                ImageView imageView = new ImageView(this);
                ImageHelper.getInstance().load(this,imageView,
                        appInfo.getAppFiles().get(i).getFilePath());

                // Each thumbnail is 161 by 286 dp with a 10 dp left margin; only the last one also
                // gets a 10 dp right margin, so three images take 3 × (161 + 10) + 10 = 523 dp of
                // scroll width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this,161),
                                                                                CommonUtils.dpToPx(this,286));
                params.leftMargin = CommonUtils.dpToPx(this,10);
                if (i == appInfo.getAppFiles().size() - 1) {
                    params.rightMargin = CommonUtils.dpToPx(this,10);
                }

                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The image browser activity is looked up by class name at run time;
                            // if it is not present, the click only prints the stack trace and
                            // nothing opens.
                            Class uc = Class.forName("com.uc.uwt.activity.ImageBrowserActivity");
                            Intent intent = new Intent(AppDetailActivity.this,uc);
                            intent.putExtra("index",index);
                            intent.putExtra("imageList",imagePaths);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ll_image_contain.addView(imageView,params);
            }

        }
    }
    /**绑定评分tab页*/
    private void bindRatingTab() {
        // Like the intro tab, the rating tab is filled only while visible and is bound again by
        // onTab2Click.
        if (cl_content_tab_2.getVisibility() == View.GONE) {
            return;
        }
        if (appInfo == null) {
            return;
        }
        if (appInfo.getRatings() != null) {
            // Posting to a view runs the block after layout, so progress_1 has a real measured
            // width; read earlier, the width could still be 0.
            tv_add_app.post(new Runnable() {
                @Override
                public void run() {
                    ApplicationInfo.Ratings rating = appInfo.getRatings();
                    // Each bar's share is its count over the total count; with 4 of 10 ratings and
                    // a 300 px track, the bar grows to (int)(0.4 × 300) = 120 px.
                    float aRatingPercent = rating.getaRatingNum() / (float)rating.getRatingNums();
                    float bRatingPercent = rating.getbRatingNum() / (float)rating.getRatingNums();
                    float cRatingPercent = rating.getcRatingNum() / (float)rating.getRatingNums();
                    float dRatingPercent = rating.getdRatingNum() / (float)rating.getRatingNums();
                    float eRatingPercent = rating.geteRatingNum() / (float)rating.getRatingNums();

                    int totalWidth = progress_1.getMeasuredWidth();
                    animateProgressBar(progress_second_1,(int)(aRatingPercent * totalWidth));
                    animateProgressBar(progress_second_2,(int)(bRatingPercent * totalWidth));
                    animateProgressBar(progress_second_3,(int)(cRatingPercent * totalWidth));
                    animateProgressBar(progress_second_4,(int)(dRatingPercent * totalWidth));
                    animateProgressBar(progress_second_5,(int)(eRatingPercent * totalWidth));

                    // Set after starting the animations, so on later binds only bars that were
                    // never tagged can animate.
                    canAnimateBars = false;
                }
            });
        }

        // One decimal, rounding halves up: an average of 3.46 is shown as 3.5, and 4 as 4.0.
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        tv_rating_tip.setText(df.format(appInfo.getAverage())+"分·"
                +appInfo.getCommentSum()+"个评分");
    }

    @Override
    public void showOperationResult(boolean success, String msg) {
        // The loading indicator is dismissed whatever the outcome; onAddApp showed it before
        // calling the presenter.
        dismissLoading();
        if (success) {
            // Marking the app as added makes the guard in onAddApp ignore further taps.
            appInfo.setAddCheck(1);
            tv_add_app.setText("已添加");
            tv_add_app.setBackgroundResource(R.drawable.shape_common_round_gray_bg);

            // 发出添加成功通知
            MessageEvent.AddAppResult result = new MessageEvent.AddAppResult();
            // The event carries the original menu entry so that subscribers can tell which app was
            // added.
            result.appMenu = appMenu;
            EventBus.getDefault().post(result);
        }
        // A message is shown for success and failure alike, but only when the presenter supplies
        // one.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @OnClick(R2.id.tv_add_app)
    public void onAddApp(View view) {
        // Also ignores taps before data has loaded, while appInfo is still null.
        if (appInfo != null && appInfo.getAddCheck() == 0) { // 未添加才进行添加操作
            showProgress();
            presenter.addApplication(appInfo.getId(),appInfo.getAppName());
        }
    }

    @OnClick(R2.id.rl_back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail_2);
        adjustStatusBarPadding(R.id.status_height);
        // Views must be bound before onTab1Click, which changes the tab views.
        ButterKnife.bind(this);

        // Selects the intro tab at start; bindIntroTab returns at once because appInfo is still
        // null.
        onTab1Click(null);
        // The extra under the key appInfo holds the menu entry, not an ApplicationInfo.
        appMenu = (AppMenuBean) getIntent().getSerializableExtra("appInfo");
        ImageHelper.getInstance().loadRoundedWithRadius(this,iv_app_icon,appMenu.getFilePath(),4);
        presenter = new AppDetailPresenter(this);

        // 新平台菜单直接由菜单数据构建应用信息，否则从服务端加载
        if (appMenu.isNewPlatformMenu()) {
            ApplicationInfo applicationInfo = new ApplicationInfo();
            applicationInfo.setId(appMenu.getId());
            applicationInfo.setAppName(appMenu.getName());
            applicationInfo.setAddNumber(appMenu.getAddNumber());
            // A locally built entry has no comments, so the rating text reads zero ratings.
            applicationInfo.setCommentSum(0);
            applicationInfo.setAddCheck(appMenu.getAddCheck());
            // The same head person is used for both developer and contact.
            applicationInfo.setDeveloper(appMenu.getHeadEmpName());
            applicationInfo.setContacts(appMenu.getHeadEmpName());

            applicationInfo.setIntroduce(appMenu.getIntroduction());
            applicationInfo.setDynamic(appMenu.getDynamic());

            // Converts each menu picture into the Pics form that bindIntroTab reads, with the
            // numeric id stored as a string.
            List<ApplicationInfo.Pics> pics = new ArrayList<>();
            for (AppMenuNewBean.Pic pic : appMenu.getApplicationFilesList()) {
                ApplicationInfo.Pics pics1 = new ApplicationInfo.Pics();
                pics1.setFilePath(pic.getFilePath());
                pics1.setFileId(String.valueOf(pic.getId()));
                pics.add(pics1);
            }
            applicationInfo.setAppFiles(pics);

            showAppInfo(applicationInfo);
        } else {
            // The loaded data comes back through showAppInfo or, on failure, through showError.
            presenter.loadAppInfo(appMenu.getId());
        }
    }

    @OnClick(R2.id.tv_tab_1)
    public void onTab1Click(View view) {
        // Highlights tab 1 and dims tab 2; onTab2Click does the reverse with mirrored drawables.
        tv_tab_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_round_gray_bg_1));
        tv_tab_1.setTextColor(getResources().getColor(R.color.white));
        tv_tab_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rightround_white_bg_1));
        tv_tab_2.setTextColor(getResources().getColor(R.color.app_common_text_gray));

        cl_content_tab_1.setVisibility(View.VISIBLE);
        cl_content_tab_2.setVisibility(View.GONE);

        // Fills the tab now that it is visible; before data is loaded this returns early.
        bindIntroTab();
    }

    @OnClick(R2.id.tv_tab_2)
    public void onTab2Click(View view) {
        tv_tab_2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_right_round_gray_bg_1));
        tv_tab_2.setTextColor(getResources().getColor(R.color.white));
        tv_tab_1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_round_white_bg_1));
        tv_tab_1.setTextColor(getResources().getColor(R.color.app_common_text_gray));

        cl_content_tab_1.setVisibility(View.GONE);
        cl_content_tab_2.setVisibility(View.VISIBLE);

        // The first visit after data loads starts the bar animations.
        bindRatingTab();
    }

    @OnClick(R2.id.tv_cat_all_comments)
    public void reviewAllComments(View view) {
        Intent intent = new Intent(this,AppCommentsActivity.class);
        // The menu entry is forwarded under the same key that onCreate reads.
        intent.putExtra("appInfo",appMenu);
        startActivity(intent);
    }

    /**动画显示评分进度条*/
    private void animateProgressBar(final View view, int targetWidth) {
        // A bar animates when fresh data has arrived or when it has never been animated; the tag
        // just marks it as animated at least once.
        if (canAnimateBars || view.getTag() == null) {
            view.setTag(new Object());
            view.clearAnimation();
            // Each bar grows from 2 dp to its target width, whatever its current width is.
            ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(view, CommonUtils.dpToPx(this,2), targetWidth);
            // A longer 500 ms duration in debug builds, 200 ms otherwise.
            animation.setDuration(BaseBuildConfig.DEBUG ? 500 : 200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Redraws the bar once its final size is set.
                    view.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }

    @Override
    public void showAppInfo(ApplicationInfo applicationInfo) {
        // Null data is ignored and leaves the screen unchanged.
        if (applicationInfo == null) {
            return;
        }
        appInfo = applicationInfo;
        tv_app_name.setText(applicationInfo.getAppName());

        // The add count is shown as the download count, using the device locale's digits.
        tv_dl_count.setText(String.format(Locale.getDefault(), "%d次下载", applicationInfo.getAddNumber()));
        tv_comment_count.setText(String.format(Locale.getDefault(), "(%d个评分)", applicationInfo.getCommentSum()));
        // The count text is filled but then hidden.
        tv_comment_count.setVisibility(View.GONE);
        rb_average.setRating(applicationInfo.getAverage());
        rb_tb2_average.setRating(applicationInfo.getAverage());

        tv_add_app.setText(applicationInfo.getAddCheck() == 0 ? "添加" : "已添加");
        // Button text and background both follow addCheck, where 0 means not yet added.
        tv_add_app.setBackgroundResource(applicationInfo.getAddCheck() == 0 ? R.drawable.shape_common_round_bg_3 : R.drawable.shape_common_round_gray_bg);

        // New data re-enables the bar animation for the next rating bind.
        canAnimateBars = true;

        // Both binders are called, but only the tab that is visible gets filled.
        bindIntroTab();
        bindRatingTab();
    }

    @Override
    public void showError(String msg) {
        // Errors with an empty message show nothing.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }
}
