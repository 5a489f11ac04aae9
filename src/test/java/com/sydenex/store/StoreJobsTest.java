package com.sydenex.store;

import android.content.Intent;

import com.sydenex.base.Waits;
import com.sydenex.store.activity.AppCommentsActivity;
import com.sydenex.store.activity.AppDetailActivity;
import com.sydenex.store.activity.AppStoreActivity;
import com.sydenex.store.activity.LoginConfirmActivity;
import com.sydenex.store.activity.MessageCategoryActivity;
import com.sydenex.store.activity.MessageCategoryNewActivity;
import com.sydenex.store.activity.MessageCenterActivity;
import com.sydenex.store.activity.MessageCenterNewActivity;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest extends StoreTestBase {
    @Test
    public void screensOpen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        AppMenuBean app = new AppMenuBean();
        app.setId(1);
        app.setName("考勤打卡");
        Intent withApp = new Intent().putExtra("appInfo", app);
        for (Class<?> c : new Class<?>[]{AppStoreActivity.class, LoginConfirmActivity.class, MessageCategoryActivity.class,
                MessageCategoryNewActivity.class, MessageCenterActivity.class, MessageCenterNewActivity.class}) {
            Robolectric.buildActivity((Class<android.app.Activity>) c).setup().get();
        }
        Robolectric.buildActivity(AppDetailActivity.class, withApp).setup().get();
        Robolectric.buildActivity(AppCommentsActivity.class, withApp).setup().get();
    }
}
