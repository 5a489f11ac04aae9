/*
 * Checks the clock-in screen against the stub server for one employee at a fixed test location.
 * The server time and address must show, a clock-in is stored and shown, and a second clock-in
 * asks first. Without a location nothing is clocked, and the record link must pass the server
 * flags on. setUp starts the stub, grants storage, phone and location permissions, initialises
 * device info and empties the beat map.
 */
package com.sydenex.clocking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.clocking.activity.ClockingActivity;
import com.sydenex.clocking.activity.DailyRecorderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.ClockingRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockingTest {
    static String emp = "E300";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        UserInfo user = new UserInfo();
        user.setEmpCode(emp);
        UserManager.getInstance().setUserInfo(user);
        com.sydenex.base.comm.DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "");
        ClockingRoutes.beats.clear();
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        here.setAddress("上海市长宁区");
        // open() waits for the address to start with the city prefix set here;
        // noLocationNoClocking replaces this location with null.
        AMapLocationClient.setTestLocation(here);
    }

    private ClockingActivity open() {
        ClockingActivity a = Robolectric.buildActivity(ClockingActivity.class, new Intent().putExtra("title", "考勤打卡")).setup().get();
        // Both the server time and the located address must be shown before any test clicks.
        Waits.until(() -> text(a, R.id.tv_time).length() > 0 && text(a, R.id.tv_address).startsWith("上海"));
        return a;
    }

    static String text(ClockingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void clockInShowsServerTimeAndStoresTheBeat() {
        ClockingActivity a = open();
        // The clock time is expected as a formatted date that contains the year character.
        assertTrue(text(a, R.id.tv_clock_time).contains("年"));
        a.findViewById(R.id.tv_clock_on).performClick();
        Waits.until(() -> text(a, R.id.tv_clock_on).startsWith("上班 "));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Index 0 of a stored day is the clock-in and index 1 the clock-out; the label must match
        // the stored clock-in.
        String in = ClockingRoutes.beats.get(emp).get(today)[0];
        assertEquals("上班 " + in, text(a, R.id.tv_clock_on));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上班打卡成功", ((TextView) dialog.findViewById(R.id.tv_1)).getText().toString());
    }

    @Test
    public void secondClockInAsksBeforeOverwriting() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Seeds an existing 07:00:00 clock-in, so the next click raises a confirmation dialog
        // instead of sending straight away.
        ClockingRoutes.beats.computeIfAbsent(emp, k -> new java.util.TreeMap<>()).put(today, new String[]{"07:00:00", null});
        ClockingActivity a = open();
        assertEquals("上班 07:00:00", text(a, R.id.tv_clock_on));
        a.findViewById(R.id.tv_clock_on).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the label changes once the stub has overwritten the clock-in.
        Waits.until(() -> !text(a, R.id.tv_clock_on).equals("上班 07:00:00"));
        assertEquals("上班 " + ClockingRoutes.beats.get(emp).get(today)[0], text(a, R.id.tv_clock_on));
    }

    @Test
    public void noLocationNoClocking() {
        // A null test location makes the address show the failure text, and the click only raises
        // a toast.
        AMapLocationClient.setTestLocation(null);
        ClockingActivity a = Robolectric.buildActivity(ClockingActivity.class).setup().get();
        Waits.until(() -> text(a, R.id.tv_time).length() > 0 && text(a, R.id.tv_address).startsWith("定位失败"));
        a.findViewById(R.id.tv_clock_on).performClick();
        assertEquals("定位失败，请开启定位后重试", ShadowToast.getTextOfLatestToast());
        // The first stored day still has no clock-in, so the click wrote nothing.
        assertTrue(ClockingRoutes.beats.get(emp).values().iterator().next()[0] == null);
    }

    @Test
    public void recordEntryCarriesServerFlags() {
        // ehrFlag is static stub state and is set back to true at the end; reading with a default
        // of true shows that false came through the extras.
        ClockingRoutes.ehrFlag = false;
        ClockingActivity a = open();
        a.findViewById(R.id.tv_beat_recorder).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DailyRecorderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.getBooleanExtra("ehrFlag", true));
        assertNotNull(next.getExtras());
        ClockingRoutes.ehrFlag = true;
    }
}
