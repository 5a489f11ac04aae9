/*
 * Sets up Robolectric screen tests for the subclasses. Before each test it grants storage,
 * phone-state and location permissions, re-enables click debouncing, starts StubServer,
 * initialises DeviceInfo and puts employee E001 into UserManager; after each test it ends all
 * screens. The static helpers let subclasses open activities through their full lifecycle, click
 * views, lay out list rows, follow started intents and read texts and toasts, with the waiting
 * done through Waits.until.
 */
package com.uc.uwt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Screens;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's screens as a logged-in employee (E001 on the stand-in server) reaches them. */
public abstract class UwtTestBase {
    protected android.app.Application app;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // ButterKnife's static flag is forced back to true before every test; a click in an
        // earlier test leaves it false until a posted task runs, and without this reset the first
        // click of the next test could be dropped.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        StubServer.start();
        DeviceInfo.initDeviceInfo(app, null);
        UserInfo user = new UserInfo();
        user.setEmpCode("E001");
        user.setEmpName("张伟");
        user.setYmEmpCode("E001");
        user.setOrgId(1);
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    protected static void click(View v) {
        // Idling first runs pending posts such as the debounce re-enable; idling after runs
        // whatever the click posted, so callers see its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns view id of row pos (the row itself for id 0). */
    protected static View row(RecyclerView rv, int pos, int id) {
        // A fixed 1080 by 6000 pixel layout makes the list bind its rows; a row that was never
        // laid out has no view holder, and the next line then throws NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Waits for the next activity a starts. */
    protected static Intent waitNext(Activity a) {
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Opens the screen a started, checking its class. */
    protected static <T extends Activity> T next(Activity a, Class<T> c) {
        Intent i = waitNext(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void toast(String s) {
        Waits.until(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }
}
