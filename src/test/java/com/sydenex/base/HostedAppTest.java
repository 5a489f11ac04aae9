/*
 * Runs a minimal BaseAppActivity subclass against the stub server to check the hosted-app
 * lifecycle. The screen fetches a token on start, and an app marked offline gets a dialog whose
 * positive button finishes the screen with the appId and position echoed back as result 1.
 * Destroying the screen sends a usage report and behaviour records. setUp starts the stub,
 * initialises device info, grants permissions and installs a current user before each test.
 */
package com.sydenex.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stub.BaseRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostedAppTest {
    /**
     * Maps the token and usage-report calls to the stub server's paths.
     */
    interface Api {
        @POST("application/findLogoutById")
        Flowable<DataInfo<Token>> findLogoutById(@Body RequestBody body);

        @POST("appReport/recordUserApp")
        Flowable<DataInfo> recordUserApp(@Body RequestBody body);
    }

    /** A hosted app screen, declared the way the parts declare theirs. */
    public static class HostedAppActivity extends BaseAppActivity {
        /**
         * Set by onTokenReceived; the tests poll it to know the token request has finished.
         */
        Token token;

        /**
         * Supplies the token request built from the body the base class prepares.
         */
        @Override
        public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
            return ServiceHolder.getService(Api.class).findLogoutById(requestBody);
        }

        @Override
        public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
            return ServiceHolder.getService(Api.class).recordUserApp(requestBody);
        }

        @Override
        public void onTokenReceived(Token token) {
            this.token = token;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Called before every test rather than once per class.
        StubServer.start();
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "");
        // Grants storage and phone-state permissions on the shadow application before any screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The current user's codes are set before any screen starts, so requests built during
        // setup can use them.
        UserInfo user = new UserInfo();
        user.setEmpCode("E200");
        user.setYmEmpCode("YM200");
        UserManager.getInstance().setUserInfo(user);
    }

    private ActivityController<HostedAppActivity> open(long appId) {
        // appId selects the stub's offline or online answer; the title and position extras go in
        // with the launch intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostedAppActivity.class)
                .putExtra("appId", appId).putExtra("title", "报修").putExtra("position", 3);
        // setup drives the activity through create, start and resume, which starts the token
        // request.
        return Robolectric.buildActivity(HostedAppActivity.class, intent).setup();
    }

    @Test
    public void offlineAppAsksToRemoveItAndReportsUsage() {
        BaseRoutes.offlineApps.add(77L);
        ActivityController<HostedAppActivity> controller = open(77);
        HostedAppActivity activity = controller.get();
        Waits.until(() -> activity.token != null);
        // Commit 2 is the stub's answer for an app registered as offline.
        assertEquals(2, activity.token.getCommit());

        // The offline answer leads to an AlertDialog; pressing its positive button should finish
        // the screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(activity::isFinishing);
        // The result intent echoes the launch extras: appId 77 and position 3.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(77L, shadowOf(activity).getResultIntent().getLongExtra("appId", 0));
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("position", 0));

        // Counting first lets the test find the report this destroy adds, even if earlier tests
        // added others.
        int reports = BaseRoutes.usageReports.size();
        // Destroying the activity triggers the usage report, whose appId must be 77.
        controller.destroy();
        Waits.until(() -> BaseRoutes.usageReports.size() > reports);
        assertEquals(77, BaseRoutes.usageReports.get(reports).get("appId").getAsInt());
        // At least two behaviour records must eventually reach the stub.
        Waits.until(() -> BaseRoutes.behaviorRecords.size() >= 2);
    }

    @Test
    public void onlineAppShowsNoDialog() {
        // Clears dialogs left by other tests, so a null latest dialog really means none was shown
        // here.
        ShadowAlertDialog.reset();
        HostedAppActivity activity = open(78).get();
        Waits.until(() -> activity.token != null);
        // Commit 1 is the stub's answer for an app not in the offline set, and no dialog follows.
        assertEquals(1, activity.token.getCommit());
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }
}
