package com.uc.uwt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.Waits;
import com.sydenex.base.manager.UserManager;
import com.sydenex.schedule.fragment.HomeScheduleFragment;
import com.sydenex.store.fragment.HomeFragment;
import com.uc.contact.fragment.ContactsFragment;
import com.uc.uwt.activity.GuideActivity;
import com.uc.uwt.activity.LoginActivity;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.WelcomeActivity;
import com.uc.uwt.adapter.LoginPagerAdapter;
import com.uc.uwt.common.LoginWay;
import com.uc.uwt.fragment.PersonalFragment;
import com.uc.uwt.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.AppRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start as a phone runs it: application, launcher, guide, login, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private android.app.Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppRoutes.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private Intent next(Class<? extends Activity> expected) {
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginWay kd = ((LoginPagerAdapter) ((ViewPager) login.findViewById(R.id.vp_2_login)).getAdapter()).getLoginWays()[0];
        kd.getAccountEdit().setText(account);
        kd.getPasswordEdit().setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** ButterKnife's listeners take one click per frame: let the frame pass first. */
    private void click(Activity activity, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private Fragment shown(MainActivity main) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void launcherGuideLoginReachMainWithFourTabs() {
        assertTrue(app instanceof UApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(GuideActivity.class)).setup().get();
        View skip = guide.findViewById(R.id.btn_skip);
        Waits.until(() -> skip.getVisibility() == View.VISIBLE);
        assertEquals("1", AppConfig.getInstance(app).get("welcome_guide_version"));
        skip.performClick();
        next(LoginActivity.class);

        login("E001", "123456");
        Intent toMain = next(MainActivity.class);
        assertEquals("log_in", AppConfig.getInstance(app).get("login state"));
        assertEquals("E001", UserManager.getInstance().getUserInfo().getEmpCode());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        View guideLayer = main.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guideLayer.getVisibility());
        click(main, R.id.guide_home_one_layout);
        click(main, R.id.guide_home_two_layout);
        click(main, R.id.bt_guide_2);
        assertEquals(View.GONE, guideLayer.getVisibility());
        assertTrue(shown(main) instanceof HomeFragment);
        click(main, R.id.ll_advances);
        assertTrue(shown(main) instanceof HomeScheduleFragment);
        click(main, R.id.ll_contract);
        assertTrue(shown(main) instanceof ContactsFragment);
        click(main, R.id.ll_personal);
        assertTrue(shown(main) instanceof PersonalFragment);
        click(main, R.id.ll_task);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() {
        login("E001", "654321");
        Waits.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals("log_out", AppConfig.getInstance(app).get("login state"));
    }
}
