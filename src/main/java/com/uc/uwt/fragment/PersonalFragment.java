/*
 * Shows the signed-in user's personal page: profile details read from the shared UserManager
 * record, an optional score and ranking panel, and entry points to other screens. onCreateView
 * binds views, registers with EventBus, attaches red-point badges and wires the clicks. It then
 * calls fetchUserInfo, which merges the server profile into the local record and redraws through
 * refreshUserView. onResume redraws and, after a delay, loadSiteStarInfo fetches the star data
 * once per cached starInfo. Avatar changes come back through onActivityResult and upload through
 * uploadUserIcon. Switching org runs showChangeOrgDialog, showOrgChooser and changeOrg, which
 * replaces the stored user, clears starInfo and posts a LoginCompleteMessage so the page redraws.
 */
package com.uc.uwt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.idlestar.ratingstar.RatingStarView;
import com.uc.contact.activity.ApplyVisibleListActivity;
import com.uc.uwt.R;
import com.uc.uwt.activity.AnnTestResultActivity;
import com.uc.uwt.activity.AuthManagementActivity;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.MyPurseActivity;
import com.uc.uwt.activity.SettingsActivity;
import com.uc.uwt.activity.ShareActivity;
import com.uc.uwt.activity.UserAvatarActivity;
import com.uc.uwt.activity.WebBrowserActivity;
import com.uc.uwt.adapter.ChooseDeptAdapter;
import com.uc.uwt.bean.SiteStarInfo;
import com.uc.uwt.dialog.DialogUtil;
import com.uc.uwt.dialog.YmDialogListener;
import com.uc.uwt.interceptor.CollectionWebInterceptor;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.ImageFactory;
import com.uc.uwt.utils.PhotoUtils;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.LoginCompleteMessage;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment implements Urls {
    /**
     * Both page addresses are built once, at class load, from the base URL registered for Urls
     * plus a hash route; openCollection and openProfile read them.
     */
    private static final String new_ug_collection_url = ServiceHolder.getBaseUrl(Urls.class) + "ug/index.html#/collection";
    private static final String zl_url = ServiceHolder.getBaseUrl(Urls.class) + "ug/index.html#/zl";
    @BindView(R.id.ll_auth)
    RelativeLayout ll_auth;
    @BindView(R.id.ll_settings)
    RelativeLayout ll_settings;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_email_number)
    TextView tv_email_number;
    @BindView(R.id.user_icon)
    ImageView user_icon;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    /**
     * Shown and hidden together with the ranking rows by setRankingVisible.
     */
    @BindView(R.id.line_0)
    View line_0;
    /**
     * Visible only for org heads, alongside ll_auth and ll_zl in refreshUserView.
     */
    @BindView(R.id.line_3_1)
    View line_3_1;
    /**
     * Paired with rl_application: both are visible only when the user's flag equals "1".
     */
    @BindView(R.id.line_5)
    View line_5;
    @BindView(R.id.ll_zl)
    RelativeLayout ll_zl;
    @BindView(R.id.rl_application)
    RelativeLayout rl_application;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.tv_employee_dept_value)
    TextView tv_employee_dept_value;
    @BindView(R.id.rl_purse)
    RelativeLayout rl_purse;
    @BindView(R.id.tv_score_value)
    TextView tv_score_value;
    @BindView(R.id.tv_ranking_value)
    TextView tv_ranking_value;
    @BindView(R.id.tv_ranking_2_value)
    TextView tv_ranking_2_value;
    @BindView(R.id.tv_yue_e_value)
    TextView tv_yue_e_value;
    @BindView(R.id.tv_dong_jie_value)
    TextView tv_dong_jie_value;
    /**
     * Rating comes from getQulityStar; clearSiteStar resets it to 0.
     */
    @BindView(R.id.starView)
    RatingStarView starView;
    @BindView(R.id.ic_change)
    ImageView ic_change;
    @BindView(R.id.iv_recommend_red_point)
    ImageView iv_recommend_red_point;
    @BindView(R.id.iv_new_version_red_point)
    ImageView iv_new_version_red_point;
    @BindView(R.id.iv_application_red_point)
    ImageView iv_application_red_point;
    @BindView(R.id.iv_summary_red_point)
    ImageView iv_summary_red_point;
    /**
     * Visible only when the loaded star info has a non-empty description; tapping it opens
     * showTipsPopup.
     */
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.ll_ranking)
    LinearLayout ll_ranking;
    @BindView(R.id.ll_score)
    LinearLayout ll_score;
    @BindView(R.id.ll_yu_e_dong_jie)
    LinearLayout ll_yu_e_dong_jie;
    @BindView(R.id.rl_yu_e)
    RelativeLayout rl_yu_e;

    @BindView(R.id.ll_summary)
    RelativeLayout ll_summary;
    @BindView(R.id.ll_collection)
    RelativeLayout ll_collection;

    /**
     * Created in onCreateView; handles the photo picker dialog and the results for request codes
     * 222 and 333.
     */
    private PhotoUtils photoUtils;
    /**
     * Crop output path, set when request 888 returns; showAvatarResult draws from it after a
     * successful upload.
     */
    private String photoPath;
    /**
     * HTML shown in the tips popup; it keeps the placeholder until a non-empty description
     * arrives.
     */
    private String descText = "暂无数据";
    private ChooseDeptAdapter deptAdapter;
    /**
     * Cache for the star panel: while non-null, loadSiteStarInfo sends no request. changeOrg sets
     * it back to null so the next load fetches data for the new org.
     */
    SiteStarInfo starInfo = null;

    /**
     * Closes the indicator that onActivityResult opened with showProgress. On success it draws the
     * avatar from the local photoPath, not from a server URL, so no second download is needed; on
     * failure it toasts the server message.
     */
    private void showAvatarResult(DataInfo<UserInfo> result) {
        dismissLoading();
        if (result.isSuccess()) {
            ImageHelper.getInstance().loadCircleWithPlaceholder(getActivity(), user_icon, photoPath, R.drawable.bg_user, R.drawable.bg_user);
        } else {
            showToast(result.getMsg());
        }
    }

    /**
     * The ranking, score, divider and balance rows always switch together, so the panel never
     * shows partly.
     */
    private void setRankingVisible(boolean visible) {
        ll_ranking.setVisibility(visible ? View.VISIBLE : View.GONE);
        ll_score.setVisibility(visible ? View.VISIBLE : View.GONE);
        line_0.setVisibility(visible ? View.VISIBLE : View.GONE);
        ll_yu_e_dong_jie.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null response, a failed response or null data falls back to clearSiteStar. A score or rank
     * of exactly 0 counts as missing and shows the placeholder in the hint color instead of the
     * primary color.
     */
    private void applySiteStarInfo(DataInfo<SiteStarInfo> result) {
        if (result != null && result.isSuccess() && result.getDatas() != null) {
            starInfo = result.getDatas();
            // This visibility is overridden further down by the description check.
            iv_tips.setVisibility(View.VISIBLE);
            setScoreColor(tv_score_value, starInfo.getQulityScore() == 0);
            setScoreColor(tv_ranking_value, starInfo.getCountryRank() == 0);
            setScoreColor(tv_ranking_2_value, starInfo.getProvinceRank() == 0);
            double score = starInfo.getQulityScore();
            // Whole-number scores lose the decimal part, e.g. 87.0 shows as "87" while 87.5 stays
            // "87.5"; a score of 0 never reaches this formatting.
            tv_score_value.setText(starInfo.getQulityScore() == 0 ? "暂无数据" : ((score % 1) == 0.0 ? String.valueOf((long) score) : String.valueOf(score)));
            starView.setRating(starInfo.getQulityStar());

            // The pattern resource gets the rank and the total, e.g. 3 and 120, and the result is
            // parsed as HTML, so the resource may carry markup.
            tv_ranking_value.setText(starInfo.getCountryRank() == 0
                    ? "暂无数据" :
                    Html.fromHtml(String.format(getStringById(R.string.star_ranking_pattern), starInfo.getCountryRank(), starInfo.getCountryNum())));
            tv_ranking_2_value.setText(starInfo.getProvinceRank() == 0
                    ? "暂无数据" :
                    Html.fromHtml(String.format(getStringById(R.string.star_ranking_pattern), starInfo.getProvinceRank(), starInfo.getProvinceNum())));

            // descText falls back to the placeholder, so the popup never shows empty text.
            descText = TextUtils.isEmpty(starInfo.getDescription()) ? "暂无数据" : starInfo.getDescription();
            iv_tips.setVisibility(TextUtils.isEmpty(starInfo.getDescription()) ? View.INVISIBLE : View.VISIBLE);

            // Balances are shown as the server strings, with "--" when empty.
            tv_yue_e_value.setText(TextUtils.isEmpty(starInfo.getPrepayBalance()) ? "--" : starInfo.getPrepayBalance());
            tv_dong_jie_value.setText(TextUtils.isEmpty(starInfo.getFreezeBalance()) ? "--" : starInfo.getFreezeBalance());
        } else {
            clearSiteStar();
        }
    }

    /**
     * With an avatar already set, UserAvatarActivity opens with request code 109, and
     * onActivityResult handles its result; without one, the photo picker dialog opens directly.
     */
    private void onAvatarClick() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            Intent intent = new Intent(getContext(), UserAvatarActivity.class);
            startActivityForResult(intent, 109);
        } else {
            photoUtils.showPhotoDialog();
        }
    }

    /**
     * Fetches the current user from the named service and copies each getOrgRefRel entry into a
     * new list. The entry whose orgId matches the stored org is flagged isSelect, so the chooser
     * opens with it highlighted. Request errors are shown as a toast.
     */
    private void showChangeOrgDialog() {
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getNamedService(ApiService.class, "getCurrentUser", BaseService1.CURRENT_USER_URL).getCurrentUser(), (info) -> {
                    List<UserInfo> data = new ArrayList<>();
                    for (UserInfo user : info.getOrgRefRel()) {
                        if (user.getOrgId() == UserManager.getInstance().getUserInfo().getOrgId()) {
                            user.isSelect = true;
                        }
                        data.add(user);
                    }
                    showOrgChooser(data);
                }, (e) -> {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Opens the collection route in WebBrowserActivity. It uses the same extras as openProfile
     * apart from url and title, and passes the interceptor as a class-name String.
     */
    private void openCollection() {
        Intent intent1 = new Intent(getContext(), WebBrowserActivity.class);
        intent1.putExtra("url", new_ug_collection_url);
        intent1.putExtra("title", "收藏");
        intent1.putExtra("transparentBar", true);
        intent1.putExtra("interceptor", CollectionWebInterceptor.class.getName()); //设置自定义拦截器
        intent1.putExtra("checkUrl", true);
        intent1.putExtra("openAllAuth", true);
        intent1.putExtra("hasTheme", true);
        startActivity(intent1);
    }

    /**
     * Opens the profile route with the same browser extras as openCollection.
     */
    private void openProfile() {
        Intent intent1 = new Intent(getContext(), WebBrowserActivity.class);
        intent1.putExtra("url", zl_url);
        intent1.putExtra("title", "我的资料");
        intent1.putExtra("transparentBar", true);
        intent1.putExtra("interceptor", CollectionWebInterceptor.class.getName()); //设置自定义拦截器
        intent1.putExtra("checkUrl", true);
        intent1.putExtra("openAllAuth", true);
        intent1.putExtra("hasTheme", true);
        startActivity(intent1);
    }

    /**
     * Used for failed or empty star responses: resets the three values to the placeholder in the
     * hint color, hides the tips icon and zeroes the rating.
     */
    private void clearSiteStar() {
        tv_score_value.setText("暂无数据");
        tv_ranking_value.setText("暂无数据");
        tv_ranking_2_value.setText("暂无数据");
        tv_score_value.setTextColor(getColorRes(R.color.hint_text_color));
        tv_ranking_value.setTextColor(getColorRes(R.color.hint_text_color));
        tv_ranking_2_value.setTextColor(getColorRes(R.color.hint_text_color));
        iv_tips.setVisibility(View.INVISIBLE);
        starView.setRating(0);
    }

    /**
     * The panel exists only for users whose stored orgType is 30; for anyone else it is hidden and
     * no request is sent. The request body carries only the stored orgId, and both the success and
     * the error path end in a redraw of the panel.
     */
    private void loadSiteStarInfo() {
        if (UserManager.getInstance().getUserInfo().getOrgType() != 30) {
            setRankingVisible(false);
            return;
        }
        // Leaves the visibility that the first successful call set with setRankingVisible(true).
        if (starInfo != null) {
            //已加载过则不再请求
            return;
        }
        setRankingVisible(true);
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody mainBody = requestBuild.build();
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).findSiteStarInfo(mainBody),
                        (r) -> {
                            applySiteStarInfo(r);
                        },
                        (e) -> {
                            clearSiteStar();
                        });
    }

    /**
     * Reads UserManager afresh on every call, so any change to the stored record shows once this
     * runs. Org heads get the auth and profile rows, and flag "1" shows the application row. Phone
     * and email show placeholder strings when empty.
     */
    private void refreshUserView() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ll_auth.setVisibility(userInfo.isOrgHead() ? View.VISIBLE : View.GONE);
        ll_zl.setVisibility(userInfo.isOrgHead() ? View.VISIBLE : View.GONE);
        line_3_1.setVisibility(userInfo.isOrgHead() ? View.VISIBLE : View.GONE);
        rl_application.setVisibility("1".equals(userInfo.getFlag()) ? View.VISIBLE : View.GONE);
        line_5.setVisibility("1".equals(userInfo.getFlag()) ? View.VISIBLE : View.GONE);
        tv_employee_dept_value.setText(String.format("部门: %s", userInfo.getOrgName()));
        String empCode = userInfo.getHrEmpCode();
        // An empty HR code falls back to the employee code, e.g. an empty HR code and emp code E01
        // give "name (E01)".
        if (TextUtils.isEmpty(userInfo.getHrEmpCode())) {
            empCode = userInfo.getEmpCode();
        }
        tv_user_name.setText(String.format("%s (%s)", userInfo.getEmpName(), empCode));
        tv_phone_number.setText(TextUtils.isEmpty(userInfo.getPhone()) ? "未绑定" : userInfo.getPhone());
        ImageHelper.getInstance().loadCircleWithPlaceholder(getActivity(), user_icon, userInfo.getAvatar(), R.drawable.bg_user, R.drawable.bg_user);
        tv_email_number.setText(TextUtils.isEmpty(userInfo.getEmail()) ? "暂未开通" : userInfo.getEmail());
    }

    /**
     * Sizes the description to three quarters of the screen width, caps it at half the screen
     * height and lets it scroll. The popup's x is the screen width minus the measured content
     * width minus 15dp, which puts its right edge 15dp from the screen edge. For example, on a
     * 1080px screen with 810px content at density 3, x = 1080 − 810 − 45 = 225. Its y is just
     * below iv_tips.
     */
    public void showTipsPopup() {
        int padding = 15;
        View contentView = getLayoutInflater().inflate(R.layout.layout_plain_tips, null);
        TextView tv_desc = contentView.findViewById(R.id.tv_desc);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_desc.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(getContext()) * 3 / 4;
        tv_desc.setLayoutParams(layoutParams);
        tv_desc.setText(Html.fromHtml(descText));
        tv_desc.setMaxHeight(CommonUtils.getScreenHeight(getContext()) / 2);
        tv_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The content is measured before showing so that getMeasuredWidth is known for the x
        // position.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Restores the window alpha that is dimmed to 0.8 just before the popup shows.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        int[] location = new int[2];
        iv_tips.getLocationOnScreen(location);
        setWindowAlpha(0.8f);
        popupWindow.showAtLocation(iv_tips, Gravity.NO_GRAVITY,
                CommonUtils.getScreenWidth(getContext()) - popupWindow.getContentView().getMeasuredWidth() - CommonUtils.dp2px(getContext(), padding),
                location[1] + iv_tips.getMeasuredHeight());
    }


    /**
     * Only RESULT_OK results are handled. Code 109 returns from UserAvatarActivity with the new
     * path under "headerPath"; that path is drawn at once and the profile is fetched again. Codes
     * 222 and 333 go to photoUtils, and 888 follows the crop step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 109:
                    String headPath = data.getStringExtra("headerPath");
                    ImageHelper.getInstance().loadCircleWithPlaceholder(getActivity(), user_icon, headPath, R.drawable.bg_user, R.drawable.bg_user);
                    fetchUserInfo(UserManager.getInstance().getUserInfo().getEmpCode());
                    break;
                case 222:
                case 333:
                    photoUtils.handleResult(requestCode, resultCode, data);
                    break;
                case 888:
                    // The crop path is re-saved through ImageFactory with the argument 500 before
                    // upload. An IOException is only printed, and the upload is still tried with
                    // the file as it is.
                    photoPath = PhotoUtils.getCropPath();
                    try {
                        Bitmap bitmap = ImageFactory.loadBitmap(photoPath);
                        ImageFactory.saveBitmap(bitmap, photoPath, 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(photoPath)) {
                        showProgress();
                        uploadUserIcon(new File(photoPath));
                    }
                    break;
            }
        }
    }

    /**
     * Also attaches the four red-point badges under the "personal" group and routes each row to
     * its screen or handler. It finishes by fetching the server profile for the stored employee
     * code.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personal, null);
        ButterKnife.bind(this, rootView);
        adjustViewHeight(rootView, R.id.status_height);
        // EventBus refuses a second registration of the same subscriber. The view can be created
        // again for the same instance, and unregistering happens only in onDestroy, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        photoUtils = new PhotoUtils(getActivity(), this);
        RedPointManager.getInstance().attach("personal", "key_recommend", iv_recommend_red_point);
        RedPointManager.getInstance().attach("personal", "key_new_version", iv_new_version_red_point);
        RedPointManager.getInstance().attach("personal", "key_application", iv_application_red_point);
        RedPointManager.getInstance().attach("personal", "key_summary_2019", iv_summary_red_point);

        bindClickToActivity(ll_auth, AuthManagementActivity.class);
        bindClickToActivity(ll_settings, SettingsActivity.class);
        bindClickToActivity(rl_share, ShareActivity.class);
        bindClickToActivity(rl_application, ApplyVisibleListActivity.class);
        bindClickToActivity(rl_test, AnnTestResultActivity.class);
        bindClick(user_icon, v -> onAvatarClick());
        bindClick(iv_tips, v -> showTipsPopup());
        bindClick(ll_collection, v -> openCollection());
        bindClick(ll_zl, v -> openProfile());
        bindClickToActivity(rl_purse, MyPurseActivity.class);
        bindClick(ic_change, v -> showChangeOrgDialog());
        fetchUserInfo(UserManager.getInstance().getUserInfo().getEmpCode());
        return rootView;
    }

    /**
     * Unregistering here pairs with the guarded register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * changeOrg posts this after an org switch; it is delivered on the main thread, so it can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(LoginCompleteMessage event) {
        refreshUserView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the stored record on every return to the page, then loads the star panel
        // after a 500 ms delay posted on ll_zl.
        refreshUserView();
        ll_zl.postDelayed(() -> {
            // The fragment may have been detached during the delay, in which case getActivity is
            // null and nothing loads.
            if (getActivity() == null) {
                return;
            }
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                loadSiteStarInfo();
            });
            Log.debug("devlog", "PersonalFragment-onResume");
        }, 500l);
    }

    //获取用户信息
    private void fetchUserInfo(String empCode) {
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(ApiService.class).getUserInfo(empCode),
                        (r) -> {
                            if (r.isSuccess()) updateUserInfo(r);
                        });
    }

    /**
     * Wraps a string as a text/plain body for the empCode part of the avatar upload.
     */
    private RequestBody toTextBody(String body) {
        return RequestBody.create(MediaType.parse("text/plain"), body);
    }

    /**
     * Same method name as the LoginCompleteMessage handler, but EventBus matches subscribers by
     * parameter type, so this is a separate subscription for UpdateUserInfo events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(BaseMessageEvent.UpdateUserInfo event) {
        refreshUserView();
    }

    /**
     * Tapping a row flags only that row, stores it in deptAdapter.selectedUser and resets the
     * list. selectedUser starts as null even though the current org is pre-flagged, so confirming
     * without a tap shows the "choose another" toast. Picking the current org is rejected the same
     * way.
     */
    private void showOrgChooser(List<UserInfo> data) {
        deptAdapter = new ChooseDeptAdapter(data);
        deptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        deptAdapter.selectedUser = data.get(i);
                        data.get(i).isSelect = true;
                    } else {
                        data.get(i).isSelect = false;
                    }
                }
                adapter.setNewData(data);
            }
        });
        DialogUtil.showListDialog(getActivity(), "切换机构", "确认切换", deptAdapter, new YmDialogListener() {
            @Override
            public void onAction(MaterialDialog dialog) {
                UserInfo selectedUser = deptAdapter.selectedUser;
                if (selectedUser == null || selectedUser.getOrgId() == UserManager.getInstance().getUserInfo().getOrgId()) {
                    Toast.makeText(getContext(), "请选择其他机构", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                // orgId becomes a String here; changeOrg parses it back with Integer.parseInt,
                // which works because it came from an int.
                changeOrg(selectedUser.getOrgId() + "", selectedUser.getEmpCode());
            }
        });
    }

    /**
     * Returns silently when the file is missing. Otherwise it sends a multipart request: the
     * empCode as a text part, plus the image under part name "file", always typed image/png.
     */
    private void uploadUserIcon(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Map<String, RequestBody> param = new HashMap<>();
        param.put("empCode", toTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(ApiService.class).changeUserIcon(param, part),
                        (response) -> {
                            showAvatarResult(response);
                        });
    }

    /**
     * Mutates the object returned by UserManager in place, without calling setUserInfo. orgName
     * and avatar are replaced only when the server value is non-empty; the other listed fields are
     * always overwritten, even with empty values.
     */
    private void updateUserInfo(DataInfo<UserInfo> result) {
        if (result.isSuccess() && result.getDatas() != null) {
            UserInfo localUser = UserManager.getInstance().getUserInfo();
            UserInfo serverUser = result.getDatas();
            // The wallet row needs wallet flag "1" and an orgType of 30 or 40. This check runs
            // before setOrgType copies the server value, so it uses the orgType stored before the
            // merge.
            rl_purse.setVisibility("1".equals(serverUser.getUcWalletFlag()) && (localUser.getOrgType() == 30 || localUser.getOrgType() == 40)  ? View.VISIBLE : View.GONE);
            localUser.setSex(serverUser.getSex());
            localUser.setOrgType(serverUser.getOrgType());
            if (!TextUtils.isEmpty(serverUser.getOrgName())) {
                localUser.setOrgName(serverUser.getOrgName());
            }
            localUser.setOrgId(serverUser.getOrgId());
            localUser.setFlag(serverUser.getFlag());

            if (!TextUtils.isEmpty(serverUser.getAvatar())) {
                localUser.setAvatar(serverUser.getAvatar());
            }
            localUser.setOrgHead(serverUser.isOrgHead());
            localUser.setEmail(serverUser.getEmail());
            refreshUserView();
        }
    }

    /**
     * Passing true marks a missing value and uses the hint color; false uses colorPrimary_2.
     */
    private void setScoreColor(TextView textView, boolean defaultValue) {
        int colorId;
        if (defaultValue) {
            colorId = R.color.hint_text_color;
        } else {
            colorId = R.color.colorPrimary_2;
        }
        textView.setTextColor(getColorRes(colorId));
    }

    /**
     * Runs in two steps. First it sends the change request with action "CHANGE_ORG". Only status
     * 200 continues: the stored orgId is updated, then the current user is fetched again. Any
     * other status toasts the server message.
     */
    private void changeOrg(String orgId, String empCode) {
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getNamedService(ApiService.class, "changeUser", BaseService1.CHANGE_USER_URL)
                                .changeOrg(orgId, "CHANGE_ORG"),
                        (res) -> {
                            if (res.getStatus() == 200) {
                                Toast.makeText(getContext(), "切换成功", Toast.LENGTH_SHORT).show();
                                // 切换成功了要改一下
                                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                                userInfo.setOrgId(Integer.parseInt(orgId));
                                UserManager.getInstance().setUserInfo(userInfo);
                                Log.debug("changeUser-1", "orgId=" + userInfo.getOrgId());
                                ApiBuild.of(this)
                                        .subscribeWithErrorCallback(ServiceHolder.getNamedService(ApiService.class, "getCurrentUser", BaseService1.CURRENT_USER_URL)
                                                        .getCurrentUser(),
                                                (userBase) -> {
                                                    // Password and token are copied from the previous
                                                    // record onto the fetched user before it is saved.
                                                    userBase.setPassword(userInfo.getPassword());
                                                    userBase.setTokenId(userInfo.getTokenId());
                                                    // The credentials, the user serialized to JSON and
                                                    // the login state are stored in AppConfig, and the
                                                    // new user replaces the UserManager record before
                                                    // MainActivity restarts.
                                                    AppConfig.getInstance(getContext()).set("userName", userBase.getEmpCode());
                                                    AppConfig.getInstance(getContext()).set("passWord", userBase.getPassword());
                                                    String user = new Gson().toJson(userBase);
                                                    AppConfig.getInstance(getContext()).set("save_user_info_to_local", user);
                                                    UserManager.getInstance().setUserInfo(userBase);
                                                    Log.debug("changeUser-2", "empCode=" + userBase.getEmpCode());
                                                    AppConfig.getInstance(getContext()).set("login state", "log_in");
                                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                                    intent.putExtra(MainActivity.class.getSimpleName(), true);
                                                    startActivity(intent);
                                                    // Clearing the cache makes the next loadSiteStarInfo
                                                    // fetch data for the new org; the posted event then
                                                    // redraws this page through onLoginComplete.
                                                    starInfo = null;
                                                    EventBus.getDefault().post(new LoginCompleteMessage());
                                                }, (e1) -> {
                                                    Toast.makeText(getContext(), e1.getMessage(), Toast.LENGTH_SHORT).show();
                                                });
                            } else {
                                Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }, (e) -> {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        });
    }

}
