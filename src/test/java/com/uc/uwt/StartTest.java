/*
 * Runs the app from its launcher entry through guide, login and main screen against StubServer and
 * its route classes, checking started intents, toasts, dialogs, stored login state and the
 * requests the server logged. setUp resets the routes, grants the permissions the screens ask for,
 * clears the activity stack and sets the base AppConfig so the guide is due and the kd login page
 * is used; tearDown ends all screens. Helpers wrap the recurring steps: filling the login form,
 * taking the next started intent by class, sending pass-through pushes to UApplication's handler
 * and searching the server log from a given index.
 */
package com.uc.uwt;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.Screens;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.MD5;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.fragment.HomeScheduleFragment;
import com.sydenex.store.fragment.HomeFragment;
import com.uc.contact.fragment.ContactsFragment;
import com.uc.uwt.activity.GuideActivity;
import com.uc.uwt.activity.LoginActivity;
import com.uc.uwt.activity.LoginVerification;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.webview.BridgeWebViewActivity;
import com.uc.uwt.activity.WelcomeActivity;
import com.uc.uwt.adapter.LoginPagerAdapter;
import com.uc.uwt.common.LoginWay;
import com.uc.uwt.dialog.LoginVerifyDialog;
import com.uc.uwt.dialog.MustReadDialog;
import com.uc.uwt.fragment.PersonalFragment;
import com.uc.uwt.utils.AppConfig;

