/*
 * Gives the schedule tests a common starting state and helpers. setUp grants storage and
 * phone-state permissions, starts StubServer, initializes DeviceInfo, clears ContactRoutes,
 * ScheduleRoutes, the ScheduleEmpCode cache and DayScheduleActivity.shareSearchMode, then logs in
 * as E001. endScreens closes every screen after each test. Test data goes straight into
 * ScheduleRoutes through schedule, and the view helpers click past the click throttle, read texts,
 * lay out RecyclerView rows and walk view trees.
 */
package com.sydenex.schedule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydenex.base.Screens;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.commom.ScheduleEmpCode;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.ContactRoutes;
import stub.ScheduleRoutes;
import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Server, user and view helpers for the schedule screens' tests. */
public abstract class ScheduleTestBase {
    @Before
    public void setUp() throws Exception {
        // Granted up front so screens built later find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        StubServer.start();
        // the launch (WelcomeActivity) sets the device id that screens report as they close
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), null);
        // Static stores outlive a single test; resetting them keeps one test's schedules, shares,
        // cached codes and search mode out of the next.
        ContactRoutes.reset();
        ScheduleRoutes.reset();
        ScheduleEmpCode.clearCache();
        DayScheduleActivity.shareSearchMode = 0;
        // Must follow ContactRoutes.reset, because login reads the employee's name and org from
        // ContactRoutes.emps.
        login("E001");
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    /**
     * code must be a key of ContactRoutes.emps; an unknown code makes get return null and the name
     * lookup throws NullPointerException.
     */
    static void login(String code) {
        UserInfo user = new UserInfo();
        user.setEmpCode(code);
        user.setEmpName(ContactRoutes.emps.get(code).empName);
        user.setOrgId(ContactRoutes.emps.get(code).orgId);
        UserManager.getInstance().setUserInfo(user);
    }

    /** A schedule created by creator with the given people, as the server holds it. */
    static ScheduleRoutes.Schedule schedule(String creator, String topic, long start, long end, String... people) {
        ScheduleRoutes.Schedule s = new ScheduleRoutes.Schedule();
        // Ids start at 1000 and follow the map size, so the first schedule gets 1000 and the
        // second 1001; they stay distinct only while nothing is removed.
        s.id = 1000 + ScheduleRoutes.schedules.size();
        s.createEmp = creator;
        s.topic = topic;
        s.start = start;
        s.end = end;
        // people may be empty, which leaves an empty participants array.
        s.participants = new JsonArray();
        for (String p : people) {
            JsonObject o = new JsonObject();
            o.addProperty("orgEmpCode", p);
            o.addProperty("orgEmpName", ContactRoutes.emps.get(p).empName);
            // Every participant is added with participationType 2.
            o.addProperty("participationType", 2);
            s.participants.add(o);
        }
        // Stored straight into the server map without a request, so screens see it on their next
        // load.
        ScheduleRoutes.schedules.put(s.id, s);
        return s;
    }

    /** Waits out the 200 ms click throttle of bindClick, then clicks. */
    static void click(View v) {
        try {
            Thread.sleep(210);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        // Running the main-looper tasks the click posted makes toasts, dialogs and started
        // activities visible when click returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView rv) {
        // Assumes the adapter is a BaseQuickAdapter; getData is its data list, so rows can be
        // counted before any layout.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Lays the list out and returns the view id of row pos. */
    static View row(RecyclerView rv, int pos, int id) {
        // Without measure and layout the RecyclerView creates no view holders and
        // findViewHolderForAdapterPosition returns null; the 6000 px height leaves room for the
        // rows the tests touch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** Every view of the given type under root. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        // Depth-first: root first, then each child subtree in order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Today at the given hour. */
    static long today(int hour) {
        // Keeps today's date in the default time zone and zeroes everything below the hour, so
        // today(9) is 09:00:00.000 local time.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
