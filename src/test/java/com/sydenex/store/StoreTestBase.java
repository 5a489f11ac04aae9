/*
 * Shared fixture for the store tests. setUp points the app at a freshly started StubServer, resets
 * StoreRoutes and the static home state, and signs in a fixed user, E001 (Y001 on the newer
 * message screens). online restores the network and ends screens after each test. click, row,
 * waitNext and clickInPopup act on views synchronously by idling the main looper, and Host gives
 * HomeFragment an activity that implements YmClickListener.
 */
package com.sydenex.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.Screens;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.widget.listener.YmClickListener;
import com.sydenex.store.fragment.HomeFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.StoreRoutes;
import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Server, user and view helpers for the store screens' tests. */
public abstract class StoreTestBase {
    /** Stands in for MainActivity, the home tab's host. */
    public static class Host extends BaseActivity implements YmClickListener {
        /**
         * Counts openSchedule calls, so tests can assert how many times the schedule was opened.
         */
        public int schedules;

        @Override
        public void openSchedule() {
            schedules++;
        }

        @Override
        public void showBottomBar() {
        }

        @Override
        public void hideBottomBar() {
        }
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The enabled flag is static and shared across tests. Forcing it true by reflection means
        // the first click in each test is accepted whatever earlier clicks did.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Requests go to the address that StubServer.start returns.
        AppConfig.getInstance().putString("app_domain", StubServer.start());
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), null);
        StoreRoutes.reset();
        // appMenus is static and survives between tests, so it is cleared here.
        HomeFragment.appMenus = null;
        BaseApplication.offlineMode = false;
        // Emptying E001's cached grid makes openHome load from the server instead of from a grid
        // cached by an earlier test.
        AppConfig.getInstance().putString("key_app_list_2021_E001", "");
        // The work menu test switches this to "1". Resetting it keeps the native home for the
        // other tests.
        AppConfig.getInstance().putString("work_item", "0");
        UserInfo user = new UserInfo();
        user.setEmpCode("E001");
        user.setEmpName("张伟");
        user.setYmEmpCode("Y001");
        user.setOrgId(1);
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void online() {
        // The network is turned back on so a test that switched it off does not affect later
        // tests.
        NetStateManager.getInstance().setNetworkEnable(true);
        Screens.endAll();
    }

    static void click(View v) {
        // Idling after the click runs the work posted during it before the caller asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns view id of row pos (the row itself for id 0). */
    static View row(RecyclerView rv, int pos, int id) {
        // A list that has not been drawn has no bound rows. Measuring it at exactly 1080x6000 and
        // laying it out binds every row that fits. A row beyond that height has no view holder,
        // and the next line then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    /** Waits for the next activity a starts. */
    static Intent waitNext(Activity a) {
        // Peeking leaves the intent queued, and the getNext call then takes it, so each started
        // intent is returned once.
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks a view in the popup the screen showed last. */
    static void clickInPopup(int id) {
        // The popup is looked up on the application shadow, so it is the last popup shown by any
        // screen.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }
}
