/*
 * Robolectric tests for the schedule module that drive its activities and fragments against
 * StubServer, whose ScheduleRoutes hold schedules, shares, contact groups and their response, urge
 * and delegate records. Helpers such as schedule, click, row, rows, next, text, all, today and
 * login come from ScheduleTestBase, and checks assume the current user is E001, as the createEmp
 * assertion shows. Each test seeds the routes, opens a screen, acts on it and then checks both
 * what the screen shows and what reached the routes. Child-screen results are passed back with
 * receiveResult, and asynchronous loads are awaited with Waits.until.
 */
package com.sydenex.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.Waits;
import com.sydenex.schedule.activity.AddShareActivity2;
import com.sydenex.schedule.activity.AddShareActivity;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.GroupActivity;
import com.sydenex.schedule.activity.GroupMembersSelectActivity;
import com.sydenex.schedule.activity.InvolvementActivity;
import com.sydenex.schedule.activity.InvolvementSelectActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.activity.YearCalendarActivity;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.GScheduleInfo;
import com.sydenex.schedule.commom.LunarCalender;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.fragment.HomeScheduleFragment;
import com.sydenex.schedule.fragment.SchedulesFragment;
import com.sydenex.schedule.widget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stub.ScheduleRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends ScheduleTestBase {
    /**
     * Opens the detail screen for a stored schedule id, without the isCreate extra.
     */
    private static ScheduleDetailActivity detail(long id) {
        return Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("scheduleId", id)).setup().get();
    }

    @Test
    public void yearViewHandsBackTheTappedMonth() {
        YearCalendarActivity year = Robolectric.buildActivity(YearCalendarActivity.class).setup().get();
        RecyclerView rv = year.findViewById(R.id.recycler);
        // Taps the c3 cell of row 1 in the year grid.
        click(row(rv, 1, R.id.c3));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(shadowOf(year).getResultIntent().getLongExtra("time", 0));
        // Result code 1, with the chosen month in the time extra.
        assertEquals(1, shadowOf(year).getResultCode());
        // The year is checked against this one, taking one off when the returned month wrapped
        // past December. Example: in November (month 10) the expected month is (10 + 2) % 12 = 0,
        // January; 0 < 10, so the returned year minus one must equal this year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), c.get(Calendar.YEAR) - (c.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH) ? 1 : 0));
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 2) % 12, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void createPicksTimesAndSubmits() {
        // Create mode: a topic is typed and the start and end pickers are confirmed with their
        // preset values.
        ScheduleDetailActivity form = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("isCreate", true)).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.tv_v_1)).setText("周会");
        click(form.findViewById(R.id.rl_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.rl_3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(form.findViewById(R.id.bt_accept));
        // Waits for the form to finish before reading what the routes stored.
        Waits.until(form::isFinishing);
        ScheduleRoutes.Schedule s = ScheduleRoutes.schedules.values().iterator().next();
        assertEquals("周会", s.topic);
        // Creator is E001; reminder 15 minutes and push mode "1,2" are the values left untouched
        // by the form.
        assertEquals("E001", s.createEmp);
        assertEquals(15, s.reminderMinutes);
        assertEquals("1,2", s.pushMode);
        // Stored start matches the start shown on the form, to the minute.
        assertEquals(text(form, R.id.tv_v2), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(s.start));
    }

    @Test
    public void participantSeesTheScheduleAndAccepts() {
        long now = System.currentTimeMillis();
        // Created by E003 with E001 and E002 as participants, an hour from now; E001 views it.
        ScheduleRoutes.Schedule s = schedule("E003", "预算评审", now + 3600000, now + 7200000, "E001", "E002");
        ScheduleDetailActivity view = detail(s.id);
        Waits.until(() -> text(view, R.id.tv_v_1).equals("预算评审"));
        assertEquals("王强(HR003)", text(view, R.id.tv_v_8));
        // Counter is acceptances over participants: 0 of 2 before E001 accepts.
        assertEquals("参与人(0/2)", text(view, R.id.tv_5));
        assertEquals("接受", text(view, R.id.bt_accept));
        click(view.findViewById(R.id.bt_accept));
        Waits.until(() -> "已接受".equals(text(view, R.id.bt_accept)));
        // Accepting stores response 1 for E001 and disables the refuse button.
        assertEquals(Integer.valueOf(1), s.notices.get("E001"));
        assertTrue(!view.findViewById(R.id.bt_refuse).isEnabled());
    }

    // The meeting page left with Back no longer waits to hand a schedule back.
    @Test
    public void meetingPageLeftWithBackEndsItsReturn() {
        long now = System.currentTimeMillis();
        ScheduleRoutes.Schedule s = schedule("E001", "评审会", now + 3600000, now + 7200000);
        // A boardroom reservation id, which ends up in the meeting page's URL.
        s.boardroomReserveId = "B1";
        String apps = "[{\"id\":60,\"appName\":\"会议室预定\",\"url\":\"http://meet.example/\",\"technologyType\":1}]";
        // Seeds a cached app list of one meeting app entry, JSON encoded as Base64 without padding
        // under a key holding the user code E001.
        AppConfig.getInstance().putString("key_app_list_2021_E001", android.util.Base64.encodeToString(apps.getBytes(), android.util.Base64.NO_PADDING));
        ScheduleDetailActivity view = detail(s.id);
        Waits.until(() -> "编辑".equals(text(view, R.id.bt_accept)));
        click(view.findViewById(R.id.bt_accept));
        // In edit mode, confirming the time picker from rl_2 starts the meeting page carrying
        // conferenceId=B1.
        click(view.findViewById(R.id.rl_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Intent meeting = next(view);
        assertTrue(meeting.getStringExtra("url").contains("conferenceId=B1"));
        // jumpForResult holds 2022 while the meeting page is open and is emptied once the
        // cancelled result comes back.
        assertEquals("2022", AppConfig.getInstance().getString("jumpForResult"));
        shadowOf(view).receiveResult(meeting, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("", AppConfig.getInstance().getString("jumpForResult"));
    }

    @Test
    public void creatorEditsThenDeletes() {
        long now = System.currentTimeMillis();
        ScheduleRoutes.Schedule s = schedule("E001", "周会", now + 3600000, now + 7200000, "E003");
        ScheduleDetailActivity view = detail(s.id);
        Waits.until(() -> "编辑".equals(text(view, R.id.bt_accept)));
        // The first tap switches the button into submit mode; the second submits.
        click(view.findViewById(R.id.bt_accept));
        assertEquals("提交", text(view, R.id.bt_accept));
        ((android.widget.EditText) view.findViewById(R.id.tv_v_1)).setText("周会改期");
        click(view.findViewById(R.id.bt_accept));
        Waits.until(view::isFinishing);
        assertEquals("周会改期", s.topic);
        // The participant list survives the edit.
        assertEquals("E003", s.participants.get(0).getAsJsonObject().get("orgEmpCode").getAsString());

        ScheduleDetailActivity again = detail(s.id);
        // A fresh detail view for the creator offers delete on the refuse button; confirming the
        // dialog sets the deleted flag on the routes.
        Waits.until(() -> "删除".equals(text(again, R.id.bt_refuse)));
        click(again.findViewById(R.id.bt_refuse));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Waits.until(again::isFinishing);
        assertTrue(s.deleted);
    }

    @Test
    public void shareMyCalendarThenStopSharing() {
        AddShareActivity list = Robolectric.buildActivity(AddShareActivity.class).setup().get();
        // bt_add starts the organisation picker, which the test then builds from that intent.
        click(list.findViewById(R.id.bt_add));
        Intent pick = next(list);
        assertEquals(AddShareActivity2.class.getName(), pick.getComponent().getClassName());
        AddShareActivity2 tree = Robolectric.buildActivity(AddShareActivity2.class, pick).setup().get();
        RecyclerView rv = tree.findViewById(R.id.rv);
        // The tree is expected to show four rows; row 3 is the person picked.
        Waits.until(() -> rows(rv).size() == 4);
        click(row(rv, 3, R.id.cl_root));
        click(tree.findViewById(R.id.tv_confirm));
        Waits.until(tree::isFinishing);
        assertEquals("E005", ScheduleRoutes.shares.get(0).viewer);

        // Result code 1 makes the share list reload and show the new person; its delete button
        // then removes the share from the routes too.
        shadowOf(list).receiveResult(pick, 1, null);
        RecyclerView shared = list.findViewById(R.id.rv);
        Waits.until(() -> rows(shared).size() == 1);
        assertEquals("刘洋", ((TextView) row(shared, 0, R.id.tv_contact_name)).getText().toString());
        click(row(shared, 0, R.id.btnDelete));
        Waits.until(() -> rows(shared).isEmpty());
        assertTrue(ScheduleRoutes.shares.isEmpty());
    }

    @Test
    public void contactGroupIsCreatedFilledAndPicked() {
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // bt_accept opens a name dialog; confirming creates the group on the routes and lists it.
        click(groups.findViewById(R.id.bt_accept));
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_input)).setText("项目组");
        click(input.findViewById(R.id.tv_confirm));
        RecyclerView rv = groups.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        ScheduleRoutes.Group g = ScheduleRoutes.groups.values().iterator().next();
        assertEquals("项目组", g.name);

        // Opening the group starts the member screen for that group.
        click(row(rv, 0, R.id.cl_root));
        Intent open = next(groups);
        InvolvementSelectActivity members = Robolectric.buildActivity(InvolvementSelectActivity.class, open).setup().get();
        // Member added on the routes before bt_accept, so the member screen's later reload
        // includes it next to the picked one.
        g.members.put("E003", "王强");
        click(members.findViewById(R.id.bt_accept));
        Intent add = next(members);
        assertEquals(GroupMembersSelectActivity.class.getName(), add.getComponent().getClassName());
        DeptInfo picked = new com.google.gson.Gson().fromJson("{\"empCode\":\"E002\",\"empName\":\"李娜\",\"itemType\":1}", DeptInfo.class);
        // Picker result carries one DeptInfo with itemType 1, as a serializable list under data.
        shadowOf(members).receiveResult(add, 1, new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(picked))));
        RecyclerView mrv = members.findViewById(R.id.rv);
        Waits.until(() -> rows(mrv).size() == 2);
        // Asserted order is the member seeded on the routes, then the picked one.
        assertEquals(java.util.Arrays.asList("E003", "E002"), new ArrayList<>(g.members.keySet()));

        // A result from the member screen makes the group list reload with the new member count.
        shadowOf(groups).receiveResult(open, 0, null);
        Waits.until(() -> rows(rv).size() == 1 && ((com.sydenex.schedule.bean.GroupInfoBean) rows(rv).get(0)).getGroupMembers().size() == 2);
        // Selecting the group's radio button and confirming returns its two members as data.
        click(row(rv, 0, R.id.rb));
        click(groups.findViewById(R.id.tv_confirm));
        List<?> data = (List<?>) shadowOf(groups).getResultIntent().getSerializableExtra("data");
        assertEquals(2, data.size());
    }

    @Test
    public void responsesAreCountedAndTheSilentAreUrged() {
        long now = System.currentTimeMillis();
        // Three participants: E003 accepted (1), E004 refused (2), E002 has not answered.
        ScheduleRoutes.Schedule s = schedule("E001", "项目启动", now + 3600000, now + 7200000, "E002", "E003", "E004");
        s.notices.put("E003", 1);
        s.notices.put("E004", 2);
        ScheduleDetailActivity view = detail(s.id);
        // The counter counts only acceptances: 1 of 3.
        Waits.until(() -> "参与人(1/3)".equals(text(view, R.id.tv_5)));
        click(view.findViewById(R.id.rl_5));
        Intent open = next(view);
        // The creator opens the response screen with editPermission set.
        assertTrue(open.getBooleanExtra("editPermission", false));
        InvolvementActivity inv = Robolectric.buildActivity(InvolvementActivity.class, open).setup().get();
        Waits.until(() -> "未响应(1)".equals(text(inv, R.id.tv_1)));
        assertEquals("已接受(1)", text(inv, R.id.tv_2));
        assertEquals("已拒绝(1)", text(inv, R.id.tv_3));
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) inv.findViewById(R.id.viewpager)).getAdapter();
        assertEquals("未响应 已接受 已拒绝", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2));
        // Urge-all from the popup urges only the participant who has not answered, E002.
        click(inv.findViewById(R.id.ll_urge));
        click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_urge_all));
        Waits.until(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("E002"), s.urged);
    }

    @Test
    public void homeTabShowsTheMonthWithDotsLunarDaysAndTheDayAgenda() {
        // Own schedule today plus a share that lets E001 see E005's calendar.
        schedule("E001", "晨会", today(9), today(10));
        ScheduleRoutes.Share share = new ScheduleRoutes.Share();
        share.owner = "E005";
        share.viewer = "E001";
        ScheduleRoutes.shares.add(share);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeScheduleFragment home = new HomeScheduleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        android.widget.LinearLayout people = home.getView().findViewById(R.id.ll_container);
        // The people strip lists the one shared person.
        Waits.until(() -> people.getChildCount() == 1);
        assertEquals("刘洋", text(people.getChildAt(0), R.id.tv_emp_name));

        Waits.until(() -> agenda(home.getView()).contains("晨会"));
        CalendarView month = null;
        // Of the CalendarView pages found, the one whose calendar month is the current month is
        // used.
        for (CalendarView c : all(home.getView(), CalendarView.class)) if (c.getCalendar() != null && c.getCalendar().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) month = c;
        CalendarView shown = month;
        Waits.until(() -> dot(shown, today(0)) == View.VISIBLE);
        // Neighbour day without a schedule: tomorrow when today is the 1st, so the day stays in
        // this month, otherwise yesterday. Example: on the 15th it checks the 14th.
        assertEquals(View.INVISIBLE, dot(shown, today(0) + 86400000L * (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1)));
        Calendar c = Calendar.getInstance();
        // The day cell's second line shows the lunar date LunarCalender gives for today.
        assertEquals(LunarCalender.getInstance().getLunarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), true), text(cell(shown, today(0)), R.id.tv_day_2));

        // picking the shared person's calendar reloads every view for E005
        click(people.getChildAt(0));
        assertEquals("E005", ScheduleEmpCode.getEmpCode2(false));
        Waits.until(() -> !agenda(home.getView()).contains("晨会"));
    }

    @Test
    public void colleagueLookupShowsTheirCalendarAsBusy() {
        schedule("E005", "董事会", today(14), today(16));
        // With flag set, confirming returns the picked person's empCode in the result intent.
        AddShareActivity2 pick = Robolectric.buildActivity(AddShareActivity2.class, new Intent().putExtra("flag", true)).setup().get();
        RecyclerView rv = pick.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 4);
        click(row(rv, 3, R.id.cl_root));
        click(pick.findViewById(R.id.tv_confirm));
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("E005", result.getStringExtra("empCode"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeScheduleFragment home = new HomeScheduleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Request 100 with result 1 makes the home fragment start the day view with isFromSearch
        // set.
        home.onActivityResult(100, 1, result);
        Intent search = next(host);
        assertTrue(search.getBooleanExtra("isFromSearch", false));
        DayScheduleActivity other = Robolectric.buildActivity(DayScheduleActivity.class, search).setup().get();
        Waits.until(() -> agenda(other.getWindow().getDecorView()).contains("董事会"));
        // Static shareSearchMode is 2 in this lookup.
        assertEquals(2, DayScheduleActivity.shareSearchMode);
        // In each non-empty schedule list, row 1 shows the busy label in its name view for the
        // other person's schedule.
        for (RecyclerView rv2 : all(other.getWindow().getDecorView(), RecyclerView.class)) {
            if (rv2.getAdapter() instanceof com.sydenex.schedule.adapter.ScheduleListAdapter && !rows(rv2).isEmpty()) {
                assertEquals("繁忙", ((TextView) row(rv2, 1, R.id.tv_name)).getText().toString());
            }
        }
        // Starts from the last logged request and replaces it with each querySchedule request in
        // turn, ending on the last one; it carries empCode E005 and vipSearchFlag 2.
        StubServer.Request sent = StubServer.log.get(StubServer.log.size() - 1);
        for (StubServer.Request r : StubServer.log) if (r.path.endsWith("schedule/querySchedule")) sent = r;
        assertEquals("E005", sent.str("empCode"));
        assertEquals("2", sent.str("vipSearchFlag"));
    }

    /** The agenda list around today, in a host screen. */
    static SchedulesFragment agenda() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SchedulesFragment list = new SchedulesFragment();
        // Selected date is set before the fragment is attached, so its first load starts from
        // today.
        list.setSelectedDate(System.currentTimeMillis());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    static void pullEarlier(SchedulesFragment list) {
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.getView().findViewById(R.id.srl)).autoRefresh();
    }

    @Test
    public void agendaListsByDayAndPullsEarlierDays() {
        schedule("E001", "今日评审", today(15), today(16));
        schedule("E001", "明日培训", today(9) + 86400000L, today(11) + 86400000L);
        schedule("E001", "昨日复盘", today(9) - 86400000L, today(10) - 86400000L);
        SchedulesFragment list = agenda();
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        // The first load lists today and tomorrow but not yesterday: two rows.
        Waits.until(() -> rows(rv).size() == 2);
        assertEquals("今日评审", ((GScheduleInfo) rows(rv).get(0)).getScheduleTopic());
        GScheduleInfo tomorrow = (GScheduleInfo) rows(rv).get(1);
        // Tomorrow's date label begins with its short date, a space and the weekday prefix.
        assertTrue(tomorrow.getDate().startsWith(tomorrow.getDate2() + " 周"));
        pullEarlier(list);
        Waits.until(() -> rows(rv).size() == 3);
        // Earlier days are put in front of the list.
        assertEquals("昨日复盘", ((GScheduleInfo) rows(rv).get(0)).getScheduleTopic());
        // Offline, the pull ends at once; back online, the next pull loads again.
        com.sydenex.base.manager.NetStateManager.getInstance().setNetworkEnable(false);
        pullEarlier(list);
        // The offline pull is let finish on the main looper before going back online.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.sydenex.base.manager.NetStateManager.getInstance().setNetworkEnable(true);
        // A schedule two days back is added, and the next pull finds it: four rows.
        schedule("E001", "前日总结", today(9) - 2 * 86400000L, today(10) - 2 * 86400000L);
        pullEarlier(list);
        Waits.until(() -> rows(rv).size() == 4);
    }

    // A pull for earlier days leaves the paging of later days open.
    @Test
    public void pullForEarlierDaysKeepsLaterDaysPaging() {
        // 101 daily meetings from tomorrow on and one yesterday; the first load is expected to
        // stop at 100 rows.
        for (int i = 1; i <= 101; i++) schedule("E001", "例会" + i, today(9) + i * 86400000L, today(10) + i * 86400000L);
        schedule("E001", "昨日复盘", today(9) - 86400000L, today(10) - 86400000L);
        SchedulesFragment list = agenda();
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 100);
        pullEarlier(list);
        // The pull puts yesterday in front: 101 rows.
        Waits.until(() -> rows(rv).size() == 101);
        // Scrolling to the end and fetching row 100 leads the list to load its next page, which
        // still works after the earlier pull: meeting 101 lands at index 101, after yesterday at 0
        // and meetings 1 to 100.
        rv.scrollToPosition(101);
        row(rv, 100, View.NO_ID);
        Waits.until(() -> rows(rv).size() == 102);
        assertEquals("例会101", ((GScheduleInfo) rows(rv).get(101)).getScheduleTopic());
    }

    @Test
    public void bookedRoomGoesIntoTheScheduleAndIsNoLongerFree() {
        // Create mode with the room-picker button; start and end are typed into the time views as
        // today(10) and today(11) plus one day.
        ScheduleDetailActivity form = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("isCreate", true).putExtra("isShowChooseMeetBtn", true)).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.tv_v_1)).setText("客户会");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView) form.findViewById(R.id.tv_v2)).setText(f.format(today(10) + 86400000L));
        ((TextView) form.findViewById(R.id.tv_v_3)).setText(f.format(today(11) + 86400000L));
        click(form.findViewById(R.id.tv_meeting_picker));
        Intent open = next(form);
        com.sydenex.schedule.activity.MeetingSelectActivity rooms = Robolectric.buildActivity(com.sydenex.schedule.activity.MeetingSelectActivity.class, open).setup().get();
        RecyclerView rv = rooms.findViewById(R.id.meetingRv);
        // Three free rooms for that slot; the first is picked by clicking its row.
        Waits.until(() -> rows(rv).size() == 3);
        click((View) row(rv, 0, R.id.meetingNameTv).getParent());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(rooms).getResultCode());
        // The picker result is passed back, and the form shows the chosen room's name.
        shadowOf(form).receiveResult(open, android.app.Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        assertEquals("总部大楼A座301会议室", text(form, R.id.tv_v_4_choose_tv));
        click(form.findViewById(R.id.bt_accept));
        Waits.until(form::isFinishing);
        ScheduleRoutes.Schedule s = ScheduleRoutes.schedules.values().iterator().next();
        // The stored schedule holds room R1 and the typed start.
        assertEquals("R1", s.boardroomId);
        assertEquals(today(10) + 86400000L, s.start);

        // The same picker intent now lists two rooms, without the booked one.
        com.sydenex.schedule.activity.MeetingSelectActivity again = Robolectric.buildActivity(com.sydenex.schedule.activity.MeetingSelectActivity.class, open).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.meetingRv);
        Waits.until(() -> rows(rv2).size() == 2);
    }

    @Test
    public void creatorAuthorisesADelegateWhoMayThenEdit() {
        ScheduleRoutes.Schedule s = schedule("E001", "周会", today(9) + 86400000L, today(10) + 86400000L, "E003");
        ScheduleDetailActivity view = detail(s.id);
        Waits.until(() -> "编辑".equals(text(view, R.id.bt_accept)));
        // The share dialog's authorise entry starts a single-choice picker.
        click(view.findViewById(R.id.bt_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sq_layout));
        Intent pick = next(view);
        assertTrue(pick.getBooleanExtra("single", false));
        DeptInfo e003 = new com.google.gson.Gson().fromJson("{\"empCode\":\"E003\",\"empName\":\"王强\"}", DeptInfo.class);
        // Result code 1 with E003 authorises them: a toast names them and the routes record E003
        // as a delegate.
        shadowOf(view).receiveResult(pick, 1, new Intent().putExtra("data", new ArrayList<>(Collections.singletonList(e003))));
        Waits.until(() -> "已授权给王强".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.delegates.contains("E003"));

        // Signed in as E003, the delegate gets the edit button on the same schedule.
        login("E003");
        ScheduleDetailActivity delegate = detail(s.id);
        Waits.until(() -> "编辑".equals(text(delegate, R.id.bt_accept)));
    }

    /**
     * Collects schedule topics from every list under root backed by ScheduleListAdapter.
     */
    private static List<String> agenda(View root) {
        List<String> topics = new ArrayList<>();
        for (RecyclerView rv : all(root, RecyclerView.class)) {
            if (rv.getAdapter() instanceof com.sydenex.schedule.adapter.ScheduleListAdapter) {
                for (Object o : rows(rv)) topics.add(((com.sydenex.schedule.bean.ScheduleInfo) o).getScheduleTopic());
            }
        }
        return topics;
    }

    private static View cell(CalendarView month, long day) {
        // Starts at child 7, so the first seven children are never matched; each cell is compared
        // by the yyyy-MM-dd of the time in its R.id.tv_day tag, so time of day is ignored.
        for (int i = 7; i < month.getChildCount(); i++) {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
            if (f.format(day).equals(f.format((long) month.getChildAt(i).getTag(R.id.tv_day)))) return month.getChildAt(i);
        }
        // A day with no cell fails the test instead of returning null.
        throw new AssertionError("no cell");
    }

    private static int dot(CalendarView month, long day) {
        // Visibility of the cell's point view, the schedule dot.
        return cell(month, day).findViewById(R.id.point).getVisibility();
    }
}
