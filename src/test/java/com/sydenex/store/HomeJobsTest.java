/*
 * Robolectric tests drive the home tab against a stub server. Each test seeds the StoreRoutes,
 * BaseRoutes or VideoRoutes state first, then calls openHome to mount HomeFragment in a Host
 * activity. It then clicks, taps or posts events, and checks the intents started, dialogs, toasts,
 * saved config and the requests StubServer logged. openHome must run before tiles, names or tap,
 * because those read the grid field it sets. The tile count given to openHome includes the
 * trailing add tile.
 */
package com.sydenex.store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.FWUnreadEvent;
import com.sydenex.base.comm.LoginCompleteMessage;
import com.sydenex.base.manager.Router;
import com.sydenex.base.widget.X5WebView;
import com.sydenex.store.activity.LoginConfirmActivity;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.common.PreloadData2;
import com.sydenex.store.common.Report;
import com.sydenex.store.fragment.HomeFragment;
import com.sydenex.store.html.CustomJavascriptInterface;
import com.sydenex.base.manager.UserManager;
import com.uc.uwt.activity.FWActivity;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.BaseRoutes;
import stub.StoreRoutes;
import stub.StubServer;
import stub.VideoRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends StoreTestBase {
    /**
     * Set by openHome for the current test; with grid below, every helper reads these rather than
     * looking the views up again.
     */
    Host host;
    HomeFragment home;
    RecyclerView grid;

    /** Opens the home tab the way MainActivity does and waits for the grid of n tiles (with "add"). */
    void openHome(int n) {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live host.
        host = Robolectric.buildActivity(Host.class).setup().get();
        home = new HomeFragment();
        // commitNow adds the fragment at once, so getView() on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        grid = home.getView().findViewById(R.id.a_recycler_view);
        // The login message is posted after the grid is found and before the wait, and the test
        // waits for the grid to fill after it.
        EventBus.getDefault().post(new LoginCompleteMessage());
        // n counts the add tile too: a user with apps 7 and 1 waits for 3 tiles.
        Waits.until(() -> tiles().size() == n);
    }

    @SuppressWarnings("unchecked")
    List<AppMenuBean> tiles() {
        // The adapter's data list holds the tiles in display order, so index 0 is the first tile
        // on screen.
        return ((BaseQuickAdapter<AppMenuBean, ?>) grid.getAdapter()).getData();
    }

    List<String> names() {
        List<String> out = new ArrayList<>();
        for (AppMenuBean b : tiles()) out.add(b.getName());
        return out;
    }

    /** Taps a tile's view; the grid takes one tap a second. */
    void tap(int pos, int id) throws InterruptedException {
        // Consecutive taps in one test, such as tile 0 then tile 1, would otherwise fall inside
        // the same second.
        Waits.pastGuard(1000);
        click(row(grid, pos, id));
    }

    @Test
    public void homeShowsMyAppsWithBadgesBellAndToDoChip() {
        // User E001 has apps 7 and 1, app 7 has 3 to-dos, there are 2 agency schedules and one
        // unread message.
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(7L, 1L)));
        StoreRoutes.todos.put(7L, 3);
        StoreRoutes.agencySchedules.put("E001", 2);
        StoreRoutes.message("E001", 2, 0, 8, "审批提醒", "您有一条待审批");
        // Two added apps plus the add tile make 3.
        openHome(3);
        assertEquals(Arrays.asList("泛微OA", "考勤打卡", "添加应用"), names());
        // The bell turns selected once the unread message is loaded.
        Waits.until(() -> home.getView().findViewById(R.id.iv_message).isSelected());
        View chip = home.getView().findViewById(R.id.rl_schedule);
        Waits.until(() -> chip.getVisibility() == View.VISIBLE);
        assertEquals("2个待办", ((TextView) home.getView().findViewById(R.id.tv_schedule_num)).getText().toString());
        chip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        chip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        click(chip);
        // Exactly one schedule opening is expected from the touch pair and click together.
        assertEquals(1, host.schedules);

        // After this event, tile 0 (app 7) must show the 3 to-dos seeded above.
        EventBus.getDefault().post(new FWUnreadEvent());
        // the tile shows the count once the grid rebinds it
        Waits.until(() -> "3".contentEquals(((TextView) row(grid, 0, R.id.tv_message_count)).getText()));
        assertEquals(3, tiles().get(0).getMessageCount());
        // the grid is cached for the next start
        assertTrue(AppConfig.getInstance().getString("key_app_list_2021_E001").length() > 0);
    }

    @Test
    public void tappingATileOpensItsTargetAfterThePermissionCheck() throws Exception {
        StoreRoutes.ympSwitch = "1";
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(1L, 6L)));
        // App 6 fails the permission check, which leads to the remove dialog on the second tap.
        StoreRoutes.revoked.add(6L);
        // Routing the clock screen to Host lets the started intent be checked by class name and
        // appId.
        Router.register("ClockingActivity", Host.class);
        openHome(3);
        tap(0, R.id.rl_root);
        Intent clock = waitNext(host);
        assertEquals(Host.class.getName(), clock.getComponent().getClassName());
        assertEquals(1L, clock.getLongExtra("appId", 0));
        // The open went through the permission endpoint even though app 1 is allowed.
        assertTrue(StubServer.log.stream().anyMatch(r -> r.path.endsWith("/uct-app-webapi/application/checkApplicationPermission.do")));

        tap(1, R.id.rl_root);
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("无应用权限,是否从首页中移除", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
        // Confirming removes the tile (3 down to 2), and the server's list keeps only app 1.
        Waits.until(() -> tiles().size() == 2);
        assertEquals(Arrays.asList(1L), StoreRoutes.added.get("E001"));
    }

    @Test
    public void editModeDeletesATileAndSavesTheNewOrder() throws Exception {
        StoreRoutes.ympSwitch = "1";
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(1L, 6L, 4L)));
        // Three apps plus the add tile make 4.
        openHome(4);
        row(grid, 0, R.id.rl_root).performLongClick();
        // Idling the main looper lets edit mode rebind the rows, so the delete badge is visible
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(grid, 0, R.id.tv_delete).getVisibility());
        tap(0, R.id.tv_delete);
        Waits.until(() -> tiles().size() == 3);
        // Deleting tile 0 (app 1) leaves the server with 6 then 4.
        assertEquals(Arrays.asList(6L, 4L), StoreRoutes.added.get("E001"));
        // Swapping the static list stands in for a drag; exitEditMode must report the change and
        // save the order 4, 6.
        java.util.Collections.swap(HomeFragment.appMenus, 0, 1);
        assertTrue(home.exitEditMode());
        Waits.until(() -> StoreRoutes.added.get("E001").equals(Arrays.asList(4L, 6L)));
    }

    @Test
    public void workMenuSwitchesToTheH5HomeAndRecordsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openHome(1);
        // The first business record must arrive before the work menu is opened.
        Waits.until(() -> !StoreRoutes.businessRecords.isEmpty());
        click(home.getView().findViewById(R.id.tv_work));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_recycler);
        // Picking the second menu entry stores "1" as work_item and hides the native container
        // behind the web layout.
        click(row(menu, 1, 0));
        assertEquals("1", AppConfig.getInstance().getString("work_item"));
        assertEquals("员工", ((TextView) home.getView().findViewById(R.id.tv_work)).getText().toString());
        assertEquals(View.GONE, home.getView().findViewById(R.id.container_layout).getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.webview_layout).getVisibility());
        // Switching records a second business entry carrying the new menu name.
        Waits.until(() -> StoreRoutes.businessRecords.stream().anyMatch(r -> "员工".equals(r.get("name").getAsString())));
    }

    @Test
    public void scannedPcLoginIsConfirmedOnTheConfirmScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Router.register("ScanQCodeActivity2", Host.class);
        // The scan login goes through three states: "new" here, "scanned" after the result, and
        // "confirmed" after the confirm tap.
        StoreRoutes.scanLogins.put("PC-1", "new");
        openHome(1);
        click(home.getView().findViewById(R.id.iv_scan));
        Intent scan = waitNext(host);
        // The scan result is fed back as if the scanner returned code PC-1.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "PC-1"));
        // The confirm intent starts only after the server marks the code scanned.
        Intent confirm = waitNext(host);
        assertEquals("scanned", StoreRoutes.scanLogins.get("PC-1"));
        LoginConfirmActivity screen = Robolectric.buildActivity(LoginConfirmActivity.class, confirm).setup().get();
        click(screen.findViewById(R.id.tv_confirm));
        Waits.until(screen::isFinishing);
        assertEquals("confirmed", StoreRoutes.scanLogins.get("PC-1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsBridgeAnswersGetUserInfo() {
        openHome(1);
        WebView web = (WebView) ((X5WebView) home.getView().findViewById(R.id.webview)).getView();
        // The bridge is found under the name the page calls, ISANDNative.
        CustomJavascriptInterface bridge = (CustomJavascriptInterface) shadowOf(web).getJavascriptInterface("ISANDNative");
        bridge.CallApp("{\"action\":\"getUserInfo\",\"jsCallBackId\":\"cb1\"}");
        Waits.until(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The reply is evaluated as JavaScript and carries back the same callback id with the
        // employee code.
        assertTrue(js, js.startsWith("javascript:ISJSBridge.AppCallBack(") && js.contains("\"jsCallBackId\":\"cb1\"") && js.contains("\"empCode\":\"E001\""));
    }

    // The H5 home took the last app away: the grid keeps only the add tile.
    @Test
    public void h5DeletingTheLastAppEmptiesTheGrid() {
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(7L)));
        openHome(2);
        // The server list is emptied after the grid loads, so the refresh that deleteapp starts
        // finds no apps.
        StoreRoutes.added.get("E001").clear();
        WebView web = (WebView) ((X5WebView) home.getView().findViewById(R.id.webview)).getView();
        ((CustomJavascriptInterface) shadowOf(web).getJavascriptInterface("ISANDNative")).CallApp("{\"action\":\"deleteapp\",\"params\":{}}");
        // Only the add tile is left, not an empty grid.
        Waits.until(() -> names().equals(Arrays.asList("添加应用")));
    }

    @Test
    public void bannerVideoTapOpensTheVideoAndCountsTheView() {
        PreloadData2.clear();
        openHome(1);
        AutoScrollViewPager pager = home.getView().findViewById(R.id.auto_view_pager);
        // The banner must be visible and hold at least one page before its first child can be
        // clicked.
        Waits.until(() -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        Intent video = waitNext(host);
        assertEquals("com.sydenex.video.activity.VideoDetailActivity", video.getComponent().getClassName());
        long id = video.getLongExtra("videoId2", 0);
        assertTrue(VideoRoutes.videos.stream().anyMatch(v -> v.get("id").getAsLong() == id));
        // The id from the intent must be one of the stub videos, and a watch-count request for
        // that same id must be logged.
        Waits.until(() -> StubServer.log.stream().anyMatch(r -> r.path.endsWith("multimedia/updWatchVal") && r.num("id", 0) == id));
    }

    // The OA and travel tiles hand FWActivity a marker; it opens the page the server answers for the employee.
    @Test
    public void oaAndTravelTilesOpenTheEmployeesPage() throws Exception {
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(7L, 11L)));
        openHome(3);
        // Row i pairs the stub path and the page heading expected for tile i, apps 7 then 11.
        String[][] expected = {{"fw/home?empCode=E001", "泛微OA"}, {"etrade/home?empCode=E001", "商旅平台"}};
        for (int i = 0; i < 2; i++) {
            tap(i, R.id.rl_root);
            FWActivity oa = Robolectric.buildActivity(FWActivity.class, waitNext(host)).setup().get();
            WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) oa.findViewById(com.uc.uwt.R.id.wv)).getView();
            Waits.until(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals(StubServer.url(expected[i][0]), shadowOf(web).getLastLoadedUrl());
            // The page is fetched from the stub and must show the tile's heading followed by the
            // employee's name and code.
            assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<h1>" + expected[i][1] + "</h1><p>张伟（E001）"));
        }
        // An employee the travel platform refuses is told why, and no page is loaded.
        UserManager.getInstance().getUserInfo().setEmpCode("ZZ9");
        tap(1, R.id.rl_root);
        FWActivity refused = Robolectric.buildActivity(FWActivity.class, waitNext(host)).setup().get();
        Waits.until(() -> "工号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) refused.findViewById(com.uc.uwt.R.id.wv)).getView()).getLastLoadedUrl());
    }

    public static String page(String url) throws Exception {
        // Reads the whole response as UTF-8; a failed connection throws, which fails the calling
        // test.
        return new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void pushOpenerFindsTheTileAndReportsTheUse() throws Exception {
        Router.register("BridgeWebViewActivity", Host.class);
        StoreRoutes.added.put("E001", new ArrayList<>(Arrays.asList(6L)));
        openHome(2);
        // Clearing the reports makes index 0 the report from this open.
        BaseRoutes.usageReports.clear();
        home.openAppById(6);
        // openAppById runs without a tap, so the looper is advanced 50 ms to run the work it
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        Intent open = waitNext(host);
        assertEquals(StubServer.url("h5/fee?empCode="), open.getStringExtra("url"));
        assertTrue(page(open.getStringExtra("url")).contains("<h1>费用报销</h1>"));
        // The title comes from the tile's name, and the URL comes from the stub.
        assertEquals("费用报销", open.getStringExtra("title"));
        Waits.until(() -> !BaseRoutes.usageReports.isEmpty());
        assertEquals(6, BaseRoutes.usageReports.get(0).get("appId").getAsInt());
        // A login report for E001 is also expected to reach the stub.
        Report.getInstance().reportLogin("1.0");
        Waits.until(() -> StoreRoutes.loginReports.stream().anyMatch(r -> "E001".equals(r.get("empCode").getAsString())));
    }
}
