/*
 * Drives the app's push, socket, reminder and widget code under Robolectric by sending real
 * broadcasts, firing shadowed alarms and building screens. It then reads back posted
 * notifications, started intents, scheduled alarms and the server state the route classes record.
 * Every test starts from a cleared base AppConfig with the app domain set, reset routes, a
 * logged-in flag, and this object registered on the default EventBus, so posted JumpEvent and
 * SocketMessage events are collected here. Helpers that send work idle the main looper before
 * returning, so assertions see what the receivers and handlers did.
 */
package com.uc.uwt;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.manager.UserManager;
import com.sydenex.clocking.activity.AlarmSwitchActivity;
import com.sydenex.store.activity.MessageCenterActivity;
import com.sydenex.store.fragment.HomeFragment;
import com.uc.uwt.activity.FWActivity;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.MessageDetailActivity;
import com.uc.uwt.activity.webview.BridgeMustReadWebViewActivity;
import com.uc.uwt.activity.webview.BridgeWebViewActivity;
import com.uc.uwt.bean.AlarmInfo;
import com.uc.uwt.common.SocketManager;
import com.uc.uwt.receiver.AlarmReceiver;
import com.uc.uwt.receiver.AlarmReceiver2;
import com.uc.uwt.receiver.ClockTimerAlarmReceiver;
import com.uc.uwt.widget.ClockTimerAppWidget;
import com.uc.uwt.widget.ClockTimerAppWidgetConfigureActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;
import stub.AnnounceRoutes;
import stub.AppRoutes;
import stub.PushRoutes;
import stub.StoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush / Mi push receipt and taps, socket messages, clock-in reminders, the clock widget. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.WidgetHost.class)
public class PushTest extends UwtTestBase {
    /** A launcher shows what a provider sends to all of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Replaces the provider-wide update: it looks up the ids of every widget bound to that
         * provider and calls the id-array form, so each created widget's view gets the RemoteViews
         * that getViewFor later reads.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * Every JumpEvent posted on the default bus while this test runs, in posting order; the JPush
     * tap test reads index 0 after a tap that starts no screen.
     */
    private final List<BaseMessageEvent.JumpEvent> jumps = new ArrayList<>();
    /**
     * Count of SocketMessage events; atomic so a count written on one thread and polled by
     * Waits.until on another is seen.
     */
    private final AtomicInteger socketMessages = new AtomicInteger();
    /**
     * The base-module AppConfig rebuilt in setUp; tests write reminder and widget keys through it
     * before firing receivers.
     */
    private AppConfig cfg;

    @Subscribe
    public void onJump(BaseMessageEvent.JumpEvent e) {
        jumps.add(e);
    }

    @Subscribe
    public void onSocket(BaseMessageEvent.SocketMessage m) {
        socketMessages.incrementAndGet();
    }

    @Before
    public void setUp() throws Exception {
        // The static instance field is nulled by reflection so the getInstance call below does not
        // find the object an earlier test wrote reminder and widget keys into.
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cfg = AppConfig.getInstance();
        cfg.putString("app_domain", "https://app.example/");
        AppRoutes.reset();
        AnnounceRoutes.reset();
        PushRoutes.reset();
        // Registration makes onJump and onSocket receive events; tearDown unregisters, or each
        // finished test object would stay subscribed on the shared default bus and collect later
        // tests' events.
        EventBus.getDefault().register(this);
        // The app module's own AppConfig holds the login flag that push taps check;
        // jpushTapRoutesByItsExtras flips it to show that a logged-out tap starts nothing.
        com.uc.uwt.utils.AppConfig.getInstance(app).set("login state", "log_in");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPush custom message; the app holds it back until 8 s after its start. */
    private void jpushMessage(String json) {
        broadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", json));
        // Nine seconds of virtual time passes the eight-second hold with a one-second margin, so
        // the notification is posted before posted() looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    private Intent jpushOpened(String extra) {
        broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra));
        // Returns null when the receiver starts no activity, which the logged-out and jump-event
        // cases assert.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The action chooses which PushMessageReceiver callback runs; the message travels as a
     * MiPushMessage extra under KEY_MESSAGE, with the notified flag set by the caller.
     */
    private void mi(String action, String content, boolean notified) {
        MiPushMessage m = new MiPushMessage();
        m.setContent(content);
        m.setNotified(notified);
        broadcast(new Intent(action).putExtra(PushMessageReceiver.KEY_MESSAGE, m));
    }

