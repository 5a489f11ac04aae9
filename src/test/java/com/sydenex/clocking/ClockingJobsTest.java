package com.sydenex.clocking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.manager.Router;
import com.sydenex.base.widget.ActionSheet;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.UserManager;
import com.sydenex.clocking.activity.AddAttendanceActivity;
import com.sydenex.clocking.activity.AlarmSwitchActivity;
import com.sydenex.clocking.activity.AttendanceDetailActivity;
import com.sydenex.clocking.activity.AttendanceHistoryActivity;
import com.sydenex.clocking.activity.DailyRecorderActivity;
import com.sydenex.clocking.bean.BeatInfo;
import com.sydenex.clocking.receiver.AlarmReceiverOff;
import com.sydenex.clocking.receiver.AlarmReceiverOn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import stub.ClockingRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockingJobsTest {
    static final String EMP = "E301";
    final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfo user = new UserInfo();
        user.setEmpCode(EMP);
        UserManager.getInstance().setUserInfo(user);
        java.lang.reflect.Field f = AppConfig.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        ClockingRoutes.beats.clear();
        ClockingRoutes.applications.clear();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void reminderSwitchTakesWeekdayDefaults() {
        BaseApplication.mainHandler = new Handler(Looper.getMainLooper());
        Router.register("AlarmReceiverOn", AlarmReceiverOn.class);
        AlarmSwitchActivity a = Robolectric.buildActivity(AlarmSwitchActivity.class).setup().get();
        a.findViewById(R.id.switch_1).performClick();
        assertTrue(((Switch) a.findViewById(R.id.switch_1)).isChecked());
        assertEquals("1", AppConfig.getInstance().getString("key_week_alarm_5"));
        assertEquals("0", AppConfig.getInstance().getString("key_week_alarm_6"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void monthlyRecordShowsCorrectionButtonOnlyWithAbnormalDaysAndFlag() {
        ClockingRoutes.beats.computeIfAbsent(EMP, k -> new TreeMap<>()).put(today, new String[]{"08:30:00", null});
        DailyRecorderActivity a = Robolectric.buildActivity(DailyRecorderActivity.class,
                new Intent().putExtra("ehrFlag", true).putExtra("expressFlag", true)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        Waits.until(() -> rv.getAdapter().getItemCount() > 0 && a.findViewById(R.id.tv_add_attendance).getVisibility() == View.VISIBLE);
        DailyRecorderActivity b = Robolectric.buildActivity(DailyRecorderActivity.class,
                new Intent().putExtra("ehrFlag", true).putExtra("expressFlag", false)).setup().get();
        RecyclerView rv2 = b.findViewById(R.id.rv);
        Waits.until(() -> rv2.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, b.findViewById(R.id.tv_add_attendance).getVisibility());
    }

    @Test
    public void correctionFormSubmitsThenHistoryAndDetailShowIt() throws Exception {
        ArrayList<BeatInfo.BeatRecordList> data = new ArrayList<>();
        BeatInfo.BeatRecordList r = new BeatInfo.BeatRecordList();
        long day = new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime();
        r.setDate(day);
        r.setAbsenteeism("2");
        r.setFirstWorkShift(day + 9 * 3600000L);
        data.add(r);
        AddAttendanceActivity f = Robolectric.buildActivity(AddAttendanceActivity.class, new Intent().putExtra("data", data)).setup().get();
        assertEquals("上班卡(09:00)", text(f.getWindow().getDecorView(), R.id.tv_attendance_type));
        f.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ClockingRoutes.applications.isEmpty());
        submitWithReason(f);
        assertEquals("忘记打卡", text(f.getWindow().getDecorView(), R.id.tv_choice_matter));
        Waits.until(() -> !ClockingRoutes.applications.isEmpty() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String no = ClockingRoutes.applications.keySet().iterator().next();

        AttendanceHistoryActivity h = Robolectric.buildActivity(AttendanceHistoryActivity.class).setup().get();
        Waits.until(() -> ((BaseQuickAdapter) ((RecyclerView) h.findViewById(R.id.vp).findViewById(R.id.rv)).getAdapter()).getData().size() == 1);
        RecyclerView list = h.findViewById(R.id.vp).findViewById(R.id.rv);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(no, text(list.getChildAt(0), R.id.tv_no));
        assertEquals("审核中", text(list.getChildAt(0), R.id.tv_status));
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), next.getComponent().getClassName());

        ClockingRoutes.approve(no, 3, "王经理", "时间不对");
        AttendanceDetailActivity d = Robolectric.buildActivity(AttendanceDetailActivity.class, next).setup().get();
        Waits.until(() -> d.findViewById(R.id.tv_approver_name) != null);
        View root = d.getWindow().getDecorView();
        assertEquals("审批人：王经理", text(root, R.id.tv_approver_name));
        assertEquals("已退回", text(root, R.id.tv_status));
        assertEquals("时间不对", text(root, R.id.tv_opinion_value));

        AttendanceHistoryActivity h2 = Robolectric.buildActivity(AttendanceHistoryActivity.class).setup().get();
        ViewGroup vp = h2.findViewById(R.id.vp);
        Waits.until(() -> returnedRow(vp) != null);
        returnedRow(vp).findViewById(R.id.rl_root).performClick();
        AddAttendanceActivity f2 = Robolectric.buildActivity(AddAttendanceActivity.class, shadowOf(h2).getNextStartedActivity()).setup().get();
        Waits.until(() -> f2.findViewById(R.id.tv_attendance_type) != null);
        assertEquals("上班卡(09:00)", text(f2.getWindow().getDecorView(), R.id.tv_attendance_type));
        submitWithReason(f2);
        Waits.until(() -> ClockingRoutes.applications.get(no).get("status").getAsInt() == 1);
        assertEquals(1, ClockingRoutes.applications.size());
    }

    static void submitWithReason(AddAttendanceActivity f) {
        Waits.until(() -> {
            f.findViewById(R.id.rl_matter).performClick();
            return ShadowDialog.getLatestDialog() instanceof ActionSheet;
        });
        ShadowDialog.getLatestDialog().findViewById(102).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        f.findViewById(R.id.tv_commit).performClick();
    }

    static View returnedRow(ViewGroup vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            RecyclerView rv = vp.getChildAt(i).findViewById(R.id.rv);
            rv.measure(1080, 1920);
            rv.layout(0, 0, 1080, 1920);
            if (rv.getChildCount() > 0 && "已退回".equals(text(rv.getChildAt(0), R.id.tv_status))) return rv.getChildAt(0);
        }
        return null;
    }

    @Test
    public void dailyReminderNotifiesUntilClockedIn() {
        // As UApplication (not in the build) does; a plain Activity stands in for its MainActivity.
        BaseApplication.mainHandler = new Handler(Looper.getMainLooper());
        Router.register("MainActivity", android.app.Activity.class);
        int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK), n = dow == Calendar.SUNDAY ? 7 : dow - 1;
        AppConfig c = AppConfig.getInstance();
        c.putString("key_alarm_switch", "1");
        c.putString("key_week_alarm_" + n, "1");
        c.putString("key_alarm_switch_off", "1");
        c.putString("key_week_alarm_off_" + n, "1");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        AlarmReceiverOn.scheduleAt(at);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Waits.until(() -> shadowOf(nm).getNotification(110) != null);
        assertEquals(99, shadowOf(shadowOf(nm).getNotification(110).contentIntent).getSavedIntent().getIntExtra("push_type", 0));

        nm.cancelAll();
        ClockingRoutes.beats.computeIfAbsent(EMP, k -> new TreeMap<>()).put(today, new String[]{"08:30:00", null});
        AlarmReceiverOn.scheduleAt(at);
        AlarmReceiverOff.scheduleAt(at);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Waits.until(() -> shadowOf(nm).getNotification(111) != null);
        assertNull(shadowOf(nm).getNotification(110));
    }

    @Test
    public void unknownCorrectionShowsServerMessage() {
        AttendanceDetailActivity d = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent().putExtra("workflowNumber", "BK999999")).setup().get();
        Waits.until(() -> "补考勤单不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(d.findViewById(R.id.tv_approver_name));
    }
}