import com.sydenex.video.activity.VideoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import com.xiaomi.mipush.sdk.MiPushClient;
import stub.AnnounceRoutes;
import stub.AppRoutes;
import stub.ScheduleRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start as a phone runs it: application, launcher, guide, login, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private android.app.Application app;

    @Before
    public void setUp() throws Exception {
        // The routes reset below hold accounts, devices, tokens, reads and schedules, so each test
        // starts from their initial state.
        StubServer.start();
        AppRoutes.reset();
        AnnounceRoutes.reset();
        ScheduleRoutes.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so storage, phone-state, location and calendar checks pass without
        // permission prompts that would stop the flows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Cleared so screens from an earlier test do not remain on the shared stack.
        BaseActivity.getActivityStack().clear();
        // guide_version "0" leaves the first-run guide due, which the launcher test walks through;
        // main() overwrites it before building the screen.
        com.sydenex.base.comm.AppConfig.getInstance().putString("guide_version", "0");
        com.sydenex.base.comm.AppConfig.getInstance().putString("app_domain", "https://app.example/");
        com.sydenex.base.comm.AppConfig.getInstance().putString("loginWay", "kd");
        DeviceInfo.initDeviceInfo(app, null);
        // Push registration ids are reset; the token test sets its own before the main screen
        // opens.
        JPushInterface.setTestRegistrationID("");
        MiPushClient.setTestRegId(null);
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /** Starts activities of the expected class only: skips any others started before it. */
    private Intent started(Class<? extends Activity> expected) {
        // Intents for other classes are consumed while waiting, so screens opened on the way, such
        // as the main screen ahead of a deep-linked one, do not block finding the expected one.
        Waits.until(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            if (i != null && !expected.getName().equals(i.getComponent().getClassName())) shadowOf(app).getNextStartedActivity();
            return i != null && expected.getName().equals(i.getComponent().getClassName());
        });
        // The matching intent is still at the head of the queue after the peek, so this get
        // returns it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs E001 in on this phone and opens the main screen past its first-run guide. */
    private ActivityController<MainActivity> main() {
        login("E001", "123456");
        Intent toMain = next(MainActivity.class);
        // Written between login and building the screen, so the screen reads the newer version
        // when it starts.
        com.sydenex.base.comm.AppConfig.getInstance().putString("guide_version", "2.6.4");
        return Robolectric.buildActivity(MainActivity.class, toMain).setup();
    }

    /** Another phone logs in to the stand-in server. */
    private static String post(String path, String json) throws Exception {
        // The server's base URL comes from the uwt.server system property, and path is appended to
        // it as given.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uwt.server") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Reading the body sends the request; an HTTP error status makes getInputStream throw,
        // which fails the test.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** A pass-through push as the push channels hand it to UApplication's handler. */
    private void push(String json) {
        // what 0 with the JSON as obj is the message form the handler receives; idling runs the
        // handler before the caller checks.
        UApplication.getDemoHandler(app).sendMessage(Message.obtain(null, 0, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StubServer.Request served(String path, int from) {
        // The server appends from its own threads, so the log is read under its lock; scanning
        // from the end returns the latest match at or after index from, or null, letting a test
        // ignore requests made before its step.
        synchronized (StubServer.log) {
            for (int i = StubServer.log.size() - 1; i >= from; i--) {
                if (StubServer.log.get(i).path.endsWith(path)) return StubServer.log.get(i);
            }
        }
        return null;
    }

    private Intent next(Class<? extends Activity> expected) {
        // Unlike started, the first activity of any class is taken and must be the expected one.
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Page 0 of the adapter's login ways is the kd page, matching loginWay set in setUp; its
        // fields are filled before the button is clicked.
        LoginWay kd = ((LoginPagerAdapter) ((ViewPager) login.findViewById(R.id.vp_2_login)).getAdapter()).getLoginWays()[0];
        kd.getAccountEdit().setText(account);
        kd.getPasswordEdit().setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** ButterKnife's listeners take one click per frame: let the frame pass first. */
    private void click(Activity activity, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private Fragment shown(MainActivity main) {
        // Idling lets the tab click's fragment transactions commit before the first non-hidden
        // fragment is taken as shown; null if all are hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void launcherGuideLoginReachMainWithFourTabs() {
        assertTrue(app instanceof UApplication);
        // The manifest's launcher intent must target WelcomeActivity, which then starts the guide
        // because guide_version is "0".
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();
        View skip = guide.findViewById(R.id.btn_skip);
        // The skip button becomes visible only later; by then welcome_guide_version has been
        // stored as "1".
        Waits.until(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("1", AppConfig.getInstance(app).get("welcome_guide_version"));
        skip.performClick();
        next(LoginActivity.class);

        login("E001", "123456");
        Intent toMain = next(MainActivity.class);
        assertEquals("log_in", AppConfig.getInstance(app).get("login state"));
        assertEquals("E001", UserManager.getInstance().getUserInfo().getEmpCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        View guideLayer = main.findViewById(R.id.guide_layout);
        // The guide layer is up on first run; the three clicks, in this order, step through and
        // dismiss it.
        assertEquals(View.VISIBLE, guideLayer.getVisibility());
        click(main, R.id.guide_home_one_layout);
        click(main, R.id.guide_home_two_layout);
        click(main, R.id.bt_guide_2);
        assertEquals(View.GONE, guideLayer.getVisibility());
        assertTrue(shown(main) instanceof HomeFragment);
        // Each bottom tab shows its fragment and hides the others; ll_task returns to home.
        click(main, R.id.ll_advances);
        assertTrue(shown(main) instanceof HomeScheduleFragment);
        click(main, R.id.ll_contract);
        assertTrue(shown(main) instanceof ContactsFragment);
        click(main, R.id.ll_personal);
        assertTrue(shown(main) instanceof PersonalFragment);
        click(main, R.id.ll_task);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() {
        login("E001", "654321");
        // The toast text comes from the server's refusal; nothing starts and the flag stays
        // log_out.
        Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("log_out", AppConfig.getInstance(app).get("login state"));
    }

    // the company-account page logs in with the company picked on it
    @Test
    public void companyAccountLoginUsesThePickedCompany() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.vp_2_login);
        // Page 1 is the ky login way; clicking login before a company is picked is refused with
        // the toast below.
        pager.setCurrentItem(1);
        LoginWay ky = ((LoginPagerAdapter) pager.getAdapter()).getLoginWays()[1];
        ky.getAccountEdit().setText("ky001");
        ky.getPasswordEdit().setText("123456");
        click(login, R.id.btn_login);
        assertEquals("请选择企业名称", ShadowToast.getTextOfLatestToast());

        View page = ky.getAccountEdit();
        while (page.getParent() != pager) page = (View) page.getParent();
        TextView company = page.findViewById(R.id.tv_comp_name);
        company.performClick();
        Waits.until(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_comp_confirm).performClick();
        assertEquals("壹米滴答", company.getText().toString());
        // the login button takes one tap in 200 ms
        Waits.pastGuard(200);
        click(login, R.id.btn_login);
        next(MainActivity.class);
        // The company account maps to E005 on the server, and the way used is stored as ky.
        assertEquals("E005", UserManager.getInstance().getUserInfo().getEmpCode());
        assertEquals("ky", com.sydenex.base.comm.AppConfig.getInstance().getString("loginWay"));
    }

    @Test
    public void newPhoneLoginPassesSmsCheckToMain() {
        // A known device other than this phone makes the login stop at the verification dialog,
        // with the flag still log_out.
        AppRoutes.accounts.get("Portal//E001").devices.add("旧手机");
        login("E001", "123456");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof LoginVerifyDialog);
        assertEquals("log_out", AppConfig.getInstance(app).get("login state"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify).performClick();
        Intent verify = next(LoginVerification.class);
        assertEquals("13800000001", verify.getStringExtra("phone"));
        LoginVerification v = Robolectric.buildActivity(LoginVerification.class, verify).setup().get();
        // The screen masks the middle four digits of the phone number it was given.
        assertEquals("138****0001", ((TextView) v.findViewById(R.id.tv_phone_number)).getText().toString());
        v.findViewById(R.id.tv_get_code).performClick();
        // Getting a code stores it on the server and disables the button with a 60-second
        // countdown; the test then reads the code back from the routes.
        Waits.until(() -> AppRoutes.smsCodes.containsKey("E001") && !v.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals("60秒", ((TextView) v.findViewById(R.id.tv_get_code)).getText().toString());
        ((TextView) v.findViewById(R.id.et_code)).setText(AppRoutes.smsCodes.get("E001"));
        v.findViewById(R.id.tv_commit).performClick();
        Waits.until(() -> v.findViewById(R.id.ll_2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.ll_1).getVisibility());
        // Passing the check makes this phone's device id the account's session on the server;
        // tv_enter then opens the main screen with log_in.
        assertEquals(DeviceInfo.getGlobalDeviceId(app), AppRoutes.accounts.get("Portal//E001").session);
        v.findViewById(R.id.tv_enter).performClick();
        next(MainActivity.class);
        assertEquals("log_in", AppConfig.getInstance(app).get("login state"));
    }

    @Test
    public void smsCheckRefusesEmptyAndWrongCodes() {
        AppRoutes.accounts.get("Portal//E001").devices.add("旧手机");
        login("E001", "123456");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof LoginVerifyDialog);
        LoginVerification v = Robolectric.buildActivity(LoginVerification.class).setup().get();
        // An empty code is refused with a toast; a second screen then submits a wrong code.
        v.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        LoginVerification v2 = Robolectric.buildActivity(LoginVerification.class).setup().get();
        ((TextView) v2.findViewById(R.id.et_code)).setText("000000");
        v2.findViewById(R.id.tv_commit).performClick();
        Waits.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, v2.findViewById(R.id.ll_2).getVisibility());
        // A wrong code leaves ll_2 hidden and does not add this phone to the account's devices.
        assertFalse(AppRoutes.accounts.get("Portal//E001").devices.contains(DeviceInfo.getGlobalDeviceId(app)));
    }

    @Test
    public void pushDeepLinkAndJumpEventOpenOtherPartsScreens() {
        login("E001", "123456");
        // push_type 202 with an androidAction names a screen in another module; the nested data
        // string carries its extras, here a date.
        Intent push = new Intent(app, MainActivity.class).putExtra("push_type", 202)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"androidAction\":\"DayScheduleActivity\",\"data\":\"{\\\"date\\\":\\\"2024-06-01\\\"}\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // started skips any other screens MainActivity opens first.
        assertEquals("2024-06-01", started(DayScheduleActivity.class).getStringExtra("date"));

        // A JumpEvent of type 10 opens schedule detail, its numeric label parsed to the long extra
        // scheduleId.
        BaseMessageEvent.JumpEvent jump = new BaseMessageEvent.JumpEvent(10);
        jump.setLabel("42");
        EventBus.getDefault().post(jump);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(42L, started(ScheduleDetailActivity.class).getLongExtra("scheduleId", 0));

        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("uwt://app/video?videoId=7")));
        assertEquals(7L, started(VideoDetailActivity.class).getLongExtra("videoId2", 0));
    }

    @Test
    public void kickPushForThisPhoneLogsInAgainSilently() {
        login("E001", "123456");
        next(MainActivity.class);
        String token = UserManager.getInstance().getUserInfo().getTokenId();
        // The log size before the push marks where served starts looking, so the first login's
        // request is not matched.
        int from = StubServer.log.size();
        // A kick naming this phone's own device id leads to a silent re-login: a new token, a
        // loginV2 request with autoLogin "1" and the MD5 of the saved password, the new token in
        // the saved user info, and no dialog.
        push("{\"type\":1,\"empCode\":\"E001\",\"outequipmentNum\":\"" + DeviceInfo.getGlobalDeviceId(app) + "\"}");
        Waits.until(() -> !token.equals(UserManager.getInstance().getUserInfo().getTokenId()));
        StubServer.Request relogin = served("user/loginV2.do", from);
        assertEquals("1", relogin.str("autoLogin"));
        assertEquals(MD5.md5("123456"), relogin.str("password"));
        assertTrue(AppConfig.getInstance(app).get("save_user_info_to_local").contains(UserManager.getInstance().getUserInfo().getTokenId()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginOnAnotherPhoneShowsConflictThenLogin() throws Exception {
        MainActivity main = main().get();
        // The other phone is added as a device and then logs in through post, so the server now
        // holds its session.
        AppRoutes.accounts.get("Portal//E001").devices.add("P40");
        post("user/loginV2.do", "{\"userName\":\"E001\",\"password\":\"" + MD5.md5("123456") + "\",\"equipmentNum\":\"P40\",\"equipmentName\":\"华为P40\"}");
        // Top task set to MainActivity so the kick is handled as if the app is in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The same kick as the silent case, but after the other phone's login it ends in a
        // conflict dialog naming that phone, with the flag set to log_out.
        push("{\"type\":1,\"empCode\":\"E001\",\"outequipmentNum\":\"" + DeviceInfo.getGlobalDeviceId(app) + "\"}");
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog conflict = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) conflict.findViewById(android.R.id.message)).getText().toString().endsWith("在华为P40登录"));
        assertEquals("log_out", AppConfig.getInstance(app).get("login state"));
        ((android.app.AlertDialog) conflict).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog finishes the main screen and starts login.
        assertTrue(main.isFinishing());
        started(LoginActivity.class);
    }

    @Test
    public void expiredTokenLeadsBackToLoginWithItsMessage() {
        MainActivity main = main().get();
        // Marking the token expired makes the personal tab's request fail; the app returns to
        // login with the message as alert_msg, which the login screen shows in a dialog within 600
        // ms.
        AppRoutes.expired.add(UserManager.getInstance().getUserInfo().getTokenId());
        click(main, R.id.ll_personal);
        Intent back = started(LoginActivity.class);
        assertEquals("登录已失效，请重新登录", back.getStringExtra("alert_msg"));
        Robolectric.buildActivity(LoginActivity.class, back).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals("登录已失效，请重新登录", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void emptyAccountAndOfflineStayOnLogin() {
        login("", "123456");
        assertEquals("请输入员工工号", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes login refuse with a toast; from marks the log so the check
        // proves no loginV2 request was sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        int from = StubServer.log.size();
        login("E001", "123456");
        assertEquals("您的网络不太给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(served("user/loginV2.do", from));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void homeShowsUnreadMustReadAndSyncsPushTokensAndCalendar() throws Exception {
        JPushInterface.setTestRegistrationID("jp-9");
        MiPushClient.setTestRegId("mi-9");
        // A schedule created by E001 with a one-hour span and a 15-minute reminder, for the
        // calendar sync to copy.
        ScheduleRoutes.Schedule s = new ScheduleRoutes.Schedule();
        s.id = 100;
        s.topic = "周会";
        s.createEmp = "E001";
        s.start = 1718000000000L;
        s.end = s.start + 3600000;
        s.reminderMinutes = 15;
        ScheduleRoutes.schedules.put(s.id, s);
        // A calendar row with _ID 7 is returned for the Calendars query, giving the sync a
        // calendar to insert into.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7}});
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);

        ActivityController<MainActivity> main = main();
        // The must-read dialog shows the notice title as its second child and a read button as its
        // third; by then both push ids have been sent as mi-9/jp-9.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof MustReadDialog);
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("通知第12号", ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals("mi-9/jp-9", AppRoutes.pushTokens.get("E001"));
        root.getChildAt(2).performClick();
        // The read button opens the bridge web screen at noticeReadUrl plus the notice id, and the
        // read is recorded for E001.
        assertEquals(Urls.noticeReadUrl + 12, started(BridgeWebViewActivity.class).getStringExtra("url"));
        Waits.until(() -> AnnounceRoutes.reads.contains("E001/12"));

        // Back from the notice after reading it for 5 s: the main screen checks again and syncs the calendar.
        Field checked = MainActivity.class.getDeclaredField("lastMustReadCheckTime");
        // The field is private, so it is written by reflection on the running screen before each
        // pause and resume.
        checked.setAccessible(true);
        checked.setLong(main.get(), System.currentTimeMillis() - 5000);
        main.pause().resume();
        // The sync reports the schedule to the server as E001/100 and inserts an event titled with
        // its topic.
        Waits.until(() -> AppRoutes.calendarCodes.containsKey("E001/100"));
        assertEquals("周会", shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
        // Marking it deleted on the server makes the next resume drop its code and issue one
        // delete on the content resolver.
        s.deleted = true;
        checked.setLong(main.get(), System.currentTimeMillis() - 5000);
        main.pause().resume();
        Waits.until(() -> !AppRoutes.calendarCodes.containsKey("E001/100"));
        assertEquals(1, shadowOf(app.getContentResolver()).getDeleteStatements().size());
    }
}
