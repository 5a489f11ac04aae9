/*
 * Drives the announcement screens against the stub server and the local announcement cache. setUp
 * resets the stub routes, turns the network on and empties both cache tables, so rows and config
 * saved by one test never serve another. Most waits go through until, which moves the main looper
 * forward 100 ms on each check so delayed posts and click guards run while the test polls. Tests
 * open real activities or host fragments in a bare FragmentActivity, click rows, and then compare
 * view text, started intents and what AnnounceRoutes or StubServer.log recorded.
 */
package com.uc.uwt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Waits;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.NetStateManager;
import com.uc.uwt.activity.AllAnnounceTypeActivity;
import com.uc.uwt.activity.AnnTestActivity;
import com.uc.uwt.activity.AnnTestResultActivity;
import com.uc.uwt.activity.AnnounceDetailActivity;
import com.uc.uwt.activity.MessageDetailActivity;
import com.uc.uwt.activity.SearchAnnouncementActivity;
import com.uc.uwt.adapter.ContentPagerAdapter;
import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.common.AnnounceData;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.db.AnnouncementDbUtil;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.db.entry.DbConfig;
import com.uc.uwt.fragment.AnnouncementContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stub.AnnounceRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements: categories and lists with the offline cache, search, detail, collect, quiz, message detail. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest extends UwtTestBase {
    /**
     * Set by onSelect when the type grid posts its choice; stays null until an event arrives.
     */
    private Object selected;

    @Before
    public void setUp() {
        AnnounceRoutes.reset();
        NetStateManager.getInstance().setNetworkEnable(true);
        AnnouncementDbUtil db = AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class);
        // Both the saved announcements and DbConfig are cleared, so the cache can't answer before
        // the first load of a test.
        db.getDaoSession().deleteAll(AnnouncementContentInfo.class);
        db.getDaoSession().deleteAll(DbConfig.class);
    }

    private static void until(BooleanSupplier c) {
        Waits.until(() -> {
            // Plain polling wouldn't move the looper's clock; idling 100 ms each time lets
            // postDelayed work run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.getAsBoolean();
        });
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv);
    }

    private static int count(RecyclerView rv) {
        // Gives 0 while the adapter isn't set yet, so polling right after a screen opens doesn't
        // throw.
        return rv.getAdapter() == null ? 0 : ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    private static String title(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos, R.id.tv_item_title)).getText().toString();
    }

    /** The announcement tab's pager holding one page per category, as ContentPagerAdapter serves it. */
    private AnnouncementContentFragment openCategories() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // A ViewPager serving fragments needs a view id to place them, so a generated one is set
        // before the adapter.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        AnnouncementContentFragment page = AnnouncementContentFragment.newInstance(0);
        pager.setAdapter(new ContentPagerAdapter(host.getSupportFragmentManager(), Collections.singletonList(page)));
        // Returns only once the page has its view and has added at least one category page as a
        // child fragment.
        until(() -> page.getView() != null && !page.getChildFragmentManager().getFragments().isEmpty());
        return page;
    }

    @Subscribe
    public void onSelect(MessageEvent.AnnounceSelect e) {
        selected = e.index;
    }

    @Test
    public void categoriesListPagesAndOpensANotice() {
        // AnnounceData gets a one-entry list before the page opens.
        AnnounceData.getInstance().setAnnouncements(new ArrayList<>(Collections.singletonList((AnnounceParentInfo) null)));
        AnnouncementContentFragment page = openCategories();
        LinearLayout tabs = page.getView().findViewById(R.id.rl_filter);
        assertEquals("通知", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("制度", ((TextView) tabs.getChildAt(1)).getText().toString());
        Fragment notices = page.getChildFragmentManager().getFragments().get(0);
        until(() -> count(list(notices)) == 10);
        assertEquals("通知第1号", title(list(notices), 0));
        // Laying out down to row 9 makes the list ask for the next page, which brings the total to
        // 12.
        row(list(notices), 9, 0);
        until(() -> count(list(notices)) == 12);
        click(tabs.getChildAt(1));
        Fragment rules = page.getChildFragmentManager().getFragments().get(1);
        until(() -> count(list(rules)) == 1);
        assertEquals("考勤制度", title(list(rules), 0));
        click(row(list(rules), 0, 0));
        Intent detail = waitNext(page.getActivity());
        // The rule's detail is opened as the message page for noticeId 13, with its id and title
        // passed separately.
        assertTrue(detail.getStringExtra("url").endsWith("msg/index.html#/?noticeId=13"));
        assertEquals("13", detail.getStringExtra("noticeId"));
        assertEquals("考勤制度", detail.getStringExtra("api_title"));
        until(() -> AnnounceRoutes.reads.contains("E001/13"));
        // The read recorded on the server shows up in the list as a read count of 1.
        until(() -> ((TextView) row(list(rules), 0, R.id.tv_item_read)).getText().toString().equals("阅读量 1"));

        // Registered only around the grid click, so AnnounceSelect events from other tests don't
        // reach this instance.
        EventBus.getDefault().register(this);
        AllAnnounceTypeActivity all = Robolectric.buildActivity(AllAnnounceTypeActivity.class,
                new Intent(app, AllAnnounceTypeActivity.class).putExtra("index", 0)).setup().get();
        GridView grid = all.findViewById(R.id.typeGrid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("培训", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text)).getText().toString());
        // Clicking position 1 posts AnnounceSelect with index 1 and closes the type screen.
        grid.performItemClick(null, 1, 1);
        EventBus.getDefault().unregister(this);
        assertEquals(1, selected);
        assertTrue(all.isFinishing());
    }

    @Test
    public void cacheServesCategoriesAndListWhenNetworkIsOff() throws Exception {
        AnnounceData.getInstance().setAnnouncements(new ArrayList<>(Collections.singletonList((AnnounceParentInfo) null)));
        Fragment online = openCategories().getChildFragmentManager().getFragments().get(0);
        until(() -> count(list(online)) == 10);
        // The first online load must have saved its 10 rows under parent 1 and son 11 before going
        // offline.
        until(() -> AnnouncementDbUtil.getInstance(AnnouncementContentInfo.class).queryByParentAndSon(1, 11).size() == 10);
        // A newer notice is added on the server; offline it must never appear.
        AnnounceRoutes.notice(20, 1, 11, "离线后新发的通知", false).addProperty("updateTime", System.currentTimeMillis());
        Field loaded = AnnounceData.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        // AnnounceData would otherwise treat its categories as loaded and skip the reload this
        // test checks.
        loaded.setBoolean(AnnounceData.getInstance(), false);
        NetStateManager.getInstance().setNetworkEnable(false);
        // The request count before opening offline; it must not grow.
        int sent = StubServer.log.size();
        AnnouncementContentFragment page = openCategories();
        // The category name can only come from the cache now.
        assertEquals("公司公告", page.getTypeName());
        Fragment offline = page.getChildFragmentManager().getFragments().get(0);
        until(() -> count(list(offline)) == 10);
        // A further second of looper time lets any late refresh run before the count and the log
        // are checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("通知第1号", title(list(offline), 0));
        assertEquals(10, count(list(offline)));
        assertEquals(sent, StubServer.log.size());
    }

    private SearchAnnouncementActivity search(String key) {
        SearchAnnouncementActivity a = Robolectric.buildActivity(SearchAnnouncementActivity.class).setup().get();
        EditText et = a.findViewById(R.id.et_key);
        et.setText(key);
        // The screen starts the search on the Enter key's key-up.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return a;
    }

    @Test
    public void searchOpensDetailAndCollects() {
        SearchAnnouncementActivity a = search("培训");
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        until(() -> count(rv) == 1);
        assertEquals("安全培训", title(rv, 0));
        // The quiz icon shows because this notice has a test.
        assertEquals(View.VISIBLE, row(rv, 0, R.id.iv_test).getVisibility());
        click(row(rv, 0, 0));
        Intent intent = waitNext(a);
        assertEquals(AnnounceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("培训", intent.getStringExtra("title"));
        // Built from the started intent so the detail sees the same extras the search list sent.
        AnnounceDetailActivity detail = Robolectric.buildActivity(AnnounceDetailActivity.class, intent).setup().get();
        // The X5 WebView wraps a platform WebView, and the shadow of that inner view records what
        // was loaded.
        ShadowWebView web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.mWebView)).getView());
        assertTrue(web.getLastLoadedUrl().endsWith("msg/index.html#/?noticeId=14"));
        TextView collect = detail.findViewById(R.id.tv_right);
        // Collect shows its label and the test entry turns visible only after the detail's data
        // has loaded.
        until(() -> "收藏".contentEquals(collect.getText()) && detail.findViewById(R.id.tv_test).getVisibility() == View.VISIBLE);
        click(collect);
        until(() -> "取消收藏".contentEquals(collect.getText()));
        assertTrue(AnnounceRoutes.collects.contains("E001/14"));
        assertEquals("安全培训", AnnounceRoutes.collected.get("E001/14").get("title").getAsString());
        // The search list's row keeps 0 in intExt1 after collecting.
        assertEquals(0, ((AnnouncementContentInfo) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getIntExt1());
        click(collect);
        until(() -> "收藏".contentEquals(collect.getText()));
        assertFalse(AnnounceRoutes.collects.contains("E001/14"));
        until(() -> AnnounceRoutes.reads.contains("E001/14"));
    }

    @Test
    public void searchHistoryEmptyKeyAndNoResult() {
        SearchAnnouncementActivity a = search("  ");
        // A key of only spaces is refused with a toast before any search.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        a = search("没有这个");
        View none = a.findViewById(R.id.layout_null);
        until(() -> none.getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.et_key)).setText("");
        android.view.ViewGroup history = a.findViewById(R.id.wrap_layout_history);
        assertEquals("没有这个", ((TextView) history.getChildAt(0)).getText().toString());
    }

    private AnnTestActivity quiz(long noticeId) {
        return Robolectric.buildActivity(AnnTestActivity.class, new Intent(app, AnnTestActivity.class).putExtra("noticeId", noticeId)).setup().get();
    }

    private static void choose(AnnTestActivity a, int option) {
        LinearLayout options = a.findViewById(R.id.option_container);
        // The option's text view takes the click, not the row around it.
        click(options.getChildAt(option).findViewById(R.id.txt_option));
    }

    /** The showing dialog holding view id (the loading dialog comes and goes before it). */
    private static Dialog dialog(int id) {
        // A loading dialog shows first, so this waits for a showing dialog that holds the wanted
        // view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void takeQuizRetryPassAndSeeResults() {
        AnnTestActivity a = quiz(14);
        TextView progress = a.findViewById(R.id.progressTv);
        // The quiz has two questions; next stays disabled until one is answered.
        until(() -> "1/2".contentEquals(progress.getText()));
        assertFalse(a.findViewById(R.id.nextBtn).isEnabled());
        // Answering question 1 moves on to question 2 by itself.
        choose(a, 1);
        until(() -> "2/2".contentEquals(progress.getText()));
        choose(a, 0);
        click(a.findViewById(R.id.submitTip));
        Dialog wrong = dialog(R.id.tv_tip);
        // Option 1 is wrong for question 1, so the dialog names question 1.
        assertEquals("很遗憾，题目1答题错误", ((TextView) wrong.findViewById(R.id.tv_tip)).getText().toString());
        // This button starts the quiz over from the first question.
        click(wrong.findViewById(R.id.tv_2));
        assertEquals("1/2", progress.getText().toString());
        choose(a, 0);
        until(() -> "2/2".contentEquals(progress.getText()));
        choose(a, 0);
        // submit takes one tap in 200 ms
        Waits.pastGuard(200);
        click(a.findViewById(R.id.submitTip));
        click(dialog(R.id.tv_close).findViewById(R.id.tv_close));
        assertTrue(a.isFinishing());
        // The server records a pass as 1 for E001 and notice 14.
        assertEquals(1, (int) AnnounceRoutes.answers.get("E001/14"));

        AnnTestResultActivity results = Robolectric.buildActivity(AnnTestResultActivity.class).setup().get();
        RecyclerView rv = results.findViewById(R.id.recyclerView);
        until(() -> count(rv) == 1);
        assertEquals("安全培训", title(rv, 0));
        // The results list reads the pass back from the server.
        assertEquals("已通过", ((TextView) row(rv, 0, R.id.tv_item_status)).getText().toString());
        click(row(rv, 0, 0));
        Intent retake = waitNext(results);
        assertEquals(14L, retake.getLongExtra("noticeId", 0));
    }

    @Test
    public void passedQuizIsPreviewAndExpiredQuizCloses() {
        // A stored pass opens the quiz as a read-only preview.
        AnnounceRoutes.answers.put("E001/14", 1);
        AnnTestActivity preview = quiz(14);
        LinearLayout options = preview.findViewById(R.id.option_container);
        until(() -> options.getChildCount() == 2);
        assertTrue(options.getChildAt(0).findViewById(R.id.txt_option).isSelected());
        // In preview the chosen answer is selected but can't be clicked, and submit is hidden.
        assertFalse(options.getChildAt(0).findViewById(R.id.txt_option).hasOnClickListeners());
        assertEquals(View.GONE, preview.findViewById(R.id.submitTip).getVisibility());

        // An expired quiz shows an alert, and its positive button closes the screen.
        AnnounceRoutes.expired.add(14);
        AnnTestActivity expired = quiz(14);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("考试已过期", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(expired.isFinishing());

        // Notice 13 has no quiz, so the screen closes with an error toast.
        AnnTestActivity none = quiz(13);
        until(none::isFinishing);
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageDetailShowsRichTextOrUrl() throws Exception {
        Intent rich = new Intent(app, MessageDetailActivity.class).putExtra("htmlText", "<p>周末加班安排</p><img src=\"a.png\">")
                .putExtra("contentTitle", "加班通知").putExtra("contentDate", 1718000000000L).putExtra("title", "移动办公");
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, rich).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wvMessageDetail)).getView());
        // Rich text goes through loadDataWithBaseURL, so the body, the title and the image width
        // rule are in the loaded data.
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("周末加班安排") && html.contains("加班通知") && html.contains("width=\"100%\""));
        assertEquals("移动办公", ((TextView) a.findViewById(R.id.tvMessageWebTitle)).getText().toString());
        // the title row stands whole below the status bar's strip
        View back = a.findViewById(R.id.btnBack);
        Rect shown = new Rect();
        assertTrue(back.getGlobalVisibleRect(shown));
        // The back button's whole 48 px height is visible.
        assertEquals(48, shown.height());
        click(back);
        assertTrue(a.isFinishing());

        Intent url = new Intent(app, MessageDetailActivity.class).putExtra("msgId", "m1").putExtra("url", "https://h5.example/m1.html");
        a = Robolectric.buildActivity(MessageDetailActivity.class, url).setup().get();
        web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wvMessageDetail)).getView());
        assertEquals("https://h5.example/m1.html", web.getLastLoadedUrl());
        until(() -> {
            // The stub's thread appends to the log, so reading it holds the same lock.
            synchronized (StubServer.log) {
                return StubServer.log.stream().anyMatch(r -> r.path.endsWith("message/updMessageById") && "m1".equals(r.str("msgId")));
            }
        });

        // A message without an address opens the company's message page for its id.
        a = Robolectric.buildActivity(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class).putExtra("msgId", "m2")).setup().get();
        web = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wvMessageDetail)).getView());
        assertEquals(Urls.msgDetailsUrl + "m2", web.getLastLoadedUrl());
        // The page served at that address holds the message-detail heading.
        assertTrue(com.sydenex.store.HomeJobsTest.page(web.getLastLoadedUrl()).contains("<h1>消息详情</h1>"));
    }

    @Test
    public void unreadMustReadNoticeCountsDownAndHoldsBack() {
        Intent intent = new Intent(app, MessageDetailActivity.class).putExtra("noticeId", "12").putExtra("url", "https://h5.example/n12.html");
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(R.id.wvMessageDetail);
        ShadowWebView web = shadowOf((android.webkit.WebView) x5.getView());
        until(() -> "https://h5.example/n12.html".equals(web.getLastLoadedUrl()));
        // The shadow WebView doesn't finish a load by itself, so the page-finished callback is
        // called by hand.
        web.getWebViewClient().onPageFinished((android.webkit.WebView) x5.getView(), web.getLastLoadedUrl());
        View countdown = a.findViewById(R.id.rlMessageDetailCountdown);
        until(() -> countdown.getVisibility() == View.VISIBLE);
        a.onBackPressed();
        // While the countdown for an unread notice runs, back doesn't close the screen.
        assertFalse(a.isFinishing());
    }
}