    private Notification note(int id) {
        // Null when no notification with this id was posted, which the quiet reminder and timer
        // cases assert.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private Notification posted(String title) {
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" instead of throwing, so a
            // notification without a title is skipped, not a crash.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        // Failing with the title names the missing notification rather than leaving a later
        // NullPointerException.
        throw new AssertionError("no notification " + title);
    }

    private static Intent tap(Notification n) {
        // The saved intent is what tapping the notification would start, so tests assert its
        // target and extras directly.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Matches on the target component of each alarm's PendingIntent, so the alarms of
            // several receivers can be counted apart.
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) list.add(a);
        }
        return list;
    }

    /** Monday 1 .. Sunday 7, as the reminder keys number days. */
    private static int weekKey(Calendar c) {
        // Calendar numbers Sunday 1 to Saturday 7; adding 5 and taking mod 7 shifts it: Sunday
        // gives 6%7+1 = 7, Monday 7%7+1 = 1, Saturday 12%7+1 = 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    @Test
    public void jpushMessageNotifiesAndTapOpensMustReadNotice() {
        // A type 4 message with a noticeId in data is the must-read kind; its title and content
        // become the notification's title and text.
        jpushMessage("{\"type\":4,\"title\":\"必读公告\",\"content\":\"请阅读安全制度\",\"msgId\":\"M4\","
                + "\"url\":\"https://h5.example/notice/12\",\"data\":{\"noticeId\":\"12\"}}");
        Notification n = posted("必读公告");
        assertEquals("请阅读安全制度", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opening MainActivity with the tap's intent is how the tap reaches the app; after 300 ms
        // of idle time it has started the must-read web screen with the push's noticeId and url.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(n)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent web = waitNext(main);
        assertEquals(BridgeMustReadWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("12", web.getStringExtra("noticeId"));
        assertEquals("https://h5.example/notice/12", web.getStringExtra("url"));
        // The route records the read as empCode/noticeId once the app reports it.
        Waits.until(() -> AnnounceRoutes.reads.contains("E001/12"));
    }

    @Test
    public void oaPushTapOpensTheOaScreenAtItsAddress() {
        // Seeds StoreRoutes.added for E001 before the main screen loads, as the other OA tap test
        // also does.
        StoreRoutes.added.put("E001", new ArrayList<>(Collections.singletonList(7L)));
        jpushMessage("{\"type\":2,\"title\":\"OA待办\",\"content\":\"您有一条待审批流程\",\"msgId\":\"M2\",\"url\":\"https://oa.example/flow/9\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap(posted("OA待办"))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent oa = waitNext(main);
        assertEquals(FWActivity.class.getName(), oa.getComponent().getClassName());
        // FWActivity is built from the forwarded intent; its wv view wraps an
        // android.webkit.WebView, reached through getView, whose shadow records the last URL the
        // screen loaded.
        FWActivity screen = Robolectric.buildActivity(FWActivity.class, oa).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.wv)).getView();
        Waits.until(() -> "https://oa.example/flow/9".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void pushTappedWithTheMainScreenUpOpensItsScreen() throws Exception {
        // Guards the manifest setting that the newIntent call below relies on; with another launch
        // mode the test would no longer match how a tap reaches the running screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        StoreRoutes.added.put("E001", new ArrayList<>(Collections.singletonList(7L)));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waiting for both menus means the home screen has finished loading before the push
        // arrives.
        Waits.until(() -> HomeFragment.appMenus != null && HomeFragment.appMenus.size() == 2);
        jpushMessage("{\"type\":2,\"title\":\"OA待办\",\"content\":\"您有一条待审批流程\",\"msgId\":\"M2\",\"url\":\"https://oa.example/flow/9\"}");
        // singleTask: the tap's intent reaches the screen that is up
        main.newIntent(tap(posted("OA待办")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent oa = waitNext(main.get());
        assertEquals(FWActivity.class.getName(), oa.getComponent().getClassName());
        // Here the OA address is checked as navigation_url on the forwarded intent, where the
        // cold-start test checks the web view's loaded URL.
        assertEquals("https://oa.example/flow/9", oa.getStringExtra("navigation_url"));
    }

    @Test
    public void oldMessageCenterHotlineReplyOpensItsMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // StoreRoutes.message stores a message for E001 on the server and returns its JSON, whose
        // msgId the detail screen must receive.
        String msgId = StoreRoutes.message("E001", 2, 0, 3, "热线回复", "已处理").get("msgId").getAsString();
        MessageCenterActivity list = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent().putExtra("type", 2).putExtra("isAll", 0)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Waiting for exactly one row means the stored message has been loaded from the server
        // before its row is clicked.
        Waits.until(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        click(row(rv, 0, R.id.rl_root));
        Intent open = waitNext(main);
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(msgId, open.getStringExtra("msgId"));
    }

    @Test
    public void jpushTapRoutesByItsExtras() {
        // type is a string here; the tap intent carries it as the int extra push_type 4, and the
        // nested data object's noticeId as a string.
        String notice = "{\"type\":\"4\",\"url\":\"https://h5.example/n/8\",\"title\":\"公告\",\"msgId\":\"M8\",\"data\":{\"noticeId\":\"8\"}}";
        com.uc.uwt.utils.AppConfig.getInstance(app).set("login state", "log_out");
        // With the flag at log_out the same tap starts no screen at all.
        assertNull(jpushOpened(notice));

        com.uc.uwt.utils.AppConfig.getInstance(app).set("login state", "log_in");
        Intent i = jpushOpened(notice);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("push_type", -1));
        assertEquals("8", i.getStringExtra("noticeId"));
        assertEquals("https://h5.example/n/8", i.getStringExtra("navigation_url"));

        // An h5Url alone opens the bridge web screen; isShowBar is read with default true, so
        // false proves the receiver set it.
        i = jpushOpened("{\"h5Url\":\"https://h5.example/act\"}");
        assertEquals(BridgeWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://h5.example/act", i.getStringExtra("url"));
        assertFalse(i.getBooleanExtra("isShowBar", true));

        // A type 3 tap is passed on whole: openId 1 marks it and the raw extra JSON travels
        // unchanged under the JPush extra key.
        i = jpushOpened("{\"type\":\"3\",\"msgId\":\"M3\"}");
        assertEquals(1L, i.getLongExtra("openId", 0));
        assertEquals("{\"type\":\"3\",\"msgId\":\"M3\"}", i.getStringExtra("cn.jpush.android.EXTRA"));

        // appSysCode with androidAction starts nothing directly; a JumpEvent of type 202 is posted
        // instead, carrying the action as label and the title as subtitle, and onJump records it.
        assertNull(jpushOpened("{\"appSysCode\":\"HR\",\"androidAction\":\"ItDeskActivity\",\"data\":\"{}\",\"title\":\"工单\"}"));
        assertEquals(202, jumps.get(0).type);
        assertEquals("ItDeskActivity", jumps.get(0).getLabel());
        assertEquals("工单", jumps.get(0).getSubtitle());
    }

    @Test
    public void miPushClickArrivalAndPassThroughHandOnTheMessage() {
        // ACTION_RECEIVE_MESSAGE is sent with notified true here and false below; both, like the
        // arrival action, end in a notification whose tap carries the parsed fields.
        mi(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "{\"type\":3,\"title\":\"热线回复\",\"content\":\"已处理\",\"msgId\":\"H1\"}", true);
        Intent i = tap(posted("热线回复"));
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("push_type", -1));
        assertEquals("H1", i.getStringExtra("msgId"));

        mi(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "{\"type\":7,\"title\":\"公告测试\",\"data\":{\"noticeId\":\"15\"}}", true);
        // The noticeId string "15" inside data comes out as a long extra; scheduleId "21" likewise
        // below, read with default -1 so a missing extra fails.
        assertEquals(15L, tap(posted("公告测试")).getLongExtra("noticeId", 0));
        mi(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "{\"type\":10,\"title\":\"日程提醒\",\"data\":{\"scheduleId\":\"21\"}}", false);
        assertEquals(21L, tap(posted("日程提醒")).getLongExtra("scheduleId", -1));
    }

    @Test
    public void socketMessagesAndPushTokensFollowTheMainScreenUntilLogoutPush() {
        // Disconnecting first means the connection awaited below is the one this main screen
        // opens.
        SocketManager.Companion.getInstance().disconnect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PushRoutes.online holds the accounts the server sees connected; sending to E001 returns
        // true and one SocketMessage arrives, while E002, never connected, is refused with false.
        Waits.until(() -> SocketManager.Companion.getInstance().isConnected() && PushRoutes.online.containsKey("E001"));
        assertTrue(PushRoutes.send("E001", "新消息"));
        Waits.until(() -> socketMessages.get() == 1);
        assertFalse(PushRoutes.send("E002", "新消息"));

        // The JPush id registers first and the server's token for E001 is checked only by its
        // suffix; after the Mi id registers, the token is both ids joined by a slash, Mi first.
        JPushInterface.setTestRegistrationID("jp-1");
        JPushInterface.init(app);
        Waits.until(() -> String.valueOf(AppRoutes.pushTokens.get("E001")).endsWith("/jp-1"));
        MiPushClient.setTestRegId("mi-1");
        MiPushClient.registerPush(app, "id", "key");
        Waits.until(() -> "mi-1/jp-1".equals(AppRoutes.pushTokens.get("E001")));

        // Making MainActivity the top task marks the app as in front, so the type 1 kick below
        // shows a dialog naming the other device.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        jpushMessage("{\"type\":1,\"empCode\":\"E001\",\"noNeedToLogin\":true,\"outloginTime\":\"1700000000000\",\"outequipmentName\":\"华为P40\"}");
        TextView msg = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(msg.getText().toString().endsWith("在华为P40登录"));
        assertEquals("log_out", com.uc.uwt.utils.AppConfig.getInstance(app).get("login state"));
        Waits.until(() -> !PushRoutes.online.containsKey("E001"));
        assertFalse(SocketManager.Companion.getInstance().isConnected());
        assertNotNull(main);
    }

    @Test
    public void clockInReminderFromSwitchScreenNotifiesAndRearms() throws Exception {
        // Clicking switch_1 on the reminder screen arms the clock-in alarm; today's week key set
        // to "1" makes today a reminder day when it fires.
        AlarmSwitchActivity screen = Robolectric.buildActivity(AlarmSwitchActivity.class).setup().get();
        click(screen.findViewById(com.sydenex.clocking.R.id.switch_1));
        cfg.putString("key_week_alarm_" + weekKey(Calendar.getInstance()), "1");
        // FLAG_NO_CREATE returns null unless a matching PendingIntent exists, so a non-null result
        // proves the switch armed request code 101 for AlarmReceiver; send() then fires it
        // directly.
        PendingIntent armed = PendingIntent.getBroadcast(app, 101, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(armed);
        armed.send();
        shadowOf(Looper.getMainLooper()).idle();

        // Id 110 is the clock-in notification and 111 the clock-out one; its tap opens
        // MainActivity with push_type 99 and openId 2.
        Notification n = note(110);
        assertEquals("上班别忘打卡哟，开启元气满满的一天", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent i = tap(n);
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(99, i.getIntExtra("push_type", -1));
        assertEquals(2L, i.getLongExtra("openId", 0));
        // After firing, the receiver re-arms one day ahead; the one-minute tolerance absorbs the
        // time the test itself takes.
        long next = alarmsFor(AlarmReceiver.class).get(0).triggerAtTime - System.currentTimeMillis();
        assertTrue(Math.abs(next - 24 * 3600000L) < 60000);
    }

    @Test
    public void reminderOnceModeSwitchOffAndCancel() {
        // Clock-out switch on with every weekday off: the receiver still notifies once, then sets
        // its switch to "0", marks key_work_off_once and arms nothing further.
        cfg.putString("key_alarm_switch_off", "1");
        cfg.putString("key_week_all_off", "1");
        broadcast(new Intent(app, AlarmReceiver2.class));
        assertEquals("下班别忘打卡哟，休息是为了更好的奋斗", note(111).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("0", new AppConfig(app).getString("key_alarm_switch_off"));
        assertEquals("1", new AppConfig(app).getString("key_work_off_once"));
        assertTrue(alarmsFor(AlarmReceiver2.class).isEmpty());

        // Clock-in switch off with today enabled: no notification, though one AlarmReceiver alarm
        // stays scheduled.
        cfg.putString("key_alarm_switch", "0");
        cfg.putString("key_week_alarm_" + weekKey(Calendar.getInstance()), "1");
        broadcast(new Intent(app, AlarmReceiver.class));
        assertNull(note(110));
        assertEquals(1, alarmsFor(AlarmReceiver.class).size());

        // Weekdays back on, so the clock-out receiver re-arms; switch_2 on the screen then cancels
        // only that alarm and leaves the clock-in one.
        cfg.putString("key_week_all_off", "0");
        cfg.putString("key_alarm_switch_off", "1");
        broadcast(new Intent(app, AlarmReceiver2.class));
        assertEquals(1, alarmsFor(AlarmReceiver2.class).size());
        AlarmSwitchActivity screen = Robolectric.buildActivity(AlarmSwitchActivity.class).setup().get();
        click(screen.findViewById(com.sydenex.clocking.R.id.switch_2));
        assertTrue(alarmsFor(AlarmReceiver2.class).isEmpty());
        assertEquals(1, alarmsFor(AlarmReceiver.class).size());
    }

    @Test
    public void widgetShowsMustReadAndAvatarAndItsConfigureArmsTheClockReminder() throws Exception {
        // The avatar URL is set and a 40 by 30 PNG is written to uwt/header.png on external
        // storage, the file whose image the widget header is checked against.
        UserManager.getInstance().getUserInfo().setAvatar("https://img.example/a.png");
        File dir = new File(Environment.getExternalStorageDirectory(), "uwt");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "header.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Creating the widget runs the provider's update; through WidgetHost its provider-wide
        // updates reach this id's view.
        int id = shadowOf(widgets).createWidget(ClockTimerAppWidget.class, R.layout.layout_clock_widget);
        TextView tip = shadowOf(widgets).getViewFor(id).findViewById(R.id.txt_tip);
        assertEquals("浔阳江头夜送客", tip.getText().toString());
        // An intrinsic width of 30 from a 40-wide file shows the header is reshaped from the saved
        // image rather than shown at its own size.
        assertEquals(30, ((ImageView) shadowOf(widgets).getViewFor(id).findViewById(R.id.img_header)).getDrawable().getIntrinsicWidth());
        // The tip first shows its default line, then the must-read title once the notice loads; by
        // then the provider has armed its timer to fire within ten seconds of elapsedRealtime.
        Waits.until(() -> "必读公告:通知第12号".equals(tip.getText().toString()));
        ShadowAlarmManager.ScheduledAlarm timer = alarmsFor(ClockTimerAlarmReceiver.class).get(0);
        assertTrue(timer.triggerAtTime - SystemClock.elapsedRealtime() <= 10000);

        // Clock-in is set to the current minute through the unsuffixed keys, clock-out one minute
        // later through the _off keys. Each uses weekKey of its own Calendar, so a clock-out that
        // crosses midnight lands on its own day.
        Calendar now = Calendar.getInstance(), later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 1);
        for (Calendar c : new Calendar[]{now, later}) {
            String off = c == now ? "" : "_off";
            cfg.putString("key_alarm_switch" + off, "1");
            cfg.putString("key_week_alarm" + off + "_" + weekKey(c), "1");
            cfg.putString("key_hour_of_day" + off, String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
            cfg.putString("key_minute" + off, String.valueOf(c.get(Calendar.MINUTE)));
        }
        // Configure opens with the widget id; the add button saves the tip text, returns RESULT_OK
        // with the same id and writes alarm_info, whose two times come from the clock-in and
        // clock-out settings.
        ClockTimerAppWidgetConfigureActivity conf = Robolectric.buildActivity(ClockTimerAppWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((EditText) conf.findViewById(R.id.appwidget_config_input)).setText("准时打卡");
        conf.findViewById(R.id.add_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        assertEquals(id, shadowOf(conf).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertEquals("准时打卡", ((TextView) shadowOf(widgets).getViewFor(id).findViewById(R.id.txt_tip)).getText().toString());
        AlarmInfo info = new Gson().fromJson(cfg.getString("alarm_info"), AlarmInfo.class);
        assertEquals(2, info.getTimes().length);

        // Firing the timer while the current minute is scheduled posts notification 1, and the
        // receiver re-arms, leaving exactly one timer alarm.
        alarms().fireAlarm(timer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打卡提醒", note(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, alarmsFor(ClockTimerAlarmReceiver.class).size());
    }

    @Test
    public void widgetTimerQuietOffScheduleAndConfigureNeedsAWidget() {
        // Week "xx" and time 25:61 match no real moment, so the timer posts nothing yet still
        // re-arms within a minute.
        cfg.putString("alarm_info", "{\"week\":[\"xx\"],\"times\":[\"25:61\"]}");
        broadcast(new Intent(app, ClockTimerAlarmReceiver.class));
        assertNull(note(1));
        assertTrue(alarmsFor(ClockTimerAlarmReceiver.class).get(0).triggerAtTime - SystemClock.elapsedRealtime() <= 60000);

        // Without EXTRA_APPWIDGET_ID the configure screen finishes at once and reports
        // RESULT_CANCELED.
        ClockTimerAppWidgetConfigureActivity conf = Robolectric.buildActivity(ClockTimerAppWidgetConfigureActivity.class).setup().get();
        assertTrue(conf.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(conf).getResultCode());
    }
}
