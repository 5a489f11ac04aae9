package com.sydenex.schedule;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Waits;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.activity.YearCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.ScheduleRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends ScheduleTestBase {
    private static ScheduleDetailActivity detail(long id) {
        return Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("scheduleId", id)).setup().get();
    }

    // SCH-8
    @Test
    public void yearViewHandsBackTheTappedMonth() {
        YearCalendarActivity year = Robolectric.buildActivity(YearCalendarActivity.class).setup().get();
        RecyclerView rv = year.findViewById(R.id.recycler);
        click(row(rv, 1, R.id.c3));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(shadowOf(year).getResultIntent().getLongExtra("time", 0));
        assertEquals(1, shadowOf(year).getResultCode());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.YEAR) - (c.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH) ? 1 : 0));
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 2) % 12, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
    }

    // SCH-10
    @Test
    public void createPicksTimesAndSubmits() {
        ScheduleDetailActivity form = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("isCreate", true)).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.tv_v_1)).setText("周会");
        click(form.findViewById(R.id.rl_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.rl_3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.bt_accept));
        Waits.until(form::isFinishing);
        ScheduleRoutes.Schedule s = ScheduleRoutes.schedules.values().iterator().next();
        assertEquals("周会", s.topic);
        assertEquals("E001", s.createEmp);
        assertEquals(15, s.reminderMinutes);
        assertEquals("1,2", s.pushMode);
        assertEquals(text(form, R.id.tv_v2), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(s.start));
    }

    // SCH-9
    @Test
    public void participantSeesTheScheduleAndAccepts() {
        long now = System.currentTimeMillis();
        ScheduleRoutes.Schedule s = schedule("E003", "预算评审", now + 3600000, now + 7200000, "E001", "E002");
        ScheduleDetailActivity view = detail(s.id);
        Waits.until(() -> text(view, R.id.tv_v_1).equals("预算评审"));
        assertEquals("王强(HR003)", text(view, R.id.tv_v_8));
        assertEquals("参与人(0/2)", text(view, R.id.tv_5));
        assertEquals("接受", text(view, R.id.bt_accept));
        click(view.findViewById(R.id.bt_accept));
        Waits.until(() -> "已接受".equals(text(view, R.id.bt_accept)));
        assertEquals(Integer.valueOf(1), s.notices.get("E001"));
        assertTrue(!view.findViewById(R.id.bt_refuse).isEnabled());
    }
}
