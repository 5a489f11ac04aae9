/*
 * Robolectric tests of two store screen rules. Confirming a PC login for a code that was never
 * scanned is refused with a toast and leaves the screen open. On back, MessageCategoryActivity
 * sets a result code that depends on whether unread messages remain.
 */
package com.sydenex.store;

import android.content.Intent;

import com.sydenex.base.Waits;
import com.sydenex.store.activity.LoginConfirmActivity;
import com.sydenex.store.activity.MessageCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest extends StoreTestBase {
    @Test
    public void aCodeNotScannedFirstIsRefusedAndTheScreenStays() {
        StoreRoutes.scanLogins.put("PC-2", "new");
        // PC-2 is seeded, but the screen is given PC-9, for which StoreRoutes holds no entry.
        LoginConfirmActivity screen = Robolectric.buildActivity(LoginConfirmActivity.class,
                new Intent().putExtra("result", "PC-9")).setup().get();
        click(screen.findViewById(R.id.tv_confirm));
        Waits.until(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void categoriesReportUnreadToTheBellOnExit() {
        StoreRoutes.message("E001", 2, 0, 8, "审批", "请审批");
        MessageCategoryActivity cats = Robolectric.buildActivity(MessageCategoryActivity.class).setup().get();
        Waits.until(() -> StoreJobsTest.data(cats).size() == 1);
        cats.onBackPressed();
        // One unread message gives result code 2. After the routes mark it read, a fresh screen
        // gives 1.
        assertEquals(2, shadowOf(cats).getResultCode());
        StoreRoutes.messages.get(0).addProperty("isRead", 1);
        MessageCategoryActivity read = Robolectric.buildActivity(MessageCategoryActivity.class).setup().get();
        Waits.until(() -> StoreJobsTest.data(read).size() == 1);
        read.onBackPressed();
        assertEquals(1, shadowOf(read).getResultCode());
    }
}
