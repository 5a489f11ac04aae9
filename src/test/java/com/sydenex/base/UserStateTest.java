/*
 * Checks that the user set through UserManager is read back after reset, which makes the next read
 * load from storage, and that clearing the cached user before a reset leaves no user.
 */
package com.sydenex.base;

import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserStateTest {
    @Test
    public void userIsKeptAcrossRestartAndClearedOnLogout() {
        UserInfo user = new UserInfo();
        user.setEmpCode("E100");
        user.setOrgId(12);
        UserManager.getInstance().setUserInfo(user);

        // a new start reads the user back from the config store
        UserManager.getInstance().reset();
        assertEquals("E100", UserManager.getInstance().getUserInfo().getEmpCode());
        assertEquals(12, UserManager.getInstance().getUserInfo().getOrgId());

        // Resetting after the clear shows the stored copy is gone too, not only the one in memory.
        UserManager.getInstance().clearCacheUserInfo();
        UserManager.getInstance().reset();
        assertNull(UserManager.getInstance().getUserInfo());
    }
}
