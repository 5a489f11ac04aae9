/*
 * Drives the schedule views end to end under Robolectric: the home fragment's week and day tabs,
 * choosing a participant through search, sending a schedule card through the DDShareApiFactory and
 * WWAPIFactory share APIs, and writing an event into the phone calendar with
 * CalendarReminderUtils. Data is seeded into ScheduleRoutes with schedule. Screens are chained by
 * reading each started Intent with next and building the target activity from it. Results are read
 * from view text, shadow dialogs, the share factories' last sent fields and ShadowContentResolver
 * records.
 */
package com.sydenex.schedule;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.sydenex.base.Waits;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.activity.ScheduleShareActivity;
import com.sydenex.schedule.activity.SearchContactActivity;
import com.sydenex.schedule.activity.StaffSelectActivity;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.commom.CalendarReminderUtils;
import com.sydenex.schedule.fragment.HomeScheduleFragment;
import com.sydenex.schedule.widget.DayScheduleWaterfallView;
import com.sydenex.schedule.widget.ScheduleWaterfallView;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleViewsTest extends ScheduleTestBase {
    /**
     * Hosts the fragment under the content view of a plain AppCompatActivity; commitNow attaches
     * it synchronously, so getView is non-null on return.
     */
    private static HomeScheduleFragment home() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeScheduleFragment home = new HomeScheduleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // the month tab opens in a post after the first layout; a tab tap only comes after it
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static List<String> tiles(View root, Class<? extends View> grid, int id) {
        List<String> found = new ArrayList<>();
        // Collects, in tree order, the texts of TextViews with the given id inside every view of
        // type grid, so tiles of other views are ignored.
        for (View g : all(root, grid)) for (TextView t : all(g, TextView.class)) if (t.getId() == id) found.add(t.getText().toString());
        return found;
    }

    // overlapping schedules share one tile that counts both
    @Test
    public void weekTabMergesOverlappingSchedules() {
        schedule("E001", "晨会", today(9), today(10));
        // Starts 15 minutes (900000 ms) into the first schedule and runs to 11:00, so the two
        // overlap from 09:15 to 10:00.
        schedule("E001", "评审", today(9) + 900000, today(11));
        HomeScheduleFragment home = home();
        click(home.getView().findViewById(R.id.tv_2));
        Waits.until(() -> tiles(home.getView(), ScheduleWaterfallView.class, R.id.tv_tip).contains("晨会"));
        // One count tile reading 2, rather than one tile per schedule.
        assertEquals(Collections.singletonList("2"), tiles(home.getView(), ScheduleWaterfallView.class, R.id.tv_num));
    }

    @Test
    public void dayTabShowsTheDaysSchedule() {
        schedule("E001", "晨会", today(9), today(10));
        HomeScheduleFragment home = home();
        // Day tiles prefix the topic with 主题：, hence the exact text waited for.
        click(home.getView().findViewById(R.id.tv_3));
        Waits.until(() -> tiles(home.getView(), DayScheduleWaterfallView.class, R.id.tv_tip).contains("主题：晨会"));
    }

    @Test
    public void participantFoundBySearchIsReturned() {
        StaffSelectActivity staff = Robolectric.buildActivity(StaffSelectActivity.class).setup().get();
        click(staff.findViewById(R.id.rl_search));
        // The search screen is built from the same Intent that was started, so the result handed
        // back later matches that request.
        Intent open = next(staff);
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class, open).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("王");
        click(search.findViewById(R.id.tv_search));
        RecyclerView rv = search.findViewById(R.id.rv);
        // Searching 王 yields exactly one row among the ContactRoutes employees.
        Waits.until(() -> rows(rv).size() == 1);
        click(row(rv, 0, R.id.cl_root));
        // The result of the separately built search activity is passed to the staff screen by
        // hand, with result code 1.
        shadowOf(staff).receiveResult(open, 1, shadowOf(search).getResultIntent());
        click(staff.findViewById(R.id.tv_confirm));
        // The data extra is a list of DeptInfo, and the searched employee comes first.
        List<?> data = (List<?>) shadowOf(staff).getResultIntent().getSerializableExtra("data");
        assertEquals("E003", ((DeptInfo) data.get(0)).getEmpCode());
    }

    @Test
    public void scheduleCardIsSentToDingTalkOnceInstalledAndToWeCom() {
        // lastSentReq is static, so it is cleared to keep a request from an earlier test from
        // spoiling the null check.
        DDShareApiFactory.lastSentReq = null;
        // Set one day (86400000 ms) ahead, with E003 as participant.
        long sid = schedule("E001", "周会", today(9) + 86400000L, today(10) + 86400000L, "E003").id;
        ScheduleDetailActivity view = Robolectric.buildActivity(ScheduleDetailActivity.class, new Intent().putExtra("scheduleId", sid)).setup().get();
        // The button reading 编辑 marks the detail as loaded before sharing.
        Waits.until(() -> "编辑".equals(text(view, R.id.bt_accept)));
        click(view.findViewById(R.id.bt_share));
        // share_layout in the share dialog starts ScheduleShareActivity, read back with next.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_layout));
        ScheduleShareActivity share = Robolectric.buildActivity(ScheduleShareActivity.class, next(view)).setup().get();
        assertEquals("周会", text(share, R.id.tv_test));
        click(share.findViewById(R.id.ll_dd));
        // With the DD package not installed, an alert is shown and nothing is sent.
        assertEquals("您的设备没有安装钉钉", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, DDShareApiFactory.lastSentReq);
        // Installing both packages in the shadow package manager makes both apps count as present
        // for the next taps.
        for (String pkg : new String[]{DDShareApiFactory.DD_PACKAGE, WWAPIFactory.WW_PACKAGE}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        click(share.findViewById(R.id.ll_dd));
        // Once installed, the card goes out as an image message.
        assertTrue(((SendMessageToDD.Req) DDShareApiFactory.lastSentReq).mMediaMessage.mMediaObject instanceof DDImageMessage);
        click(share.findViewById(R.id.ll_wwx));
        // The WWAPIFactory message is an image whose file path ends in uwt/share_view.jpg.
        assertTrue(((WWMediaImage) WWAPIFactory.lastSentMessage).filePath.endsWith("uwt/share_view.jpg"));
    }

    // the event goes into the first calendar with its reminder, then is removed
    @Test
    public void scheduleIsCopiedIntoThePhoneCalendar() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The calendars query returns one row with _ID 7, so the event must be filed under
        // calendar 7.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        // The last argument, 15, is the reminder lead time in minutes.
        long id = CalendarReminderUtils.addEvent(RuntimeEnvironment.getApplication(), "周会", "三楼", today(9), today(10), 15);
        assertTrue(id > 0);
        // Insert order matters: the event is the first insert and its reminder the second.
        android.content.ContentValues event = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(7, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        assertEquals("周会", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(today(9), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        android.content.ContentValues reminder = resolver.getInsertStatements().get(1).getContentValues();
        // The reminder is linked to the returned event id.
        assertEquals(id, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(15, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        CalendarReminderUtils.deleteEvent(RuntimeEnvironment.getApplication(), id);
        // deleteEvent passes the event id as the first selection argument.
        assertEquals(String.valueOf(id), resolver.getDeleteStatements().get(0).getSelectionArgs()[0]);
    }
}
