/*
 * Prepares the shared state every etc and itdesk screen test needs and offers helpers that drive
 * Robolectric views and read what they show. setUp grants storage and phone-state permissions,
 * turns ButterKnife's click debounce back on, starts the stub server and stores its domain, sets
 * the device id, empties the three route stubs and then logs in as E002. login has to run after
 * ContactRoutes.reset because it reads the employee's name from ContactRoutes.emps. The click
 * helpers idle the main looper after each click, so work the click posted has run before the test
 * asserts. endScreens closes every screen after each test.
 */
package com.sydenex.etc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Screens;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.service.API;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import stub.ContactRoutes;
import stub.EtcRoutes;
import stub.ItDeskRoutes;
import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Server, user and view helpers for the etc and itdesk screens' tests. */
public abstract class EtcTestBase {
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // DebouncingOnClickListener keeps one static enabled flag for all listeners. A click
        // clears it until a posted message sets it again, so forcing it true here keeps a flag
        // left cleared by an earlier test from swallowing this test's first click.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // the launcher sets the domain that picture loads send as their referer
        AppConfig.getInstance().putString("app_domain", StubServer.start());
        // the launch (WelcomeActivity) sets the device id that screens report as they close
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), null);
        ContactRoutes.reset();
        EtcRoutes.reset();
        ItDeskRoutes.reset();
        // Every test starts as E002 unless it calls login itself. The code passed to login must be
        // one the reset ContactRoutes.emps holds, since its empName is read without a check.
        login("E002");
    }

    @After
    public void endScreens() {
        Screens.endAll();
    }

    public static void login(String code) {
        UserInfo user = new UserInfo();
        user.setEmpCode(code);
        user.setEmpName(ContactRoutes.emps.get(code).empName);
        user.setOrgName("信息技术部");
        UserManager.getInstance().setUserInfo(user);
    }

    public static void click(View v) {
        v.performClick();
        // Idling runs everything the click posted to the main looper before this returns, so
        // callers can assert straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickInPopup(int id) {
        // Reads from the popup window shown most recently, so a popup must already be on screen
        // when this is called.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView rv) {
        // Works only for lists whose adapter is a BaseQuickAdapter. The cast to T is unchecked, so
        // a wrong T fails only where a row is used.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    public static View row(RecyclerView rv, int pos, int id) {
        // Measuring and laying out at 1080 by 6000 pixels binds view holders for the rows that fit
        // in that height. A position outside that area gets no holder, and the chained itemView
        // call would then fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Posts a suggestion as emp to manager through the part's own service. */
    public static void suggest(String emp, String manager, int type, String subject) {
        // Each field is sent as its own text/plain part. blockingFirst waits for the reply, so the
        // stub already holds the suggestion when the caller goes on.
        Map<String, RequestBody> m = new HashMap<>();
        String[][] kv = {{"empCode", emp}, {"type", "" + type}, {"subject", subject}, {"detail", subject + "：详细内容不少于十五个字"},
                {"managerCode", manager}, {"createEmp", emp}, {"createOrg", "10"}};
        for (String[] p : kv) m.put(p[0], RequestBody.create(MediaType.parse("text/plain"), p[1]));
        ServiceHolder.getService(API.class).addSuggest(m, null).blockingFirst();
    }

    public static Intent next(Activity a) {
        // Takes the next started intent off the shadow's queue, so a second call gives the one
        // started after it.
        return shadowOf(a).getNextStartedActivity();
    }
}
