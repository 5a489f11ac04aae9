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
