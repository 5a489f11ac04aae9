/*
 * Gives the contact screens' Robolectric tests a shared start state and small helpers for driving
 * views. Before each test it grants storage and phone-state permissions, registers the personal
 * red-point handler, turns ButterKnife's click debounce back on, starts the stub server, resets
 * the stub's contact routes and logs in as E001. After each test it turns the network back on and
 * ends all screens. The static helpers click views and then run the main looper, read list rows,
 * lay out RecyclerViews and open activities with a "userCode" extra.
 */
package com.uc.contact;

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
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.manager.redpoint.PersonalRedPointHandler;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.uc.contact.bean.DeptInfo;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.ContactRoutes;
import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Server, user and view helpers for the contact screens' tests. */
public abstract class ContactTestBase {
    @Before
    public void setUp() throws Exception {
        // Granted before any screen opens, so permission checks in the screens pass instead of
        // stopping at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Registered under "personal" before any screen starts, so red-point updates for that key
        // have a handler from the first frame.
        RedPointManager.getInstance().register("personal", new PersonalRedPointHandler(null));
        // ButterKnife's click debounce is static: a test that ends before it re-enables leaves it off
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // The server starts and the routes are reset before login, because login reads its
        // employee name from the freshly reset ContactRoutes.emps.
        StubServer.start();
        ContactRoutes.reset();
        login("E001");
    }

    @After
    public void online() {
        // Runs even when a test fails, so a test that cut the network or left screens open doesn't
        // leak that into the next one.
        NetStateManager.getInstance().setNetworkEnable(true);
        Screens.endAll();
    }

    /**
     * Builds a new UserInfo rather than editing the current one, so fields from an earlier login
     * never carry over; a code missing from ContactRoutes.emps throws on the name lookup.
     */
    static void login(String code) {
        UserInfo user = new UserInfo();
        user.setEmpCode(code);
        user.setEmpName(ContactRoutes.emps.get(code).empName);
        UserManager.getInstance().setUserInfo(user);
    }

    static void click(View v) {
        v.performClick();
        // Running the main looper to idle lets handlers the click posted finish before the
        // caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view in the popup the screen showed last. */
    static void clickInPopup(int id) {
        // getLatestPopupWindow gives null when no popup has been shown, so this then fails with a
        // NullPointerException.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @SuppressWarnings("unchecked")
    static List<DeptInfo> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<DeptInfo, ?>) rv.getAdapter()).getData();
    }

    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Type 0 rows are departments and show the org name; every other type is an employee and
        // shows the employee name.
        for (DeptInfo d : rows(rv)) names.add(d.getItemType() == 0 ? d.getOrgName() : d.getEmpName());
        return names;
    }

    /** Lays the list out and returns the view id of row pos. */
    static View row(RecyclerView rv, int pos, int id) {
        // A 1080 by 6000 pixel exact measure is tall enough to bind many rows in one pass; a
        // position that still isn't laid out gives a null view holder and a NullPointerException
        // on the next line.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, String userCode) {
        // setup() carries the activity through create, start, resume and visible, so its views are
        // ready when this returns.
        return Robolectric.buildActivity(cls, new Intent().putExtra("userCode", userCode)).setup().get();
    }

}
