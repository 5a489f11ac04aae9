/*
 * Robolectric tests for the attendance module, driving its screens against StubServer, whose
 * ClockingRoutes hold clock-in beats per employee and filed corrections by number. Corrections are
 * filed through the module's own Api service, then approved or returned on the routes, and the
 * tests check the history tabs, the detail page, the resubmission form, the monthly record and the
 * reminder alarms. Each test starts from setUp: server running, storage and phone-state
 * permissions granted, employee E301 set as the user, the AppConfig instance dropped and the route
 * stores emptied. Asynchronous results are awaited with Waits.until on a condition.
 */
package com.sydenex.clocking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.manager.Router;
import com.sydenex.base.widget.ActionSheet;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.clocking.activity.AddAttendanceActivity;
import com.sydenex.clocking.activity.AlarmSwitchActivity;
import com.sydenex.clocking.activity.AttendanceDetailActivity;
import com.sydenex.clocking.activity.AttendanceHistoryActivity;
import com.sydenex.clocking.activity.DailyRecorderActivity;
import com.sydenex.clocking.activity.TimeAdjustActivity;
import com.sydenex.clocking.fragment.AttendanceHistoryFragment;
import com.sydenex.clocking.service.Api;
import com.sydenex.clocking.receiver.AlarmReceiverOff;
import com.sydenex.clocking.receiver.AlarmReceiverOn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stub.ClockingRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockingJobsTest {
    /**
     * Employee set as the current user and used as the empCode of every filed correction and
     * recorded beat.
     */
    static final String EMP = "E301";
    /**
     * Date at test start in yyyy-MM-dd, used as the correction date and as the beat key.
     */
    final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfo user = new UserInfo();
        user.setEmpCode(EMP);
        UserManager.getInstance().setUserInfo(user);
        // Clears AppConfig's private static instance by reflection so the previous test's instance
        // is dropped.
        java.lang.reflect.Field f = AppConfig.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // These route stores are static and outlive a single test, so they are emptied here.
        ClockingRoutes.beats.clear();
        ClockingRoutes.applications.clear();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Files a correction for today's clock-in as the form sends it, through the part's own service. */
    String apply(String workTime) {
        // Body mirrors what the correction form sends: one entry for today with reason code 1 and
        // the given work time.
        String json = "[{\"empCode\":\"" + EMP + "\",\"suppDate\":\"" + today + "\",\"suppReasonCode\":\"1\",\"suppReason\":\"忘记打卡\",\"workTime\":\"" + workTime + "\"}]";
        ServiceHolder.getService(Api.class).saveAttendance(RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst();
        // Number derived from the count of stored applications after filing, as BK plus six
        // digits: the first filing gives BK000001, the second BK000002.
        return String.format("BK%06d", ClockingRoutes.applications.size());
    }

    static View firstRow(AttendanceHistoryFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        // Waits for exactly one item, then measures and lays the list out at 1080 by 1920, since a
        // RecyclerView adds its row views only during layout.
        Waits.until(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 1);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(0);
    }

    @Test
    public void correctionHistoryTabsOpenDetailOrForm() {
        // Two corrections: the first stays pending, the second is returned with status 3 and a
        // remark.
        String pending = apply("09:00:00"), returned = apply("08:50:00");
        ClockingRoutes.approve(returned, 3, "王经理", "时间不对");
        AttendanceHistoryActivity h = Robolectric.buildActivity(AttendanceHistoryActivity.class).setup().get();
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) h.findViewById(R.id.vp)).getAdapter();
        assertEquals("申请中 已结束", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1));
        View row = firstRow((AttendanceHistoryFragment) tabs.getItem(0)), done = firstRow((AttendanceHistoryFragment) tabs.getItem(1));
        assertEquals(pending + " 审核中", text(row, R.id.tv_no) + " " + text(row, R.id.tv_status));
        assertEquals(returned + " 已退回", text(done, R.id.tv_no) + " " + text(done, R.id.tv_status));
        // A pending row opens the detail page with startActivity, while a returned row opens the
        // correction form for a result; both carry the number as workflowNumber.
        row.findViewById(R.id.rl_root).performClick();
        Intent detail = shadowOf(h).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName() + pending, detail.getComponent().getClassName() + detail.getStringExtra("workflowNumber"));
        done.findViewById(R.id.rl_root).performClick();
        ShadowActivity.IntentForResult form = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(AddAttendanceActivity.class.getName() + returned, form.intent.getComponent().getClassName() + form.intent.getStringExtra("workflowNumber"));
    }

    @Test
    public void correctionDetailShowsTheApproval() {
        String no = apply("09:00:00");
        // Status 2 is checked to show as approved, together with the approver and opinion.
        ClockingRoutes.approve(no, 2, "王经理", "同意");
        AttendanceDetailActivity d = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent().putExtra("workflowNumber", no)).setup().get();
        // Waits until both views can be found before reading them.
        Waits.until(() -> d.findViewById(R.id.tv_approver_name) != null && d.findViewById(R.id.tv_type) != null);
        View root = d.getWindow().getDecorView();
        assertEquals(no + " 审批人：王经理 已同意 同意", text(root, R.id.tv_no) + " " + text(root, R.id.tv_approver_name) + " "
                + text(root, R.id.tv_status) + " " + text(root, R.id.tv_opinion_value));
        assertEquals("上班卡 忘记打卡", text(root, R.id.tv_type) + " " + text(root, R.id.tv_remark_value));
    }

    @Test
    public void returnedCorrectionIsAdjustedAndSentAgain() {
        String no = apply("09:00:00");
        ClockingRoutes.approve(no, 3, "王经理", "时间不对");
        AddAttendanceActivity f = Robolectric.buildActivity(AddAttendanceActivity.class, new Intent().putExtra("workflowNumber", no)).setup().get();
        View root = f.getWindow().getDecorView();
        Waits.until(() -> f.findViewById(R.id.tv_attendance_type) != null);
        // The returned correction reopens with its original 09:00 work time.
        assertEquals("上班卡(09:00)", text(root, R.id.tv_attendance_type));
        // rl_left starts the time adjuster for a result; the test builds that activity from the
        // same intent and passes its result back with receiveResult.
        f.findViewById(R.id.rl_left).performClick();
        ShadowActivity.IntentForResult adjust = shadowOf(f).getNextStartedActivityForResult();
        TimeAdjustActivity t = Robolectric.buildActivity(TimeAdjustActivity.class, adjust.intent).setup().get();
        TimePicker tp = t.findViewById(R.id.tp);
        tp.setHour(8);
        tp.setMinute(45);
        t.findViewById(R.id.tv_commit).performClick();
        shadowOf(f).receiveResult(adjust.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The picked time shows as 8:45 without a leading zero, unlike the loaded 09:00.
        assertEquals("上班卡(8:45)", text(root, R.id.tv_attendance_type));
        // Repeats the click until an ActionSheet is the latest dialog.
        Waits.until(() -> {
            f.findViewById(R.id.rl_matter).performClick();
            return ShadowDialog.getLatestDialog() instanceof ActionSheet;
        });
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        // Item view id 102 is the option expected to read as the forgot-to-clock-in reason.
        sheet.findViewById(102).performClick();
        assertEquals("忘记打卡", text(root, R.id.tv_choice_matter));
        // The sheet stays up while its slide-out plays, then closes.
        assertTrue(sheet.isShowing());
        // Advances the main looper 300 ms for the sheet to finish closing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertFalse(sheet.isShowing());
        f.findViewById(R.id.tv_commit).performClick();
        // Resubmission is done once the stored status is back to 1 and an AlertDialog is up.
        Waits.until(() -> ClockingRoutes.applications.get(no).get("status").getAsInt() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        long punch = ClockingRoutes.applications.get(no).getAsJsonArray("detailsList").get(0).getAsJsonObject().get("punchTime").getAsLong();
        // Still one application, so resubmitting updated the returned one rather than filing
        // another, and its first punch time is today at 08:45.
        assertEquals(1 + " " + today + " 08:45", ClockingRoutes.applications.size() + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(punch));
    }

    @Test
    public void reminderSwitchTakesWeekdayDefaults() {
        // Main-looper handler for code posting through BaseApplication.mainHandler, and
        // AlarmReceiverOn registered with Router by name.
        BaseApplication.mainHandler = new Handler(Looper.getMainLooper());
        Router.register("AlarmReceiverOn", AlarmReceiverOn.class);
        AlarmSwitchActivity a = Robolectric.buildActivity(AlarmSwitchActivity.class).setup().get();
        // Turning the switch on fills weekday defaults: the day 5 key becomes 1, the day 6 key
        // stays 0, and an AlertDialog is shown.
        a.findViewById(R.id.switch_1).performClick();
        assertTrue(((Switch) a.findViewById(R.id.switch_1)).isChecked());
        assertEquals("1", AppConfig.getInstance().getString("key_week_alarm_5"));
        assertEquals("0", AppConfig.getInstance().getString("key_week_alarm_6"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void monthlyRecordShowsCorrectionButtonOnlyWithAbnormalDaysAndFlag() {
        // Today's beat has a clock-in time but no clock-out, making today a day with a missing
        // punch.
        ClockingRoutes.beats.computeIfAbsent(EMP, k -> new TreeMap<>()).put(today, new String[]{"08:30:00", null});
        DailyRecorderActivity a = Robolectric.buildActivity(DailyRecorderActivity.class,
                new Intent().putExtra("ehrFlag", true).putExtra("expressFlag", true)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // With both ehrFlag and expressFlag set the correction button appears; with expressFlag
        // false it stays GONE even after the list has loaded.
        Waits.until(() -> rv.getAdapter().getItemCount() > 0 && a.findViewById(R.id.tv_add_attendance).getVisibility() == View.VISIBLE);
        DailyRecorderActivity b = Robolectric.buildActivity(DailyRecorderActivity.class,
                new Intent().putExtra("ehrFlag", true).putExtra("expressFlag", false)).setup().get();
        RecyclerView rv2 = b.findViewById(R.id.rv);
        Waits.until(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, b.findViewById(R.id.tv_add_attendance).getVisibility());
    }

    @Test
    public void dailyReminderNotifiesUntilClockedIn() {
        // As UApplication (not in the build) does; a plain Activity stands in for its MainActivity.
        BaseApplication.mainHandler = new Handler(Looper.getMainLooper());
        // A plain Activity class is registered under MainActivity so notification intents can be
        // built.
        Router.register("MainActivity", android.app.Activity.class);
        // Maps Calendar's DAY_OF_WEEK, Sunday 1 to Saturday 7, to Monday 1 to Sunday 7: Monday (2)
        // gives 1, Sunday (1) gives 7.
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK), n = dow == Calendar.SUNDAY ? 7 : dow - 1;
        AppConfig c = AppConfig.getInstance();
        // Both the on and off reminders are switched on, each for today's weekday.
        c.putString("key_alarm_switch", "1");
        c.putString("key_week_alarm_" + n, "1");
        c.putString("key_alarm_switch_off", "1");
        c.putString("key_week_alarm_off_" + n, "1");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        // Schedules the on reminder a minute ahead; idling the main looper 61 seconds lets it
        // fire.
        AlarmReceiverOn.scheduleAt(at);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Waits.until(() -> shadowOf(nm).getNotification(110) != null);
        // Notification 110 is the on reminder, and its content intent carries push_type 99.
        assertEquals(99, shadowOf(shadowOf(nm).getNotification(110).contentIntent).getSavedIntent().getIntExtra("push_type", 0));

        // Earlier notifications are cleared so the second round is judged alone.
        nm.cancelAll();
        // With today's clock-in now recorded, the off reminder (111) still fires while the on
        // reminder (110) stays absent.
        ClockingRoutes.beats.computeIfAbsent(EMP, k -> new TreeMap<>()).put(today, new String[]{"08:30:00", null});
        AlarmReceiverOn.scheduleAt(at);
        AlarmReceiverOff.scheduleAt(at);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Waits.until(() -> shadowOf(nm).getNotification(111) != null);
        assertNull(shadowOf(nm).getNotification(110));
    }

    @Test
    public void onceReminderNotifiesThenSwitchesItselfOff() {
        BaseApplication.mainHandler = new Handler(Looper.getMainLooper());
        Router.register("MainActivity", android.app.Activity.class);
        AppConfig c = AppConfig.getInstance();
        // Off reminder switched on with the all-days off key set, the once case.
        c.putString("key_alarm_switch_off", "1");
        c.putString("key_week_all_off", "1");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmReceiverOff.scheduleAt(Calendar.getInstance());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After it fires, notification 111 is posted and the off switch reads 0 from a newly built
        // AppConfig, so it switched itself off.
        Waits.until(() -> shadowOf(nm).getNotification(111) != null && "0".equals(new AppConfig(RuntimeEnvironment.getApplication()).getString("key_alarm_switch_off")));
    }

    @Test
    public void unknownCorrectionShowsServerMessage() {
        AttendanceDetailActivity d = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent().putExtra("workflowNumber", "BK999999")).setup().get();
        Waits.until(() -> "补考勤单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The approver view is still absent after the toast.
        assertNull(d.findViewById(R.id.tv_approver_name));
    }
}
