/*
 * Checks schedule rules under Robolectric: lunar day labels from LunarCalender, which employee
 * code and org id ScheduleEmpCode reports for the shown calendar versus the search slot, and
 * refusals that the form and share screens report as toasts. Each test starts from the state
 * ScheduleTestBase.setUp resets, logged in as E001, so expected values such as E001 and org 10
 * come from that login and the ContactRoutes employees. Screens are built with
 * Robolectric.buildActivity and driven by click. Results are read from ShadowToast, ShadowDialog
 * and the ScheduleRoutes collections.
 */
package com.sydenex.schedule;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Waits;
import com.sydenex.schedule.activity.AddShareActivity2;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.commom.LunarCalender;
import com.sydenex.schedule.commom.ScheduleEmpCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import stub.ScheduleRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest extends ScheduleTestBase {
    @Test
    public void lunarLabelsNameTheMonthOnItsFirstDay() {
        // The boolean decides the first day of a lunar month: with true it yields the month name
        // (正月), with false the day label (初一), and 2024-02-10 is asserted as such a first day.
        LunarCalender lunar = LunarCalender.getInstance();
        assertEquals("正月", lunar.getLunarDate(2024, 2, 10, true));
        assertEquals("初一", lunar.getLunarDate(2024, 2, 10, false));
        // getLunarDayText with true on a day that is not the first of a month still yields the
        // plain day label.
        assertEquals("初二", lunar.getLunarDayText(2024, 2, 11, true));
        // Day 20 is written 二十 and day 21 as 廿一, so 2024-02-29 and 2024-03-01 check both forms
        // across the solar month change.
        assertEquals("二十", lunar.getLunarDate(2024, 2, 29, true));
        assertEquals("廿一", lunar.getLunarDate(2024, 3, 1, true));
        // 2023-03-22 opens a leap second month, so the month name carries the 闰 prefix.
        assertEquals("闰二月", lunar.getLunarDate(2023, 3, 22, true));
    }

    @Test
    public void shownCalendarFallsBackToTheUserAndSearchUsesItsOwnSlot() {
        // Before anything is saved, both getters fall back to the logged-in user E001 and its org
        // 10, set by login in setUp.
        assertEquals("E001", ScheduleEmpCode.getEmpCode2(false));
        assertEquals("10", ScheduleEmpCode.getOrgId(true));
        // saveEmpInfo sets the shown calendar's employee, while putTempEmpInfo fills search slot 0
        // as a separate store.
        ScheduleEmpCode.saveEmpInfo("E005", "刘洋", "1");
        ScheduleEmpCode.putTempEmpInfo(0, new ScheduleEmpCode.TempEmpInfo("E003", "王强", "12"));
        // The saved E005 and the slot 0 entry (E003, org 12) are read back side by side, so
        // neither store overwrites the other.
        assertEquals("E005", ScheduleEmpCode.getEmpCode(false));
        assertEquals("E003", ScheduleEmpCode.getEmpCode2(true));
        assertEquals("12", ScheduleEmpCode.getOrgId2(true));
        // The cached code follows saveEmpInfo, not the temp slot.
        assertEquals("E005", ScheduleEmpCode.getCachedEmpCode());
    }

    @Test
    public void startAfterEndIsRefusedBeforeSending() {
        // isCreate opens the form empty in create mode.
        ScheduleDetailActivity form = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("isCreate", true)).setup().get();
        // With no topic the accept button stops at the first check and toasts a prompt for the
        // topic.
        click(form.findViewById(R.id.bt_accept));
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tv_v_1)).setText("复盘");
        // Start is set to 11:00 today and end to 10:00, so start lies one hour after end.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView) form.findViewById(R.id.tv_v2)).setText(f.format(today(11)));
        ((TextView) form.findViewById(R.id.tv_v_3)).setText(f.format(today(10)));
        // This second click passes the topic check and fails only on the time order.
        click(form.findViewById(R.id.bt_accept));
        assertEquals("日程开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
        // No schedule reached the server, so the order check runs before any request is sent.
        assertTrue(ScheduleRoutes.schedules.isEmpty());
    }

    @Test
    public void sharingNobodyOrTwiceIsRefused() {
        // The share tree loads its rows asynchronously, hence the wait for four rows before any
        // tap.
        AddShareActivity2 tree = Robolectric.buildActivity(AddShareActivity2.class).setup().get();
        RecyclerView rv = tree.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 4);
        // Confirming with nothing selected toasts a prompt to choose people.
        click(tree.findViewById(R.id.tv_confirm));
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        // A share from E001 to E005 is put on the server first, so selecting row 3 and confirming
        // meets an existing share.
        ScheduleRoutes.Share s = new ScheduleRoutes.Share();
        s.owner = "E001";
        s.viewer = "E005";
        ScheduleRoutes.shares.add(s);
        click(row(rv, 3, R.id.cl_root));
        click(tree.findViewById(R.id.tv_confirm));
        // The toast reports the viewer as already shared, and shares still holds only the
        // pre-added record, so no duplicate was written.
        Waits.until(() -> "已共享给刘洋".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ScheduleRoutes.shares.size());
    }

    @Test
    public void cancelledScheduleShowsTheDeleteDialogToParticipants() {
        // E003 created the schedule and the logged-in E001 is only a participant.
        ScheduleRoutes.Schedule s = schedule("E003", "预算评审", today(9), today(10), "E001");
        s.deleted = true;
        ScheduleDetailActivity view = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("scheduleId", s.id)).setup().get();
        // The dialog appears only after the asynchronous load, hence the wait on its type.
        Waits.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.sydenex.schedule.widget.DeleteDialog);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("该日程已取消", ((TextView) d.findViewById(R.id.tv_topic)).getText().toString());
        // Confirming the dialog finishes the detail screen.
        click(d.findViewById(R.id.tv_confirm));
        assertTrue(view.isFinishing());
    }
}
