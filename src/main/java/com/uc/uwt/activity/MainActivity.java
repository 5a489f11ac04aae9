/*
 * Hosts the logged-in main screen: a bottom navigation bar that swaps cached home, schedule,
 * contacts and personal fragments inside one container, plus a first-run guide overlay that blocks
 * the tabs until it is dismissed. onCreate sets up red-point handlers, push registration ids,
 * broadcast receivers, the socket connection and the event-bus subscription, then either sends the
 * user to login or runs initData. Launch intents, new intents, push payloads and event-bus jump
 * events are all dispatched by numeric type, either to homeFragment methods or to new activities.
 * MainPresenter answers through the MainView callbacks, which show the must-read announcement
 * dialog, mirror server schedules into the system calendar and toggle the bottom bar. The
 * must-read dialog and the version update dialog are kept from showing on top of each other.
 */
package com.uc.uwt.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.uc.contact.fragment.ContactsFragment;
import com.uc.uwt.R;
import com.uc.uwt.bean.AppVersion;
import com.uc.uwt.bean.MustReadBead;
import com.uc.uwt.bean.SystemCalendarInfo;
import com.uc.uwt.common.ApplyRedPointHandler;
import com.uc.uwt.common.NewVersionRedPointHandler;
import com.uc.uwt.common.PlayerMusicService;
import com.uc.uwt.common.PreloadData;
import com.uc.uwt.common.RecommendRedPointHandler;
import com.uc.uwt.common.SocketManager;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.dialog.MustReadDialog;
import com.uc.uwt.dialog.VersionUpdateDialog;
import com.uc.uwt.fragment.PersonalFragment;
import com.uc.uwt.mvp.presenter.MainPresenter;
import com.uc.uwt.mvp.view.MainView;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.StringUtil;
import com.uc.uwt.utils.VersionUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.LoginCompleteMessage;
import com.sydenex.base.comm.PushMessageEvent;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.uc.uwt.common.AnnounceReadRedPointHandler;
import com.sydenex.base.manager.redpoint.PersonalRedPointHandler;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.manager.redpoint.SummaryRedPointHandler;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.listener.YmClickListener;
import com.sydenex.clocking.receiver.ScreenBroadcastReceiver;
import com.sydenex.schedule.commom.CalendarReminderUtils;
import com.sydenex.schedule.fragment.HomeScheduleFragment;
import com.sydenex.store.activity.MessageCategoryActivity;
import com.sydenex.store.activity.MessageCategoryNewActivity;
import com.sydenex.store.common.PreloadData2;
import com.sydenex.store.common.Report;
import com.sydenex.store.fragment.HomeFragment;
import com.sydenex.video.activity.VideoDetailActivity;
import com.sydenex.video.activity.VideoScrollListActivity2;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainView, YmClickListener {
    /**
     * Used as the log tag and as the page name passed to both the analytics page start in onCreate
     * and the page end in onDestroy, so the two calls stay paired.
     */
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Created lazily on the first schedule tab tap and then reused; switchFragment compares
     * fragments by identity, so replacing this instance would add a second copy to the container.
     */
    private HomeScheduleFragment scheduleFragment;
    /**
     * Created lazily on the first contacts tab tap; the same instance is reused so the double-tap
     * check in onContract can compare it with currentFragment.
     */
    private ContactsFragment contactsFragment;

    /**
     * Kept so showMustReadResult can stay silent while the update prompt is visible, and so
     * onActivityResult can forward results to it.
     */
    private VersionUpdateDialog versionUpdateDialog;
    /**
     * Each view below is filled by ButterKnife.bind in onCreate, which must run after
     * setContentView; every method that touches these views depends on that order.
     */
    @BindView(R.id.bt_guide_1)
    Button bt_guide_1;
    @BindView(R.id.bt_guide_2)
    Button bt_guide_2;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.guide_home_one_layout)
    FrameLayout guide_home_one_layout;
    @BindView(R.id.guide_home_three_layout)
    RelativeLayout guide_home_three_layout;
    @BindView(R.id.guide_home_two_layout)
    LinearLayout guide_home_two_layout;
    @BindView(R.id.guide_layout)
    RelativeLayout guide_layout;
    @BindView(R.id.iv_advances)
    ImageView iv_advances;
    @BindView(R.id.iv_announce_point)
    ImageView iv_announce_point;
    @BindView(R.id.iv_contract)
    ImageView iv_contract;
    @BindView(R.id.iv_personal)
    ImageView iv_personal;
    @BindView(R.id.iv_task)
    ImageView iv_task;
    @BindView(R.id.ll_advances)
    LinearLayout ll_advances;
    @BindView(R.id.ll_contract)
    LinearLayout ll_contract;
    @BindView(R.id.ll_navigation)
    LinearLayout ll_navigation;
    @BindView(R.id.ll_personal)
    LinearLayout ll_personal;
    @BindView(R.id.ll_task)
    LinearLayout ll_task;
    @BindView(R.id.mIvRedPoint)
    ImageView mIvRedPoint;
    @BindView(R.id.tvSocket)
    TextView tvSocket;
    @BindView(R.id.tv_advances)
    TextView tv_advances;
    @BindView(R.id.tv_contract)
    TextView tv_contract;
    @BindView(R.id.tv_personal)
    TextView tv_personal;
    @BindView(R.id.tv_task)
    TextView tv_task;
    /**
     * Created by the first showHomeFromIntent call, which initData and handleCurrentIntent make;
     * push handling, jump events and the guide buttons call into it, and onJumpReceiver returns
     * early while it is still null.
     */
    private HomeFragment homeFragment;
    // 当前显示的fragment
    private BaseFragment currentFragment;
    // 上次点击时间
    private long lastContactClickTime;
    /**
     * App-level settings store from the utils package; it is a separate store from the
     * com.sydenex.base.comm.AppConfig singleton that holds guide_version, work_item and
     * announceRedPoint.
     */
    private AppConfig appConfig;
    // 当前版本号
    private String versionName;
    /**
     * Combines the child handlers registered under string keys in onCreate and drives the red dot
     * on mIvRedPoint; process re-evaluates them, and it is called again after preload finishes and
     * after each version check.
     */
    private PersonalRedPointHandler personalRedPointHandler;
    /**
     * Refreshed at the end of showMustReadResult, right after the announceRedPoint setting has
     * been written, and draws onto iv_announce_point.
     */
    private AnnounceReadRedPointHandler announceRedPointHandler;

    /**
     * At most one must-read dialog is kept; a new one dismisses the old first, and a pending
     * version update or a must-read push also dismisses it.
     */
    private Dialog mustReadDialog;
    /**
     * Registered in onCreate for the close-system-dialogs broadcast and unregistered in onDestroy.
     */
    private HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Listens for screen on and off; it is registered in onCreate and unregistered in onDestroy.
     */
    private ScreenBroadcastReceiver screenReceiver;
    /**
     * Built in onCreate with this activity as its view; its results come back through the MainView
     * callbacks such as showMustReadResult and showCalendarList.
     */
    private MainPresenter mainPresenter;
    /**
     * Milliseconds of the last must-read check; onResume only queries again once more than 4000 ms
     * have passed. For example, with a check at 10000, a resume at 13500 skips the query and a
     * resume at 14001 runs it.
     */
    private long lastMustReadCheckTime;

    /**
     * Shows the overlay and turns off clicks on all four tab containers, so the tab bar can't be
     * used until hideGuide turns them back on.
     */
    private void showGuide() {
        guide_layout.setVisibility(View.VISIBLE);
        ll_task.setClickable(false);
        ll_advances.setClickable(false);
        ll_contract.setClickable(false);
        ll_personal.setClickable(false);
    }

    /**
     * Only runs when the user has an employee code. The home fragment is shown first, then a
     * login-complete event goes out, push ids are synced, cached data is preloaded and the version
     * is checked.
     */
    private void initData() {
        // Builds and shows homeFragment from the launch intent, so it exists before any delayed
        // push handling or event reaches it.
        handleCurrentIntent();

        // Posted 200 ms later on the container's UI-thread queue instead of immediately, so it
        // arrives after the current onCreate work has finished.
        fl_container.postDelayed(() -> {
            EventBus.getDefault()
                    .post(new LoginCompleteMessage());
        }, 200);
        registerPush();

        // The callback re-runs the personal red point once preloading completes, because the child
        // handlers may read the preloaded data.
        PreloadData.load(this::processPersonalRedPoint);

        // The request carries the current version name, a fixed app system code and systemType 0;
        // the response goes to handleVersionInfo.
        RequestBuild request = RequestBuild.create();
        request.put("version", versionName);
        request.put("appSysCode", "UCT001");
        request.put("systemType", 0);
        ApiBuild.of(this)
                .subscribe(
                        ServiceHolder.createService(ApiService.class)
                                .getNewVersionV2(request.build()),
                        this::handleVersionInfo);
    }

    /**
     * Reads the current ids from both push SDKs and syncs them together; either id may still be
     * empty at this point, and onPushReceive syncs again once an id arrives.
     */
    private void registerPush() {
        jpushRegId = JPushInterface.getRegistrationID(this);
        miRegId = MiPushClient.getRegId(this);
        // Skips the sync only when both ids are empty; if one is present, the other is sent as it
        // is, which may be empty.
        if (!TextUtils.isEmpty(jpushRegId) || !TextUtils.isEmpty(miRegId)) {
            mainPresenter.syncPushKeys(miRegId, jpushRegId);
        }
    }

    /**
     * Hides the overlay, gives the navigation bar a white background and turns the tab clicks back
     * on.
     */
    private void hideGuide() {
        guide_layout.setVisibility(View.GONE);
        ll_navigation.setBackgroundColor(Color.WHITE);

        ll_task.setClickable(true);
        ll_advances.setClickable(true);
        ll_contract.setClickable(true);
        ll_personal.setClickable(true);

        // Stores the same value onCreate compares against, so the guide is not shown on later
        // launches.
        com.sydenex.base.comm.AppConfig.getInstance().putString("guide_version", "2.6.4");
        // The must-read check runs only once the guide has closed, so its dialog never covers the
        // overlay.
        mainPresenter.loadMustReadCount();
    }

    /**
     * Compares the simple class name of currentFragment with each tab's fragment class. The
     * matching tab gets the highlight color and a selected icon; the others are grey. A fragment
     * of any other class leaves every tab grey. currentFragment must not be null, which
     * switchFragment ensures by assigning it first.
     */
    private void updateTabs() {
        String tag = currentFragment.getClass().getSimpleName();

        tv_task.setTextColor(getResources().getColor(TextUtils.equals(tag, HomeFragment.class.getSimpleName())
                ? R.color.color_3FB6E5 : R.color.color_a0a0a0));
        tv_advances.setTextColor(getResources().getColor(TextUtils.equals(tag, HomeScheduleFragment.class.getSimpleName())
                ? R.color.color_3FB6E5 : R.color.color_a0a0a0));
        tv_personal.setTextColor(getResources().getColor(TextUtils.equals(tag, PersonalFragment.class.getSimpleName())
                ? R.color.color_3FB6E5 : R.color.color_a0a0a0));
        tv_contract.setTextColor(getResources().getColor(TextUtils.equals(tag, ContactsFragment.class.getSimpleName())
                ? R.color.color_3FB6E5 : R.color.color_a0a0a0));

        // The selected state lets each icon's selector drawable switch images, matching the text
        // colors set above.
        iv_task.setSelected(TextUtils.equals(tag, HomeFragment.class.getSimpleName()));
        iv_advances.setSelected(TextUtils.equals(tag, HomeScheduleFragment.class.getSimpleName()));
        iv_personal.setSelected(TextUtils.equals(tag, PersonalFragment.class.getSimpleName()));
        iv_contract.setSelected(TextUtils.equals(tag, ContactsFragment.class.getSimpleName()));
    }


    /**
     * Read once when the activity is constructed; every login check and the avatar download in
     * this class use this snapshot, not a fresh lookup.
     */
    UserInfo userInfo = UserManager.getInstance()
            .getUserInfo();

    /**
     * Handles deep links by their query parameters. Without an employee code, it marks the state
     * as logged out, opens LoginActivity and finishes this activity. With a logged-in user, it
     * opens the video detail page for videoId, or the scroll list for smallVideoId. If both
     * parameters are present, videoId wins.
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();

        // A null URI, or an absent or empty parameter, makes the flag false, so plain launches and
        // push intents skip the video branches entirely.
        boolean isVideoLink = data != null && !TextUtils.isEmpty(data.getQueryParameter("videoId"));
        boolean isSmallVideoLink = data != null && !TextUtils.isEmpty(data.getQueryParameter("smallVideoId"));
        // When sending to login, only videoId links carry the URI over; smallVideoId links are not
        // forwarded to LoginActivity.
        if (TextUtils.isEmpty(userInfo.getEmpCode())) {
            appConfig.set("login state", "log_out");
            Intent i = new Intent(this, LoginActivity.class);
            if (isVideoLink) {
                i.setData(data);
            }
            startActivity(i);
            finish();
        } else {
            // For example, a link with videoId=42 opens the detail page with autoPlay true and the
            // long extra videoId2 set to 42.
            if (isVideoLink) {
                Intent i = new Intent(this, VideoDetailActivity.class);
                i.putExtra("autoPlay", true);
                String videoId = data.getQueryParameter("videoId");
                try {
                    // An id that isn't numeric is logged, and the activity still starts without
                    // the id extra.
                    i.putExtra("videoId2", Long.parseLong(videoId));
                } catch (Exception e) {
                    Log.logError(TAG, "e->" + e.getMessage());
                }
                startActivity(i);
            } else if (isSmallVideoLink) {
                Intent i = new Intent(this, VideoScrollListActivity2.class);
                String videoId = data.getQueryParameter("smallVideoId");
                try {
                    i.putExtra("smallVideoId", Long.parseLong(videoId));
                } catch (Exception e) {
                    Log.logError(TAG, "e->" + e.getMessage());
                }
                startActivity(i);
            }
        }
    }

    /**
     * Acts only on response code 0 with non-null data. saveAndCheckVersion returns true when no
     * update is needed, so its result is negated. The setting notify_upload_version_once lets an
     * optional update prompt once per new version, while a forced update prompts every time.
     */
    private void handleVersionInfo(DataInfo<AppVersion> appVersionDataInfo) {
        if (appVersionDataInfo.getCode() == 0) {
            AppVersion appVersion = appVersionDataInfo.getDatas();
            if (appVersion == null) {
                return;
            }
            // Example: a first optional update finds the setting unset, so it shows the dialog and
            // stores "true". The next launch with the same remote version finds "true" and shows
            // nothing. Once the app is current again, the else branch resets the setting to
            // "false".
            boolean shouldUpdate = !VersionUtils.saveAndCheckVersion(this, appVersion);

            if (shouldUpdate) {
                // Closes any must-read dialog first, so the update prompt doesn't stack on top of
                // it.
                if (mustReadDialog != null && mustReadDialog.isShowing()) {
                    mustReadDialog.dismiss();
                }
                // isEnforce "1" means a forced update; a forced update shows the dialog whatever
                // the setting says.
                if (!"true".equals(AppConfig.getInstance(this)
                        .get("notify_upload_version_once")) || "1"
                        .equals(appVersion.getIsEnforce())) { // 只提醒一次（非强制更新）或者强制更新
                    versionUpdateDialog = new VersionUpdateDialog(this, appVersion);
                    versionUpdateDialog.show();
                }
                // A forced update resets the setting to "false", so if the next version is
                // optional it will still prompt once.
                if ("1".equals(appVersion.getIsEnforce())) {
                    AppConfig.getInstance(this)
                            .set("notify_upload_version_once", "false");
                } else {
                    AppConfig.getInstance(this)
                            .set("notify_upload_version_once", "true");
                }

            } else {
                // Resetting here, when no update is needed, makes sure the next new version
                // prompts again.
                AppConfig.getInstance(this)
                        .set("notify_upload_version_once", "false");
            }
            // Runs on every successful response, even with no update, so the red point under the
            // personal tab is refreshed after the version data is saved.
            personalRedPointHandler.process();
        }
    }

    /**
     * Wraps addresses that begin with http (which also covers https) in a GlideUrl carrying the
     * referer header; empty, null or local values go to Glide unchanged.
     */
    private Object toGlideSource(String headPicUrl) {
        return !TextUtils.isEmpty(headPicUrl) && headPicUrl.startsWith("http")
                ? new GlideUrl(headPicUrl, glideHeaders)
                : headPicUrl;
    }
    /**
     * Built once in the constructor because it is final; it is reused for every avatar load.
     */
    private final LazyHeaders glideHeaders;

    /**
     * Runs before onCreate, so the app domain read for the referer header must already be
     * available when the activity is created.
     */
    public MainActivity() {
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("referer", com.sydenex.base.comm.AppConfig.getAppDomain());
        glideHeaders = headerBuilder.build();
    }

    /**
     * The from_push extra lets the detail screen know it was opened from a notification or a jump
     * event, not from a list.
     */
    private void openMessageDetail(String msgId) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("from_push", true);
        intent.putExtra("msgId", msgId);
        startActivity(intent);
    }

    /**
     * Mirrors server schedules into the device calendar. Status 4 deletes the local event whose id
     * is stored in iosCalendarCode. Otherwise, a new event is added when there is no code or the
     * stored event no longer exists, and the existing event is updated when it does. Every handled
     * item adds an id and iosCalendarCode pair, and the whole list is sent back so the server
     * learns the local event ids.
     */
    private void saveCalendarEvents(List<SystemCalendarInfo> infoList) {
        List<Map<String, String>> eventInfo = new ArrayList<>();
        for (SystemCalendarInfo info : infoList) {
            int scheduleId = info.getId();
            //已删除的操作
            if (info.getScheduleStatus() == 4) {
                // A deleted schedule with no stored code is skipped and not reported back; a code
                // that isn't numeric throws NumberFormatException, which stops the loop before
                // anything is sent.
                if (!TextUtils.isEmpty(info.getIosCalendarCode())) {
                    eventInfo.add(buildCalendarMapById(Integer.parseInt(info.getIosCalendarCode()), scheduleId));
                }
            } else {
                //更新或者添加
                if (TextUtils.isEmpty(info.getIosCalendarCode())) {
                    // No local event is linked yet, so a new one is created and its id is reported
                    // back.
                    eventInfo.add(buildCalendarMap(info, scheduleId));
                } else {
                    int eventID = Integer.parseInt(info.getIosCalendarCode());
                    if (CalendarReminderUtils.eventExists(MainActivity.this, eventID)) {
                        eventInfo.add(updateCalendarMap(info, eventID, scheduleId));
                    } else {
                        eventInfo.add(buildCalendarMap(info, scheduleId));
                    }
                }
            }

        }
        // Called even when the list is empty, for example when every item was a deletion with no
        // code.
        mainPresenter.updateScheduleFromIOS(eventInfo);
    }

    /**
     * Creates the schedule fragment on first use, and only switches when it isn't already showing,
     * so repeat taps don't rebuild the transaction.
     */
    public void showScheduleTab() {
        if (scheduleFragment == null) {
            scheduleFragment = new HomeScheduleFragment();
        }
        if (currentFragment != scheduleFragment) {
            switchFragment(scheduleFragment);
        }
    }

    /**
     * Public so it can be passed as a method reference to PreloadData.load, which calls it once
     * loading finishes.
     */
    public void processPersonalRedPoint() {
        personalRedPointHandler.process();
    }

    /**
     * Replays the launch intent to return to home. handlePushIntent resets push_type to -1 on that
     * same intent object, so later replays from the back key or the home tab switch tabs without
     * repeating the push action.
     */
    public void handleCurrentIntent() {
        showHomeFromIntent(getIntent());
    }

    /**
     * Runs only when the home fragment is current, not hidden, and this activity is on top. It is
     * also skipped when the work_item setting is "1" or the update prompt is showing. When there
     * is a count, the last notice in the list is shown in a dialog. The announceRedPoint setting
     * records "0" when there are must-read items and "1" when there are none, and then the
     * announce red point is refreshed.
     */
    @Override
    public void showMustReadResult(DataInfo<MustReadBead> datas) {
        // These checks keep the dialog off other tabs and off activities opened over this one; in
        // those cases the result is dropped without touching the red point.
        if (homeFragment == null || homeFragment.isHidden() || currentFragment != homeFragment || !CommonUtils.isTopActivity(
                this, MainActivity.class.getName())) {
            return;
        }

        String item = com.sydenex.base.comm.AppConfig.getInstance()
                .getString("work_item");
        if ("1".equals(item)) {
            return;
        }

        // 如果当前正在显示版本更新提示对话框，则忽略
        if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
            return;
        }

        // The notice switch from the response is applied before the count check, so it updates
        // even when there is nothing to read.
        if (datas != null && datas.getDatas() != null) {
            CommonUtils.setEnabled(datas.getDatas()
                    .isNoticeSwitch());
        }
        // Stamped here, after the early returns, so a dropped result doesn't push back the next
        // check in onResume.
        lastMustReadCheckTime = System.currentTimeMillis();

        // The count is checked on the server's summary value, while the dialog is built from the
        // notice list. A positive count with an empty list dismisses any open dialog and shows
        // nothing new.
        if (datas != null && datas.getDatas() != null && datas.getDatas()
                .getCount() > 0) {
            com.sydenex.base.comm.AppConfig.getInstance()
                    .putString("announceRedPoint", "0");
            // 显示最后一个必读公告
            List<AnnouncementContentInfo> items = datas.getDatas()
                    .getNoticeList();
            if (items != null && items.size() > 0) {
                // The last element of the list is the notice shown; for a list of three notices,
                // the one at index 2 is used.
                AnnouncementContentInfo announcement = items.get(items.size() - 1);
                if (mustReadDialog != null && mustReadDialog.isShowing()) {
                    mustReadDialog.dismiss();
                }

                // onConfirm stamps the check time again, so coming back from the notice detail
                // within 4000 ms doesn't re-query in onResume. It then opens the detail page
                // through homeFragment and closes the dialog.
                mustReadDialog = new MustReadDialog(MainActivity.this, announcement.getTitle()) {
                    @Override
                    public void onConfirm() {
                        lastMustReadCheckTime = System.currentTimeMillis();
                        homeFragment.openNoticeDetail(announcement.getNoticeId());
                        mustReadDialog.dismiss();
                    }
                };
                mustReadDialog.show();
            } else {
                if (mustReadDialog != null) {
                    mustReadDialog.dismiss();
                }
            }
        } else {
            com.sydenex.base.comm.AppConfig.getInstance()
                    .putString("announceRedPoint", "1");
        }
        // Runs on every path that gets past the early returns, after the setting above has been
        // written.
        announceRedPointHandler.process();
    }

    /**
     * Returns at once for an empty list, without asking for permission. Otherwise it asks for
     * calendar read and write access, with a tip dialog offering cancel and settings. The sync
     * runs only on grant; a denial does nothing.
     */
    @Override
    public void showCalendarList(List<SystemCalendarInfo> infoList) {
        if (infoList.size() == 0) {
            return;
        }
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("权限申请", "缺少同步系统日程权限", "取消", "设置");
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                saveCalendarEvents(infoList);
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        },  new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, true, info);
    }

    @Override
    public void showBottomBar() {
        ll_navigation.setVisibility(View.VISIBLE);
    }

    /**
     * Every result is forwarded to an existing update dialog, which decides for itself whether the
     * request code concerns it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (versionUpdateDialog != null) {
            versionUpdateDialog.onPermissionResult(requestCode);
        }
    }

    @OnClick(R.id.ll_advances)
    public void onScheduleSelected(View view) {
        showScheduleTab();
    }

    /**
     * Creates the contacts fragment on first use. Switching to it reports a usage event. Tapping
     * it again while it is current counts as a double tap when the two taps are under 500 ms
     * apart. For example, taps at 1000 and 1400 are 400 ms apart and call resetClassB. The tap
     * that switches to the tab does not record a time.
     */
    @OnClick(R.id.ll_contract)
    public void onContract(View view) {
        if (contactsFragment == null) {
            contactsFragment = new ContactsFragment();
        }
        if (currentFragment != contactsFragment) {
            switchFragment(contactsFragment);
            Report.getInstance()
                    .reportApp(1L, "通讯录", DeviceInfo.appVersion);
        } else {
            // 500ms 内再次点击
            if (System.currentTimeMillis() - lastContactClickTime < 500) {
                // Only fires on a second tap while contacts is already showing.
                contactsFragment.resetClassB();
            }
            // Updated on every repeat tap, so each pair of taps is timed from the tap just before
            // it.
            lastContactClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 缓存所有fragment的堆栈
     */
    private final ArrayList<BaseFragment> fragmentStack = new ArrayList<>();

    /**
     * Sets up the whole screen in order: layout, view binding, settings, presenter and event bus,
     * red points, push ids, receivers, login routing, avatar caching, the socket, a location
     * probe, device info, and the guide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops any saved state, so the fragment manager won't restore old fragments
        // alongside the ones switchFragment adds to a fresh, empty fragmentStack.
        super.onCreate(null);
        setContentView(R.layout.activity_main2);

        adjustStatusBarPadding(R.id.rl_top_divider);

        // Must follow setContentView; every @BindView field is null before this call.
        ButterKnife.bind(this);

        // Seeded now so the onResume that follows onCreate, within 4000 ms, doesn't fire a second
        // must-read query on top of the one from hideGuide.
        lastMustReadCheckTime = System.currentTimeMillis();

        appConfig = AppConfig.getInstance(this);
        versionName = VersionUtils.getVersionName(this);
        mainPresenter = new MainPresenter(this);
        // Registered before handleIntent and initData, so the delayed login-complete event and
        // push id events find this subscriber already in place.
        EventBus.getDefault()
                .register(this);
        // Each key gets its own child handler, and the two summary keys use separate instances of
        // the same class. The process call draws the initial dot state before any network data
        // arrives.
        personalRedPointHandler = new PersonalRedPointHandler(mIvRedPoint);
        personalRedPointHandler.register("key_recommend", new RecommendRedPointHandler());
        personalRedPointHandler.register("key_new_version", new NewVersionRedPointHandler());
        personalRedPointHandler.register("key_application", new ApplyRedPointHandler());
        personalRedPointHandler.register("key_summary_2019", new SummaryRedPointHandler());
        personalRedPointHandler.register("key_home_summary", new SummaryRedPointHandler());
        personalRedPointHandler.process();
        // Only the target view is set here; the dot is first drawn once showMustReadResult runs.
        announceRedPointHandler = new AnnounceReadRedPointHandler();
        announceRedPointHandler.setTargetView(iv_announce_point);
        // Makes the personal handler reachable through the shared manager under the key personal.
        RedPointManager.getInstance()
                .register("personal", personalRedPointHandler);
        // Copies the current ids into static fields of BaseService1; onPushReceive keeps those
        // fields in step when an id arrives later.
        jpushRegId = JPushInterface.getRegistrationID(this);
        miRegId = MiPushClient.getRegId(this);
        BaseService1.jpToken = jpushRegId;
        BaseService1.miToken = miRegId;

        // Watches the close-system-dialogs broadcast so a home-button press can be detected.
        homeWatcherReceiver = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, homeFilter);

        // May start login and finish this activity, but the rest of onCreate still runs; only
        // initData depends on the employee code check below it.
        handleIntent(getIntent());
        if (!TextUtils.isEmpty(userInfo.getEmpCode())) {
            // 用户已登录
            initData();
        }
        // Downloads the avatar as a bitmap and saves it as JPEG at quality 60 into a uwt folder on
        // external storage. The file extension comes from the URL. For example, a URL ending in
        // /img/x.png becomes header.png, while /img/x, whose last dot is in the host before the
        // last slash, becomes header.jpg.
        Glide.with(getApplicationContext())
                .load(toGlideSource(userInfo.getAvatar()))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // mkdirs only runs when the folder is missing; failures while writing are
                        // caught and printed, so the screen setup is not affected.
                        File file = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + File.separator + "uwt");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String headPicUrl = userInfo.getAvatar();
                        int dot = headPicUrl.lastIndexOf('.');
                        String headName = file.getPath() + File.separator + "header" + (dot > headPicUrl.lastIndexOf('/')
                                ? headPicUrl.substring(dot) : ".jpg");
                        File avatarFile = new File(headName);
                        try {
                            FileOutputStream out = new FileOutputStream(avatarFile);
                            resource.compress(Bitmap.CompressFormat.JPEG, 60, out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        //setup screen receiver
        screenReceiver = new ScreenBroadcastReceiver();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // One receiver handles both screen-off and screen-on actions.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);

        // connect socket
        if (!SocketManager.Companion.getInstance().isConnected()) {
            // The socket manager is a single shared instance, so a connection left open by an
            // earlier activity instance is reused, not opened twice.
            SocketManager.Companion.getInstance().connect();
        }

        // 获取定位
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Picks GPS when it is enabled, otherwise the network provider; with neither enabled,
        // nothing is read.
        if (locationManager != null) {
            List<String> providers = locationManager.getProviders(true);
            String provider = null;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                provider = LocationManager.NETWORK_PROVIDER;
            }
            if (provider != null) {
                // No permission is requested here; without fine or coarse location access, the
                // lookup is skipped.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // 暂时无需处理此项权限的申请
                } else {
                    // Reads only the cached last location and logs its latitude; no location
                    // updates are requested.
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        Log.logError(TAG, "getLastKnownLocation->"+location.getLatitude());
                    }
                }
            }
        }
        // Device info is set up with the user name from the snapshot taken at construction.
        DeviceInfo.initDeviceInfo(BaseApplication.getAppInstance(), userInfo.getUserName());
        MobclickAgent.onPageStart(TAG);

        // Defaults to "0" when unset, so a fresh install always sees the guide. Any stored value
        // other than "2.6.4" shows it again, while a match calls hideGuide, which also triggers
        // the first must-read check.
        String version = com.sydenex.base.comm.AppConfig.getInstance()
                .getStringOrDefault("guide_version", "0");
        if (!"2.6.4".equals(version)) {
            // first startup
            showGuide();
        } else {
            hideGuide();
        }
    }

    /**
     * Ends the analytics page, removes the socket message listener and drops cached fragment
     * references, then unregisters the event bus and both receivers.
     */
    @Override
    protected void onDestroy() {
        MobclickAgent.onPageEnd(TAG);
        super.onDestroy();
        // Only the listener is removed; the socket connection itself is left open.
        SocketManager.Companion.getInstance().removeMessageListener();
        fragmentStack.clear();
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
        // Unregistering is wrapped in try so an exception here doesn't stop the rest of the
        // cleanup.
        if (homeWatcherReceiver != null) {
            try {
                unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    /**
     * 接收跳转事件，跳转对应页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpReceiver(BaseMessageEvent.JumpEvent event) {
        // Jump events are ignored until homeFragment exists. Type 202 opens a bridge web view when
        // a detail route is present, passing info as JSON extras, the subtitle as the title and
        // the icon URL value as the showBar flag. Otherwise it opens a router page named by the
        // label, and failing that the message category screen.
        if (homeFragment == null) {
            return;
        }
        //  消息类型 202为自建路由跳转入口
        if (event.type == 202) {
            if (!TextUtils.isEmpty(event.getDetail())) {
                openBridgeWebView(event.getDetail(), event.getInfo(), event.getSubtitle(), event.getIconUrl());
            } else if (!TextUtils.isEmpty(event.getLabel())) {
                openRouterPage(event.getLabel(), event.getInfo());
            } else {
                Intent intent = new Intent(MainActivity.this, MessageCategoryNewActivity.class);
                startActivity(intent);
            }

        } else if (event.type == 3 && !StringUtil.isBlank(event.url)) {
            // Type 3 opens the hotline only with a non-blank URL; a blank URL falls through to the
            // switch, whose default opens the message detail.
            homeFragment.openHotlineApp(event.url, event.extra);
        } else {
            // Java matches the numbered cases no matter where default is written, so any type not
            // listed, including 3 with a blank URL, opens the message detail for msgId.
            switch (event.type) {
                default: {
                    openMessageDetail(event.msgId);
                    break;
                }
                case 5: {
                    homeFragment.openAppFromArgs(event.startTime, event.baseOrgCode, event.createTime, event.extra);
                    break;
                }
                case 6: {
                    homeFragment.openLicenceInfo(event.message);
                    break;
                }
                case 7: {
                    Intent i = new Intent(this, AnnTestActivity.class);
                    i.putExtra("noticeId", event.endTime);
                    startActivity(i);
                    break;
                }
                case 8: {
                    homeFragment.openAppById(event.startTime);
                    break;
                }
                case 9: {
                    homeFragment.openYmService();
                    break;
                }
                case 10: {
                    // The label must hold a numeric schedule id; anything else throws
                    // NumberFormatException from Long.parseLong.
                    homeFragment.openScheduleDetail(Long.parseLong(event.getLabel()));
                    break;
                }
                case 11: {
                    homeFragment.openBridgeUrl(event.name);
                    break;
                }
                case 12: {
                    // For type 12, the enabled flag picks between opening the message detail and
                    // opening the meeting room with the URL and extra.
                    if (event.isEnabled()) {
                        openMessageDetail(event.msgId);
                    } else {
                        homeFragment.openMeetingRoom(event.url, event.extra);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Back on any tab other than home returns to home and consumes the key. Next, any key is
     * offered to the home fragment's edit mode. Then the back key exits the app on a second press
     * within 2000 ms.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleCurrentIntent replays the launch intent, whose push action was already cleared, so
        // this only switches to home.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != homeFragment) {
            handleCurrentIntent();
            return true;
        }
        // exitEditMode sees every key code, not just back; when it returns true, the key is
        // consumed.
        if (homeFragment != null) {
            boolean handled = homeFragment.exitEditMode();
            if (handled) {
                return true;
            }
        }

        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Auto-repeat from a held key is ignored by the repeat-count check above. For example,
            // a press at 0 shows the toast, a press at 1500 exits, and a press at 2500 would show
            // the toast again.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime >= 2000) {
                showToast("再按一次退出");
                lastBackPressTime = now;
            } else {

                // The music service is started just before every activity finishes, the same way
                // the home-button receiver starts it; onResume stops it.
                try {
                    Intent intent = new Intent(this, PlayerMusicService.class);
                    startService(intent);
                } catch (Exception ex) {
                    Log.logError(TAG, "startService exception:" + ex.getMessage());
                }

                // Clears both preload caches before finishing all activities, so the next launch
                // loads fresh data.
                PreloadData2.clear();
                PreloadData.clear();
                BaseActivity.finishAll();
            }
            // The back key is always consumed here, whether it showed the toast or exited.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starting at 0 makes the first back press always at least 2000 ms after it, so the first
     * press only shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Handles deep links first. The contactFlag extra true keeps the current tab instead of
     * switching to home. setIntent is not called, so handleCurrentIntent keeps replaying the
     * original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // May finish this activity and open login if the snapshot has no employee code.
        handleIntent(intent);
        // When contactFlag is absent it defaults to false, so most new intents show home and run
        // any push action they carry.
        if (!intent.getBooleanExtra("contactFlag", false)) {
            showHomeFromIntent(intent);
        }
    }

    /**
     * Creates the personal fragment on first use and switches to it only if it isn't already
     * current.
     */
    @OnClick(R.id.ll_personal)
    public void onPersonalSelected(View view) {
        if (personalFragment == null) {
            personalFragment = new PersonalFragment();
        }
        if (currentFragment != personalFragment) {
            switchFragment(personalFragment);
        }
    }
    /**
     * The last known push ids from either SDK; both are sent together on each sync, so the server
     * gets the pair even when only one changed.
     */
    String miRegId;
    String jpushRegId;
    /**
     * Push id events of type 1 replace the Mi id and type 2 the JPush id. Each updates the static
     * token and syncs both ids, while other types only refresh the device id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceive(PushMessage message) {

        DeviceInfo.getGlobalDeviceId(this);
        if (message.getType() == 1) {
            miRegId = message.getContent();
            BaseService1.miToken = miRegId;
            mainPresenter.syncPushKeys(miRegId, jpushRegId);

        } else if (message.getType() == 2) {
            jpushRegId = message.getContent();
            BaseService1.jpToken = jpushRegId;
            mainPresenter.syncPushKeys(miRegId, jpushRegId);
        }
    }

    private PersonalFragment personalFragment;

    /**
     * Stops the music service started on leaving the app. On the home tab, more than 4000 ms after
     * the last check, it reloads the must-read count and the schedules. It then refreshes the home
     * fragment's JS bridge.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DeviceInfo.getGlobalDeviceId(this);

        // stopService is called every time, whether or not the service is running; any exception
        // is printed and ignored.
        try {
            Intent intent = new Intent(this, PlayerMusicService.class);
            stopService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long now = System.currentTimeMillis();
        // Both reloads share the same throttle, so schedules are queried no more often than
        // must-read counts.
        if (currentFragment == homeFragment && now > lastMustReadCheckTime + 4000) {
            // 检查是否有新的必读
            mainPresenter.loadMustReadCount();
            mainPresenter.querySchedule();
        }
        homeFragment.refreshJsBridge();
    }

    /**
     * The home tab replays the launch intent, which switches to home and, when home already
     * exists, re-checks must-read items and refreshes stale data.
     */
    @OnClick(R.id.ll_task)
    public void onTaskSelected(View view) {
        handleCurrentIntent();
    }

    /**
     * The guide is a three-step overlay: step one leads to step two, and step two leads to step
     * three. Step three ignores taps, so only the two buttons close it.
     */
    @OnClick({R.id.guide_home_one_layout, R.id.guide_home_two_layout, R.id.guide_home_three_layout, R.id.bt_guide_1,
            R.id.bt_guide_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_home_one_layout:
                guide_home_one_layout.setVisibility(View.GONE);
                guide_home_two_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_home_two_layout:
                guide_home_two_layout.setVisibility(View.GONE);
                guide_home_three_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_home_three_layout:
                break;

            // The first button switches the home fragment's work item to "1" before closing the
            // guide; the second button only closes it.
            case R.id.bt_guide_1:
                homeFragment.switchWorkItem("1");
                hideGuide();
                break;

            case R.id.bt_guide_2:
                hideGuide();
                break;
            default:
        }
    }

    @Override
    public void hideBottomBar() {
        ll_navigation.setVisibility(View.GONE);
    }

    @Override
    public void openSchedule() {
        showScheduleTab();
    }

    /**
     * Hides the current fragment, then shows the target if fragmentStack already holds it, or adds
     * it to the container and records it. The commit runs asynchronously, but currentFragment and
     * the tab styles are updated at once, so identity checks elsewhere see the new tab straight
     * away.
     */
    private void switchFragment(BaseFragment targetFragment) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fm.hide(currentFragment);
        }
        // fragmentStack is the only record of what was added; after the stack is cleared or state
        // is dropped, the same fragment would be added again.
        if (fragmentStack.contains(targetFragment)) {
            // 从缓存栈中恢复
            fm.show(targetFragment);
        } else {
            // 添加进缓存栈
            fm.add(R.id.fl_container, targetFragment);
            fragmentStack.add(targetFragment);
        }
        fm.commit();
        // Assigned before updateTabs, which reads its class name.
        currentFragment = targetFragment;
        updateTabs();
    }

    /**
     * Sends a read receipt to the server with mdpFlag 1 and a fixed remark, and only logs on
     * success. It opens the must-read web view right away, whatever the request's outcome. The
     * target activity is looked up by name through Router.
     */
    private void openMustRead(String noticeTitle, String noticeId, String homeUrl) {
        RequestBuild request = RequestBuild.create();
        request.put("noticeId", noticeId);
        request.put("readEmp", UserManager.getInstance()
                .getUserInfo()
                .getYmEmpCode());
        request.put("readOrg", UserManager.getInstance()
                .getUserInfo()
                .getOrgId());
        request.put("remark", "remark");
        request.put("mdpFlag", 1);
        CommonRequestBody body = request.build();
        ApiBuild.of(this)
                .subscribe(ServiceHolder.createService(ApiService.class)
                        .read(body), result -> {
                    if (result.isSuccess()) {
                        Log.logError("trace", "设置必读成功: " + noticeId);
                    }
                });

        // The page gets a hidden bar, a fixed title, the notice id and the must_read flag
        // alongside the URL from the push.
        Intent intent = new Intent(this, Router.getRouterClass("BridgeMustReadWebViewActivity"));

        intent.putExtra("url", homeUrl);
        intent.putExtra("isShowBar", false);
        intent.putExtra("title", "消息详情");

        intent.putExtra("noticeId", noticeId);
        intent.putExtra("api_title", "必读公告");
        intent.putExtra("must_read", true);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onSocketMessage(BaseMessageEvent.SocketMessage message) {

    }
    /**
     * An inner, non-static class, so it can start the service through the outer activity. The
     * close-system-dialogs broadcast carries a reason extra; only the homekey reason, a
     * home-button press, starts the music service, which onResume stops again.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    //表示按了home键,程序到了后台
                    try {
                        Intent it = new Intent(MainActivity.this, PlayerMusicService.class);
                        startService(it);
                    } catch (Exception ex) {
                        Log.logError(TAG, "startService exception:" + ex.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Opens this activity with a boolean extra keyed by the class's simple name, MainActivity.
     */
    public static void start(Context context, boolean isFromContract) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.class.getSimpleName(), isFromContract);

        context.startActivity(intent);
    }


    /**
     * Adds a local calendar event, using 0 for a missing start, end or reminder, and reports the
     * new event id back. For example, schedule 17 added as event 305 gives the map id "17" and
     * iosCalendarCode "305".
     */
    private Map<String, String> buildCalendarMap(SystemCalendarInfo info, int scheduleId) {
        long index = CalendarReminderUtils.addEvent(MainActivity.this, info.getScheduleTopic(), info.getRemark(), info.getScheduleStartTime() == null
                ? 0
                : info.getScheduleStartTime(), info.getScheduleEndTime() == null
                ? 0
                : info.getScheduleEndTime(), info.getReminderMinutes() == null
                ? 0
                : info.getReminderMinutes());
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(scheduleId));
        map.put("iosCalendarCode", String.valueOf(index));
        return map;
    }

    /**
     * Updates the existing event in place, keeping its id; reminder minutes are not passed on an
     * update. It reports the same event id back with the schedule id.
     */
    private Map<String, String> updateCalendarMap(SystemCalendarInfo info, int eventId, int scheduleId) {

        CalendarReminderUtils.updateEvent(MainActivity.this, eventId, info.getScheduleTopic(), info.getRemark(), info.getScheduleStartTime() == null
                ? 0
                : info.getScheduleStartTime(), info.getScheduleEndTime() == null
                ? 0
                : info.getScheduleEndTime());
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(scheduleId));
        map.put("iosCalendarCode", String.valueOf(eventId));
        return map;
    }

    /**
     * On the first call it only creates homeFragment. Later calls re-check must-read items when no
     * must-read dialog is showing, and refresh home if its data is stale. A push type other than
     * -1 is handled after a delay, and home is then made the current tab if it isn't already.
     */
    public void showHomeFromIntent(Intent intent) {
        int pushType = intent.getIntExtra("push_type", -1);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        } else {
            long now = System.currentTimeMillis();
            // The check time must be older than now and no must-read dialog may be open, so an
            // open dialog isn't replaced by a reload.
            if (now > lastMustReadCheckTime && (mustReadDialog == null || !mustReadDialog.isShowing())) {
                mainPresenter.loadMustReadCount();
            }
            homeFragment.refreshIfStale();
        }
        if (pushType != -1) {
            // The runnable is posted before the switch below but runs 250 ms later, by which point
            // the queued commit that adds homeFragment has normally run.
            fl_container.postDelayed(() -> handlePushIntent(intent), 250);
        }
        if (currentFragment != homeFragment) {
            switchFragment(homeFragment);
        }
    }

    /**
     * Opens the bridge web view. data must be a JSON object string or empty; the literal text null
     * is skipped. Each top-level value is put as a string extra, so {"a":"x","n":5} gives a="x"
     * and n="5". Values that can't be read as a string are skipped silently.
     */
    private void openBridgeWebView(String route, String data, String title, String showBar) {
        Intent intent = new Intent(this, Router.getRouterClass("BridgeWebViewActivity"));
        intent.putExtra("url", route);
        JsonObject jsonObject = null;
        // Text that isn't valid JSON makes Gson throw here, and nothing catches it.
        if (!TextUtils.isEmpty(data) && !TextUtils.equals("null", data)) {
            jsonObject = new Gson().fromJson(data, JsonObject.class);
        }
        if (jsonObject != null) {
            Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : set) {
                try {
                    intent.putExtra(entry.getKey(), entry.getValue().getAsString());
                } catch (Exception ex) {
                }
            }
        }
        // The title is set only when present. showBar "1" becomes true and any other non-null
        // value becomes false; null leaves isShowBar unset.
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (showBar != null) {
            intent.putExtra("isShowBar", "1".equals(showBar));
        }
        startActivity(intent);
    }

    /**
     * Opens the activity that Router maps to the route name. JSON arrays become String[] extras,
     * and other values become string extras. For example, {"ids":["1","2"],"k":3} gives ids
     * {"1","2"} and k "3".
     */
    private void openRouterPage(String route, String data) {
        Intent intent = new Intent(MainActivity.this, Router.getRouterClass(route));
        JsonObject jsonObject = null;
        if (!TextUtils.isEmpty(data)) {
            jsonObject = new Gson().fromJson(data, JsonObject.class);
        }
        Log.logError("trace", "跳转: " + route + " 传参: " + jsonObject);
        if (jsonObject != null) {
            Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : set) {
                JsonElement element = entry.getValue();
                // JSON nulls are skipped, so they never overwrite an extra with a null string.
                if (element.isJsonNull()) {
                    continue;
                }
                if (element.isJsonArray()) {
                    String[] array = null;
                    try {
                        // An array holding non-string values that can't convert is caught, and
                        // that key is left out.
                        array = new Gson().fromJson(element, new TypeToken<String[]>() {
                        }.getType());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (array != null) {
                        intent.putExtra(entry.getKey(), array);
                    }
                } else {
                    // Nested objects fail getAsString; the exception is printed and that key is
                    // skipped.
                    try {
                        intent.putExtra(entry.getKey(), element.getAsString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        }
        startActivity(intent);
    }

    /**
     * Runs the action for a tapped notification. It reads the type, msgId and the serializable
     * data, then clears push_type so a replay of the same intent does nothing. Next it cancels
     * every notification recorded for this type. Finally it dispatches on the type, either to
     * homeFragment or to a new activity.
     */
    private void handlePushIntent(Intent intent) {

        int push_type = intent.getIntExtra("push_type", -1);
        String msgId = intent.getStringExtra("msgId");
        PushMessage.Data pushData = (PushMessage.Data)intent.getSerializableExtra("data");
        // Clearing the type here is what stops handleCurrentIntent, which replays getIntent, from
        // repeating the action.
        intent.putExtra("push_type", -1);

        // Every notification posted for this type is cancelled and the shared id list is emptied,
        // so tapping one clears its siblings too.
        if (PushMessageEvent.messageIdsByType.get(push_type) != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                ArrayList<Integer> messageIds = PushMessageEvent.messageIdsByType.get(push_type);
                for (Integer id : messageIds) {
                    notificationManager.cancel(id);
                }
                messageIds.clear();
            }
        }

        // Type 202 reads the extra JSON with the keys androidAction, h5Url, data, title and
        // showBar. h5Url takes priority over the route, and with neither present the message
        // category screen opens.
        if (push_type == 202) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String md = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JsonObject json = new Gson().fromJson(md, JsonObject.class);
                String route = json.has("androidAction") ? json.get("androidAction")
                        .getAsString() : null;
                String homeUrl = json.has("h5Url") ? json.get("h5Url")
                        .getAsString() : null;
                String data = json.has("data") ? json.get("data")
                        .getAsString() : null;
                String title = json.has("title") ? json.get("title")
                        .getAsString() : null;
                String showBar = json.has("showBar") ? json.get("showBar")
                        .getAsString() : null;

                if (homeUrl != null) {
                    openBridgeWebView(homeUrl, data, title, showBar);
                } else if (route != null) {
                    openRouterPage(route, data);
                } else {
                    Intent intent1 = new Intent(MainActivity.this, MessageCategoryNewActivity.class);
                    startActivity(intent1);
                }
            }
        } else if (push_type == 2) {
            // Opens the app by openId and URL, and also stores both as homeFragment arguments.
            long openId = intent.getLongExtra("openId", 0);
            String url = intent.getStringExtra("navigation_url");
            homeFragment.openFWApp(openId, url);

            Bundle args = new Bundle();
            args.putLong("openId", openId);
            args.putString("navigation_url", url);
            homeFragment.setArguments(args);

        } else if (push_type == 3) {
            // Without a URL it opens the message detail; with one it opens the hotline using the
            // pushed title.
            String url = intent.getStringExtra("navigation_url");
            if (TextUtils.isEmpty(url)) {
                openMessageDetail(msgId);
            } else {
                String title = intent.getStringExtra("title");
                homeFragment.openHotlineApp(url, title);
            }
        } else if (push_type == 4) {
            // Closes the must-read dialog first so the must-read page opens without a dialog on
            // top; msgId fills the method's title parameter.
            if (mustReadDialog != null && mustReadDialog.isShowing()) {
                mustReadDialog.dismiss();
            }
            openMustRead(msgId, intent.getStringExtra("noticeId"), intent.getStringExtra("navigation_url"));

        } else if (push_type == 5) {
            // appId must parse as a long above 0, or the push does nothing. A parse failure is
            // logged. The arguments saved on homeFragment leave out billFlag.
            String appId = intent.getStringExtra("appId");
            try {
                long str = Long.parseLong(appId);
                if (str > 0L) {
                    String orgCode = intent.getStringExtra("orgCode");
                    String date = intent.getStringExtra("date");
                    String billFlag = intent.getStringExtra("billFlag");

                    homeFragment.openAppFromArgs(str, orgCode, date, billFlag);

                    Bundle args = new Bundle();
                    args.putLong("appId", str);
                    args.putString("orgCode", orgCode);
                    args.putString("date", date);
                    homeFragment.setArguments(args);
                }
            } catch (Exception ex) {
                Log.logError(TAG, ex.getMessage());
            }
        } else if (push_type == 99) {
            // Type 99 opens the clock page.
            homeFragment.openClockPage();
        } else if (push_type == 6) {
            // Type 6 passes the licence id straight to the home fragment.
            String licenceId = intent.getStringExtra("licenceId");
            homeFragment.openLicenceInfo(licenceId);
        } else if (push_type == 7) {
            // noticeId defaults to 0 when absent and is passed on as a long.
            Intent i = new Intent(this, AnnTestActivity.class);
            long id = intent.getLongExtra("noticeId", 0);
            i.putExtra("noticeId", id);
            startActivity(i);
        } else if (push_type == 8) {
            // jumpFlag true opens the message category. Otherwise appId is parsed as a float and
            // truncated, so "123.0" opens app 123; a missing or non-numeric id is logged.
            boolean jumpFlag = intent.getBooleanExtra("jumpFlag", false);
            if (jumpFlag) {
                Intent i = new Intent(this, MessageCategoryActivity.class);
                startActivity(i);
            } else {
                String appId = intent.getStringExtra("appId");
                try {
                    // Parsing as a float first lets ids sent with a decimal part still resolve.
                    long str = (long) Float.parseFloat(appId);
                    homeFragment.openAppById(str);
                } catch (Exception ex) {
                    Log.logError(TAG, ex.getMessage());
                }
            }
        } else if (push_type == 9) {
            // The isYM argument is set after opening the service, for the fragment to read later.
            homeFragment.openYmService();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isYM", true);
            homeFragment.setArguments(bundle);
        } else if (push_type == 10) {
            // scheduleId defaults to -1 when the extra is missing, and that value is passed on
            // unchanged.
            long scheduleId = intent.getLongExtra("scheduleId", -1);
            homeFragment.openScheduleDetail(scheduleId);
        } else if (push_type == 11) {
            // Type 11 hands the incId string to the home fragment's bridge URL opener.
            String incId = intent.getStringExtra("incId");
            homeFragment.openBridgeUrl(incId);
        } else if (push_type == 12) {
            // The boardroom auditing flag sends the user to the message category; otherwise the
            // meeting room opens with the URL and title.
            String url = intent.getStringExtra("navigation_url");
            if (intent.getBooleanExtra("isBoardroomAuditing", false)) {
                Intent i = new Intent(this, MessageCategoryActivity.class);
                startActivity(i);
            } else {
                String title = intent.getStringExtra("title");
                homeFragment.openMeetingRoom(url, title);
            }
        } else if (push_type == 16) {//考勤
            // Builds the attendance page URL, adding sortMonth as a query parameter only when the
            // push data carries one. It opens with a hidden bar, a fixed title and a fixed appId;
            // any exception is printed and ignored.
            try {
                Intent intent2 = new Intent(this, Router.getRouterClass("BridgeWebViewActivity"));
                String url = Urls.attendanceUrl;
                if (pushData != null && !TextUtils.isEmpty(pushData.getSortMonth())) {
                    url += "?sortMonth=" + pushData.getSortMonth();
                }
                intent2.putExtra("url", url);
                intent2.putExtra("isShowBar", false);
                intent2.putExtra("title", "我的考勤");
                intent2.putExtra("appId", 1352L);
                startActivity(intent2);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else {
            // Any other type opens the message category only when push_default_jump is non-blank;
            // otherwise the tap only switches to home.
            if (!StringUtil.isBlank(intent.getStringExtra("push_default_jump"))) {
                Intent i = new Intent(this, MessageCategoryActivity.class);
                startActivity(i);
            }
        }
    }
    /**
     * Deletes the local event and reports the same event id with the schedule id, so the server
     * can drop the link.
     */
    private Map<String, String> buildCalendarMapById(int eventId, int scheduleId) {
        CalendarReminderUtils.deleteEvent(MainActivity.this, eventId);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(scheduleId));
        map.put("iosCalendarCode", String.valueOf(eventId));
        return map;
    }

}
