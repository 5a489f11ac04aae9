/*
 * Base for the video tests. setUp points the app's domain at a freshly started stub server, grants
 * storage and phone-state permissions, and sets up device info. It also clears the video routes'
 * state and logs in a fixed user whose code, E300, is what marked looks for. endScreens closes
 * every screen after each test. The static helpers open activities, run the main looper until a
 * condition holds, and reach into list adapters, started intents and private fields.
 */
package com.sydenex.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Screens;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;
import stub.VideoRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server, user and view helpers for the video screens' tests. */
public abstract class VideoTestBase {
    @Before
    public void setUp() throws Exception {
        // Done first, so every screen opened later in the test sends its requests to the stub just
        // started.
        AppConfig.getInstance().putString("app_domain", StubServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the launch (WelcomeActivity) sets the device id that screens report as they close
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), null);
        VideoRoutes.reset();
        UserInfo user = new UserInfo();
        user.setEmpCode("E300");
        user.setEmpName("王五");
        user.setTokenId("T300");
        // The employee code set here must match the E300 suffix that marked checks and that tests
        // use when seeding marks.
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Runs the main looper, its clock moving in 10 ms steps, until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Caps the wait at 30 s of wall clock. Each round moves the looper clock 10 ms and sleeps
        // 10 ms, so replies handled off the main thread get time to post back. The final idle runs
        // whatever the satisfying step posted.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass on the wall clock (the app's click guards) and on the main looper's clock (posted delays). */
    static void settle(long ms) {
        // Waits ms on the wall clock, then moves the looper clock by ms as well. For example,
        // settle(200) covers both a 200 ms click guard and a 200 ms postDelayed.
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() >= end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View rv) {
        // Expects the RecyclerView's adapter to be a BaseQuickAdapter; the element type T comes
        // from the call site and is not checked.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) rv).getAdapter()).getData();
    }

    static View cell(View rv, int position, int id) {
        // Idles the main looper first so pending layout and binding reach the row before its view
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) rv).getAdapter()).getViewByPosition(position, id);
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when no activity was started, otherwise the class name of the one started
        // next.
        return i == null ? null : i.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean marked(String kind, Object id) {
        // Mark keys take the form kind:id:E300, so marked("v", 7) checks for "v:7:E300".
        return VideoRoutes.marks.contains(kind + ":" + id + ":E300");
    }
}
