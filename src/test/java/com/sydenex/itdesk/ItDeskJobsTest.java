/*
 * Drives the first and second versions of the IT help-desk screens end to end against the stub
 * server's ItDeskRoutes. A ticket is made either through the create screens or directly through
 * ItApi by issue. ItDeskRoutes.handle then moves it on, and it is confirmed, rated or sent back
 * through the history tabs and detail screens, with stored reading what the routes kept. Before
 * each test the RxJava computation scheduler is replaced by one TestScheduler, and it is reset
 * afterwards, so time-based operators only move when the test advances the clock. pick returns two
 * same-named pictures through the picker's result, so the upload has to keep them apart.
 */
package com.sydenex.itdesk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.EtcTestBase;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.fragment.ConfirmReportFragment;
import com.sydenex.itdesk.fragment.ConfirmReportFragment2;
import com.sydenex.itdesk.fragment.ProcessReportFragment2;
import com.sydenex.itdesk.fragment.ReportCompleteFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.ItDeskRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItDeskJobsTest extends EtcTestBase {
    /**
     * The clock is static, so its time carries from one test to the next and only ever moves
     * forward.
     */
    static final TestScheduler clock = new TestScheduler();

    @Before
    public void clock() {
        // Each computation scheduler the code asks for becomes clock. Throttles built on it
        // therefore see only the time the test advances.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void unhook() {
        RxJavaHooks.reset();
    }

    /** A tap a throttled button takes: its throttle window has passed. */
    static void tap(View v) {
        // Moving the clock two seconds before every click puts consecutive taps two seconds apart
        // in scheduler time.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(v);
    }

    /**
     * Creates a ticket as E002 without the screens. With v2 it calls creteIssue2 with issue type
     * "100", otherwise creteIssue with "10306". The file field is sent as the plain text "a.jpg",
     * not as picture bytes. blockingFirst waits for the route to store the ticket.
     */
    static void issue(boolean v2, String desc) {
        Map<String, RequestBody> m = new HashMap<>();
        String[][] kv = {{"empCode", "E002"}, {"empName", "李娜"}, {"orgName", "信息技术部"}, {"description", desc},
                {"issueTypeId", v2 ? "100" : "10306"}, {"telephone", "13800000002"}, {"serviceType", "10"}, {"incTopic", "网络"}, {"file", "a.jpg"}};
        for (String[] p : kv) m.put(p[0], RequestBody.create(MediaType.parse("text/plain"), p[1]));
        ItApi api = ServiceHolder.getService(ItApi.class);
        (v2 ? api.creteIssue2(m, null) : api.creteIssue(m, null)).blockingFirst();
    }

    static JsonObject stored(int n) {
        // n == 1 reads the first ticket the version-1 route stored. Any other n reads the
        // version-2 route.
        return (n == 1 ? ItDeskRoutes.issues : ItDeskRoutes.issues2).get(0);
    }

    static RecyclerView tab(FragmentActivity a, Class<?> c) {
        // Searches the fragments the activity holds right now and returns the first match's
        // R.id.rv list. A null result means no such fragment is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView().findViewById(R.id.rv);
        return null;
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the camera tile and returns two pictures of one name from two folders (bytes 1 2 3 and 4 5 6) from the picker screen. */
    static void pick(Activity a) throws Exception {
        // Both files are named shot.jpg but sit in folders a and b, with different bytes, so only
        // their paths and contents tell them apart.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String folder : new String[]{"a", "b"}) {
            File f = new File(a.getFilesDir(), folder + "/shot.jpg");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), folder.equals("a") ? new byte[]{1, 2, 3} : new byte[]{4, 5, 6});
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        GridView g = a.findViewById(R.id.mgv);
        // The camera tile is the grid's last item, so clicking position getCount() - 1 opens the
        // picker. With only the tile shown, that is position 0.
        g.performItemClick(null, g.getCount() - 1, 0);
        Intent open = next(a);
        assertEquals(UImageGridActivity.class.getName(), open.getComponent().getClassName());
        // The result is delivered straight to the activity, as though the picker had returned both
        // items for request code 1004.
        shadowOf(a).receiveResult(open, 1004, new Intent().putExtra("extra_result_items", items));
        // The grid goes from 1 item (the tile) to 3: the two pictures plus the tile.
        assertEquals(3, g.getCount());
    }

    /** The two pictures pick() returns, in either order. */
    static void assertBothShots(byte[] one, byte[] other) {
        // The arrays are compared as sets of their printed forms, so storage order doesn't matter.
        // Two equal pictures would collapse into one entry and fail the check.
        assertEquals(new HashSet<>(Arrays.asList("[1, 2, 3]", "[4, 5, 6]")), new HashSet<>(Arrays.asList(Arrays.toString(one), Arrays.toString(other))));
    }

    static void fill(Activity a, String desc) {
        // fill sets the description and an 11-digit phone number. The offline test calls it again
        // to restore the full number after shortening it.
        type(a.getWindow().getDecorView(), R.id.et_issue_desc, desc);
        type(a.getWindow().getDecorView(), R.id.et_phone_number, "13800000002");
    }

    @Test
    public void createIssueV1() throws Exception {
        ItDeskActivity a = Robolectric.buildActivity(ItDeskActivity.class).setup().get();
        // Waits for the screen to fill the phone field on its own before the test types anything.
        Waits.until(() -> "13800000002".equals(text(a, R.id.et_phone_number)));
        click(a.findViewById(R.id.rl_report_2));
        type(a.getWindow().getDecorView(), R.id.et_issue_desc, "OA看不到组织架构");
        pick(a);
        tap(a.findViewById(R.id.tv_commit));
        Waits.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HistoryReport.class.getName(), next(a).getComponent().getClassName());
        // The rl_report_2 choice is stored as issue type 10308.
        assertEquals("10308", stored(1).get("issueTypeId").getAsString());
        // The two same-named pictures end up under separate paths, IT-1/1 and IT-1/2, and each
        // path holds its own file's bytes.
        assertEquals("[\"IT-1/1/shot.jpg\",\"IT-1/2/shot.jpg\"]", stored(1).get("picUrl").toString());
        assertBothShots(ItDeskRoutes.pictures.get("IT-1/1/shot.jpg"), ItDeskRoutes.pictures.get("IT-1/2/shot.jpg"));
    }

    @Test
    public void createIssueV2() throws Exception {
        ItDeskActivity2 a = Robolectric.buildActivity(ItDeskActivity2.class).setup().get();
        Waits.until(() -> "13800000002".equals(text(a, R.id.et_phone_number)));
        click(a.findViewById(R.id.rl_report_3));
        click(a.findViewById(R.id.rb_2));
        type(a.getWindow().getDecorView(), R.id.et_ydh, "打印机");
        type(a.getWindow().getDecorView(), R.id.et_issue_desc, "打印机卡纸");
        pick(a);
        tap(a.findViewById(R.id.tv_commit));
        // The route must hold the ticket before stored(2) is read further down.
        Waits.until(() -> ItDeskRoutes.issues2.size() == 1);
        Waits.until(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HistoryReport2.class.getName(), next(a).getComponent().getClassName());
        JsonObject i = stored(2);
        // Four stored values are checked in one string: issue type 120 from rl_report_3, service
        // type 20 from rb_2, the topic typed into et_ydh, and two entries in fileList.
        assertEquals("120 20 打印机 2", i.get("issueTypeId").getAsString() + " " + i.get("serviceType").getAsString() + " "
                + i.get("incTopic").getAsString() + " " + i.getAsJsonArray("fileList").size());
        // The ticket's detail shows both pictures of the one name, each at its own address.
        IssueDetailActivity2 d = Robolectric.buildActivity(IssueDetailActivity2.class, new Intent().putExtra("issueId", 1L)).setup().get();
        GridView g = d.findViewById(R.id.mgv);
        Waits.until(() -> g.getAdapter() != null && g.getAdapter().getCount() == 2);
        String first = ((com.sydenex.itdesk.common.PickerItemInfo) g.getAdapter().getItem(0)).getPath(), second = ((com.sydenex.itdesk.common.PickerItemInfo) g.getAdapter().getItem(1)).getPath();
        // Each picture path is opened as a URL, so the bytes compared are the ones the stub server
        // serves back.
        assertBothShots(new java.net.URL(first).openStream().readAllBytes(), new java.net.URL(second).openStream().readAllBytes());
    }

    @Test
    public void confirmIssueV1WithRating() {
        issue(false, "OA登录不了");
        // After handle with "2" and a solution text, ticket IT-1 is listed in the confirm tab, as
        // the wait below shows.
        ItDeskRoutes.handle("IT-1", "2", "已重置密码");
        HistoryReport h = Robolectric.buildActivity(HistoryReport.class).setup().get();
        RecyclerView confirm = tab(h, ConfirmReportFragment.class);
        Waits.until(() -> rows(confirm).size() == 1);
        click(row(confirm, 0, R.id.tv_confirm));
        // Choosing fs4 rates the ticket. The route then stores status 3, score 4 and the typed
        // comment.
        click(popup().findViewById(R.id.fs4));
        type(popup(), R.id.et_comment, "很快");
        click(popup().findViewById(R.id.tv_commit));
        Waits.until(() -> rows(confirm).isEmpty());
        assertEquals("3 4 很快", stored(1).get("status").getAsString() + " " + stored(1).get("score").getAsString() + " " + stored(1).get("comment").getAsString());
        ((ViewPager) h.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Clicking the pager only serves to idle the main looper, which lets the completed tab on
        // page 2 load its rows.
        click(h.findViewById(R.id.viewpager));
        RecyclerView done = tab(h, ReportCompleteFragment.class);
        Waits.until(() -> rows(done).size() == 1);
    }

    @Test
    public void issueDetailV1ShowsSolutionAndPictures() {
        issue(false, "OA登录不了");
        ItDeskRoutes.handle("IT-1", "2", "已重置密码");
        IssueDetailActivity d = Robolectric.buildActivity(IssueDetailActivity.class, new Intent().putExtra("issueId", "IT-1")).setup().get();
        Waits.until(() -> "已重置密码".equals(text(d, R.id.tv_resolve)));
        assertEquals("OA登录不了", text(d, R.id.tv_issue_content));
        GridView g = d.findViewById(R.id.mgv);
        // The single picture's path must differ from the "a.jpg" that issue sent, so the screen
        // shows a different path from the raw field.
        Waits.until(() -> g.getAdapter() != null && g.getAdapter().getCount() == 1 && !"a.jpg".equals(((com.sydenex.itdesk.common.PickerItemInfo) g.getAdapter().getItem(0)).getPath()));
    }

    @Test
    public void notSolvedV2GoesBackToProcessing() {
        issue(true, "网络断开");
        ItDeskRoutes.handle("1", "2", "换了网线");
        HistoryReport2 h = Robolectric.buildActivity(HistoryReport2.class).setup().get();
        RecyclerView confirm = tab(h, ConfirmReportFragment2.class);
        Waits.until(() -> rows(confirm).size() == 1);
        click(row(confirm, 0, R.id.tv_unsolved));
        click(popup().findViewById(R.id.tv_commit));
        // Committing without a reason only shows a toast and leaves the popup open. The same popup
        // is then filled in and committed again.
        assertEquals("请描述问题", ShadowToast.getTextOfLatestToast());
        type(popup(), R.id.et_comment, "还是断网");
        click(popup().findViewById(R.id.tv_commit));
        RecyclerView process = tab(h, ProcessReportFragment2.class);
        // The ticket moves from the confirm tab to the processing tab, and the reason is stored as
        // notFinishedReason.
        Waits.until(() -> rows(process).size() == 1 && rows(confirm).isEmpty());
        assertEquals("还是断网", stored(2).get("notFinishedReason").getAsString());
    }

    @Test
    public void issueDetailV2ShowsLogAndConfirms() {
        issue(true, "网络断开");
        ItDeskRoutes.handle("1", "2", "换了网线");
        IssueDetailActivity2 d = Robolectric.buildActivity(IssueDetailActivity2.class, new Intent().putExtra("issueId", 1L)).setup().get();
        LinearLayout log = d.findViewById(R.id.ll_cljl);
        // The log of a ticket created and handled once has three rows in ll_cljl.
        Waits.until(() -> log.getChildCount() == 3);
        // tap is used here because it moves the throttle clock before clicking.
        tap(d.findViewById(R.id.tv_confirm));
        click(popup().findViewById(R.id.fs5));
        click(popup().findViewById(R.id.tv_commit));
        Waits.until(() -> "3".equals(stored(2).get("status").getAsString()));
        assertEquals("5", stored(2).get("score").getAsString());
    }

    @Test
    public void createV2ChecksInOrderAndFailsOffline() {
        ItDeskActivity2 a = Robolectric.buildActivity(ItDeskActivity2.class).setup().get();
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.rl_report_1));
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.rb_1));
        fill(a, "  ");
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("请填写详情描述", ShadowToast.getTextOfLatestToast());
        fill(a, "邮箱满了");
        type(a.getWindow().getDecorView(), R.id.et_phone_number, "1380000");
        tap(a.findViewById(R.id.tv_commit));
        assertEquals("联系电话不能少于11位", ShadowToast.getTextOfLatestToast());
        fill(a, "邮箱满了");
        // NetStateManager is a shared singleton, so the finally block turns the network back on
        // even when an assertion fails.
        NetStateManager.getInstance().setNetworkEnable(false);
        try {
            tap(a.findViewById(R.id.tv_commit));
            assertTrue(ShadowToast.showedToast("提交失败"));
            assertEquals("您的网络不太给力，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            NetStateManager.getInstance().setNetworkEnable(true);
        }
        // None of the refused or failed commits reached the version-2 route.
        assertTrue(ItDeskRoutes.issues2.isEmpty());
    }
}
