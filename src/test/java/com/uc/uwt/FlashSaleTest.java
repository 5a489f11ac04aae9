/*
 * Robolectric tests of the flash-sale hub and the screens it opens: route list, route detail,
 * quote, gains, publish and edit forms, area and centre pickers, and position queries. Each test
 * hooks RxJava's computation scheduler to one shared TestScheduler and resets the SaleRoutes stub.
 * Time-based work on that scheduler then moves only when tap advances the clock, and every test
 * starts from the same seeded routes. Screens opened for a result are built by hand from the
 * intent the caller started, driven, and their result fed back with receiveResult. The helpers
 * find views in either an activity or a view and wait for adapter data to reach an exact size.
 */
package com.uc.uwt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Waits;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.uc.uwt.activity.FlashSaleDetailActivity;
import com.uc.uwt.activity.ProvincesCitySelectActivity;
import com.uc.uwt.activity.QuotedActivity;
import com.uc.uwt.activity.SQStoreGainsActivity;
import com.uc.uwt.activity.SaleRouterDetailActivity;
import com.uc.uwt.activity.SalesSubmitActivity;
import com.uc.uwt.activity.StoreCenterSelectActivity;
import com.uc.uwt.activity.StoreGainsActivity;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.fragment.FloorPriceFragment;
import com.uc.uwt.fragment.PositionQueryFragment;
import com.uc.uwt.fragment.SalesRouterFragment;
import com.uc.uwt.widget.CalendarDayTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.SaleRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flash sale: the hub's tabs, routes, quotes, the area picker, position queries. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest extends UwtTestBase {
    /**
     * Static so the static tap helpers can advance it. It is installed in seed and released in
     * unhook around each test.
     */
    static final TestScheduler clock = new TestScheduler();

    @Before
    public void seed() {
        // Every request for the computation scheduler now gets clock, so anything scheduled on it
        // waits until the test advances time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // Restores the seeded stub data, which holds four routes; publishChecks and editRoute
        // assert that count.
        SaleRoutes.reset();
    }

    @After
    public void unhook() {
        // Puts back the default schedulers so later test classes are not tied to clock.
        RxJavaHooks.reset();
    }

    /** A tap on a throttled view: its throttle window has passed. */
    static void tap(View v) {
        // The clock only ever moves forward, two seconds per tap. Two taps in one test therefore
        // always lie at least two seconds apart on it.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(v);
    }

    static void tap(Object r, int id) {
        tap(find(r, id));
    }

    static String texts(Object r, int... ids) {
        StringBuilder b = new StringBuilder();
        // Joins the texts with single spaces and no leading space. An empty first text adds no
        // separator, so texts "" and "y" give "y".
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(text(r, id));
        return b.toString();
    }

    static RecyclerView routes(Activity a, int size) {
        // Waits until the route tab's list holds exactly size items.
        return list(tab(a, SalesRouterFragment.class), R.id.recyclerView, size);
    }

    /** The hub of a dot head, once his orgs have come. */
    Activity dots() {
        // Uses province flag 0, then waits on the department label, as hubTabsAndOrgPicker does
        // inline.
        Activity a = hub(0);
        Waits.until(() -> text(a, R.id.tv_dept).contains("信息技术部"));
        return a;
    }

    /**
     * Goes through TextView.setText, so any text watcher on the field fires, as it does on typing.
     */
    static void set(Object r, int id, String s) {
        ((TextView) find(r, id)).setText(s);
    }

    /** Clicks a row's view just laid out, before a pending rebind replaces it. */
    static void press(View v) {
        v.performClick();
        // Idling the main looper runs what the click posted, such as a started screen or a rebind,
        // before the test reads any views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    Activity hub(int provinceFlag) {
        // The flag is set on the shared user before the activity is built; hubs built with 0 and 1
        // show 2 and 3 routes in the tests below.
        UserManager.getInstance().getUserInfo().setProvinceFlag(provinceFlag);
        // The hub class is looked up by name through Router, hence the unchecked cast.
        return Robolectric.buildActivity((Class<Activity>) Router.getRouterClass("FlashSaleActivity")).setup().get();
    }

    static View tab(Activity a, Class<?> c) {
        // Returns the view of the first attached fragment of class c, or null when there is none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    static <T extends View> T find(Object r, int id) {
        return r instanceof Activity ? ((Activity) r).findViewById(id) : ((View) r).findViewById(id);
    }

    static String text(Object r, int id) {
        return ((TextView) find(r, id)).getText().toString();
    }

    static List<?> data(RecyclerView rv) {
        // Assumes a BaseQuickAdapter; any other adapter fails with a ClassCastException.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static RecyclerView list(Object r, int id, int size) {
        RecyclerView rv = find(r, id);
        // The size must match exactly, so a list that has grown past size keeps the wait going.
        Waits.until(() -> rv.getAdapter() != null && data(rv).size() == size);
        return rv;
    }

    /**
     * Walks depth-first, parent before children, starting with v itself. out collects across the
     * recursion, so get(0) on the result is the first match in tree order.
     */
    static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), c, out);
        return out;
    }

    /** Picks row pos of the centre screen a opened, and hands the result back. */
    static void centre(Activity a, int pos, int size) {
        // Takes the intent a started for the picker and builds the picker from it, so the picker
        // sees the same extras.
        Intent i = waitNext(a);
        StoreCenterSelectActivity s = Robolectric.buildActivity(StoreCenterSelectActivity.class, i).setup().get();
        RecyclerView rv = all(s.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        Waits.until(() -> data(rv).size() == size);
        press(row(rv, pos, 0));
        // Passing the started intent back lets Robolectric match the picker's result code and
        // intent to the caller's pending request.
        shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    static void given(Activity a, String code, String name) {
        // Answers the caller's pending picker request with RESULT_OK and a centre under "result",
        // without building the picker.
        shadowOf(a).receiveResult(waitNext(a), Activity.RESULT_OK, new Intent().putExtra("result", new StoreCenterInfo(code, name)));
    }

    /** Picks today in the date popup and confirms. */
    void today() {
        View cal = shadowOf(app).getLatestPopupWindow().getContentView();
        LocalDate d = LocalDate.now();
        for (CalendarDayTextView c : all(cal, CalendarDayTextView.class, new ArrayList<>())) {
            // Only cells of type 3 whose date string matches today unpadded are clicked; month 3,
            // day 7 would be written "-3-7".
            if (c.getCustomDateWrapper() != null && c.getCustomDateWrapper().getType() == 3
                    && c.getCustomDateWrapper().toDateString().equals(d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth())) c.performClick();
        }
        // Confirm is pressed after the loop, whether or not a cell matched.
        cal.findViewById(R.id.confirm).performClick();
    }

    // the hub opens on today's routes; the position tab follows the org picked.
    @Test
    public void hubTabsAndOrgPicker() {
        Activity a = hub(0);
        RecyclerView routes = routes(a, 2);
        assertEquals("限时特惠", text(a, R.id.tv_title));
        // The first of this hub's two routes goes to the seeded destination centre.
        assertEquals("王明分拨", text(row(routes, 0, 0), R.id.destination));
        Waits.until(() -> text(a, R.id.tv_dept).contains("信息技术部"));
        // rl_2 switches to the position tab, whose totals load for the user's current org.
        click(a.findViewById(R.id.rl_2));
        View pos = tab(a, PositionQueryFragment.class);
        Waits.until(() -> "83.00".equals(text(pos, R.id.tv_kg)));
        assertEquals("111.00 3 260.00", texts(pos, R.id.tv_kg_2, R.id.tv_1, R.id.tv_5));
        assertEquals("¥60.60", text(row(list(pos, R.id.mRecyclerView, 2), 0, 0), R.id.revenue));
        // The department tap opens a choice dialog. Item 1 is checked there, and the confirm
        // button is found by its label.
        tap(a, R.id.tv_dept);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        all(picker, ListView.class, new ArrayList<>()).get(0).setItemChecked(1, true);
        for (TextView t : all(picker, TextView.class, new ArrayList<>())) if ("确定".equals(t.getText().toString())) t.performClick();
        // The totals reload for the newly picked org, and the department label follows it.
        Waits.until(() -> "56.00".equals(text(pos, R.id.tv_kg)));
        assertTrue(text(a, R.id.tv_dept).contains("开发组"));
        click(a.findViewById(R.id.rl_3));
        assertEquals("底价查询", text(a, R.id.tv_title));
        // The floor price tab still names the first org, not the one picked on the position tab.
        assertEquals("信息技术部", text(tab(a, FloorPriceFragment.class), R.id.tv_org_name));
    }

    // floor price to a district picked in the area screen, priced on today's route.
    @Test
    public void floorPriceToPickedArea() {
        Activity a = dots();
        click(a.findViewById(R.id.rl_3));
        View f = tab(a, FloorPriceFragment.class);
        // Querying before an area is picked is refused with a toast.
        tap(f, R.id.btn_query);
        toast("请选择目的地区");
        tap(f, R.id.area_select_layout);
        Intent pick = waitNext(a);
        // The area screen is built from the intent the floor price tab started.
        ProvincesCitySelectActivity p = Robolectric.buildActivity(ProvincesCitySelectActivity.class, pick).setup().get();
        ViewPager pager = p.findViewById(R.id.viewPager);
        // The pages are built when the province list arrives.
        Waits.until(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Picks province row 1 of four; the city page then holds one row and the district page
        // two.
        press(row(list(pages.getItem(0).getView(), R.id.rv_contact, 4), 1, R.id.rl_item));
        assertEquals("四川省", text(p, R.id.tv_3));
        press(row(list(pages.getItem(1).getView(), R.id.rv_contact, 1), 0, R.id.rl_item));
        press(row(list(pages.getItem(2).getView(), R.id.rv_contact, 2), 0, R.id.rl_item));
        // Picking the district closes the screen with result code 1, which is handed back to the
        // caller unchanged.
        assertTrue(p.isFinishing());
        assertEquals(1, shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(pick, 1, shadowOf(p).getResultIntent());
        assertEquals("四川省成都市武侯区", text(f, R.id.area_text));
        tap(f, R.id.btn_query);
        // With an area set but no weight, the query is refused next.
        toast("请输入有效的重量");
        set(f, R.id.et_weight, "100");
        tap(f, R.id.btn_query);
        // With 100 kg the breakdown below adds up: 0.80/kg × 100 = 80.00, plus 30.00 and 2.00,
        // gives 112.00.
        Waits.until(() -> "¥112.00".equals(text(f, R.id.total_fee_text)));
        assertEquals("0.80/kg 80.00元 30.00元 2.00元 人力资源部", texts(f, R.id.unit_price_text, R.id.transfer_fee_text,
                R.id.deliver_fee_text, R.id.other_fee_text, R.id.deliver_org_text));
    }

    // the area screen restores the caller's pick, and a hot city jumps to its districts.
    @Test
    public void areaPickerRestoresAndHotCities() {
        // Indexes 2, 0 and 1 ask the screen to restore a province, city and district pick.
        Intent i = new Intent(app, ProvincesCitySelectActivity.class).putExtra("index1", 2).putExtra("index2", 0).putExtra("index3", 1);
        ProvincesCitySelectActivity p = Robolectric.buildActivity(ProvincesCitySelectActivity.class, i).setup().get();
        Waits.until(() -> "白云区".equals(text(p, R.id.tv_5)));
        assertEquals("广东省 广州市", texts(p, R.id.tv_3, R.id.tv_4));
        ViewPager vp = find(p, R.id.viewPager);
        // Restoring leaves the pager on its third page, the district page.
        assertEquals(2, vp.getCurrentItem());
        // Row 1 of the three hot cities sets province and city and resets the district to its
        // prompt, while the pager stays on the district page.
        press(row(list(p, R.id.recyclerView, 3), 1, R.id.business_center_name));
        assertEquals("四川省 成都市 请选择", texts(p, R.id.tv_3, R.id.tv_4, R.id.tv_5));
        assertEquals(2, vp.getCurrentItem());
    }

    // today's routes page by ten; the centre filter needs a start before an end.
    @Test
    public void routeListPagesAndCentreFilter() {
        // Adds eleven extra routes dated today for E005. With the two seeded ones this hub shows,
        // that makes 13 in all, of which the first page holds 10.
        for (int n = 0; n < 11; n++) SaleRoutes.way("E005", "UC010001", "UC020001", LocalDate.now(), 1.2, 100, 3, 5, 0);
        Activity a = hub(0);
        View v = tab(a, SalesRouterFragment.class);
        RecyclerView rv = list(v, R.id.recyclerView, 10);
        // laid out to its end, the list asks for its next page itself
        row(rv, 9, 0);
        Waits.until(() -> data(rv).size() == 13);
        // rl_2 opens a popup, and that popup's own rl_2 entry is chosen.
        tap(v, R.id.rl_2);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_2).performClick();
        // Picking the end centre before the start is refused.
        tap(v, R.id.rl_5);
        toast("请选择始发区域");
        tap(v, R.id.rl_4);
        // Start centre row 0 of four, then end centre row 0 of three. With both set, the list
        // narrows to one route.
        centre(a, 0, 4);
        assertEquals("上海分拨中心", text(v, R.id.tv_4));
        tap(v, R.id.rl_5);
        centre(a, 0, 3);
        assertEquals("王明分拨", text(v, R.id.tv_5));
        Waits.until(() -> data(rv).size() == 1);
    }

    // a province user publishes a route from the hub; the list reloads with it.
    @Test
    public void publishRoute() {
        // Province flag 1 sees three routes and a submit button.
        Activity a = hub(1);
        RecyclerView rv = routes(a, 3);
        tap(a, R.id.iv_submit);
        SalesSubmitActivity s = next(a, SalesSubmitActivity.class);
        tap(s, R.id.rl_1);
        // Start centre row 3 of four, then end centre row 2 of three.
        centre(s, 3, 4);
        tap(s, R.id.rl_2);
        centre(s, 2, 3);
        assertEquals("北京分拨中心 广州分拨中心", texts(s, R.id.tv_1_2, R.id.tv_2_2));
        tap(s, R.id.rl_3);
        today();
        assertEquals(LocalDate.now().getDayOfMonth() + "日", text(s, R.id.tv_3_2));
        set(s, R.id.tv_5_2, "0.7");
        set(s, R.id.tv_6_2, "500");
        set(s, R.id.tv_7_2, "6");
        set(s, R.id.tv_8_2, "6");
        // The second ratio is derived as 10 minus the first: "6" gives "4.0", matching the 6.0/4.0
        // split saved below.
        assertEquals("4.0", text(s, R.id.tv_8_3));
        ((Switch) s.findViewById(R.id.s_1)).setChecked(true);
        tap(s, R.id.tv_commit);
        toast("发布成功");
        assertTrue(s.isFinishing());
        // The new route is appended after the four seeded ones, at index 4; with the switch on,
        // its status is saved as 0.
        SaleRoutes.Way w = SaleRoutes.ways.get(4);
        assertEquals("UC010001>UC020001 " + LocalDate.now() + " 0.7 500 6 6.0/4.0 0", w.start + ">" + w.end + " " + w.date + " " + w.price
                + " " + w.limit + " " + w.positions + " " + w.dotRatio + "/" + w.expressRatio + " " + w.status);
        // The hub's list then reloads to four routes.
        Waits.until(() -> data(rv).size() == 4);
    }

    // the form's checks, then the server's (same centres, route already published).
    @Test
    public void publishChecks() {
        // Built with no extras, so the form starts empty.
        SalesSubmitActivity s = Robolectric.buildActivity(SalesSubmitActivity.class).setup().get();
        tap(s, R.id.tv_commit);
        toast("始发区域未填写，请确认");
        // Picking the end centre before the start is refused.
        tap(s, R.id.rl_2);
        toast("请选择始发区域");
        set(s, R.id.tv_8_2, "12");
        // A ratio of 12 exceeds the limit of 10, so the derived field stays empty.
        toast("该数值不能大于10");
        assertEquals("", text(s, R.id.tv_8_3));
        tap(s, R.id.rl_1);
        // given skips the picker screen and fills both ends with the same centre.
        given(s, "UC021001", "上海分拨中心");
        tap(s, R.id.rl_2);
        given(s, "UC021001", "上海分拨中心");
        tap(s, R.id.tv_commit);
        toast("促销日期未填写，请确认");
        tap(s, R.id.rl_3);
        today();
        set(s, R.id.tv_5_2, "0.7");
        set(s, R.id.tv_6_2, "500");
        set(s, R.id.tv_7_2, "6");
        set(s, R.id.tv_8_2, "5");
        tap(s, R.id.tv_commit);
        // The same start and end is refused only once the date and the numbers pass.
        toast("始发与目的区域不能相同");
        tap(s, R.id.rl_2);
        given(s, "UC028760", "王明分拨");
        tap(s, R.id.tv_commit);
        // The server then refuses a route already published for today's date, and the stub keeps
        // its four seeded routes.
        toast(LocalDate.now() + " 该线路已发布");
        assertEquals(4, SaleRoutes.ways.size());
    }

    // a route's order button edits it: centres and date stay, the rest is saved.
    @Test
    @Config(qualifiers = "de-rDE")
    public void editRoute() {
        // Runs under a German locale, whose default number format uses a comma. The loaded "0.8
        // 6.0" and the saved 0.5 show the form keeps a dot for decimals.
        Activity a = hub(1);
        // The order button on a province user's route opens that route for editing.
        press(row(routes(a, 3), 0, R.id.showOrder));
        SalesSubmitActivity s = next(a, SalesSubmitActivity.class);
        assertEquals("上海分拨中心 王明分拨 0.8 6.0", texts(s, R.id.tv_1_2, R.id.tv_2_2, R.id.tv_5_2, R.id.tv_8_2));
        tap(s, R.id.rl_1);
        // In edit mode the start centre cannot be changed: the tap starts no picker.
        assertNull(shadowOf(s).getNextStartedActivity());
        set(s, R.id.tv_5_2, "0.5");
        tap(s, R.id.tv_commit);
        toast("修改成功");
        // The edit changes the first route in place; no route is added.
        assertEquals(0.5, SaleRoutes.ways.get(0).price, 1e-9);
        assertEquals(4, SaleRoutes.ways.size());
    }

    // a route's detail groups its parcels by sending dot; a row expands to its parcels.
    @Test
    public void routeDetail() {
        Activity a = hub(1);
        press(row(routes(a, 3), 0, R.id.chaping_detail_layout));
        SaleRouterDetailActivity d = next(a, SaleRouterDetailActivity.class);
        // The title joins the route's start and end names.
        assertEquals("上海-王明分拨", text(d, R.id.tv_title));
        // The route's parcels are grouped into two sending dots.
        RecyclerView rv = list(d, R.id.mRecyclerView, 2);
        View r0 = row(rv, 0, 0);
        assertEquals("信息技术部 票数:2票 件数:3件", texts(r0, R.id.position_name, R.id.vote, R.id.part));
        // Expanding the first group adds one child per parcel, two here.
        press(r0.findViewById(R.id.chaping_detail_layout));
        ViewGroup parcels = (ViewGroup) row(rv, 0, R.id.points_layout);
        assertEquals(2, parcels.getChildCount());
        assertTrue(((TextView) parcels.getChildAt(0)).getText().toString().startsWith("YS00000001  陈军  2件  120.0kg"));
    }

    // a route sent from more dots than one page holds pages on to the groups not yet shown.
    @Test
    public void routeDetailPagesOn() {
        // Adds nine dots, each with a courier mapped to it and one parcel on the first route. That
        // gives eleven groups in all, ten of them on the first page.
        for (int i = 0; i < 9; i++) {
            SaleRoutes.Dot dot = new SaleRoutes.Dot();
            dot.code = "ORGX" + i;
            dot.name = "网点" + i;
            SaleRoutes.dots.add(dot);
            SaleRoutes.courierDot.put("KX" + i, dot.code);
            SaleRoutes.parcel(SaleRoutes.ways.get(0), "KX" + i, 1, 10);
        }
        Activity a = hub(1);
        press(row(routes(a, 3), 0, R.id.chaping_detail_layout));
        SaleRouterDetailActivity d = next(a, SaleRouterDetailActivity.class);
        RecyclerView rv = list(d, R.id.mRecyclerView, 10);
        // The load-more callback is called directly rather than triggered by scrolling.
        d.onLoadMoreRequested();
        list(d, R.id.mRecyclerView, 11);
        // The eleventh group is the last dot added.
        assertEquals("网点8", ((com.uc.uwt.bean.SaleRouterDetailInfo) data(rv).get(10)).getSendOrgName());
    }

    // the quote from a route: the form's checks, the dot's own name, the route's capacity.
    @Test
    public void quoteOnRoute() {
        Activity a = hub(0);
        press(row(routes(a, 2), 0, R.id.showOrder));
        QuotedActivity q = next(a, QuotedActivity.class);
        // The sending dot defaults to the user's own org name.
        Waits.until(() -> "信息技术部".equals(text(q, R.id.tv_1_2)));
        tap(q, R.id.tv_commit);
        // The checks come in order: weight missing, weight not a number, address missing, then
        // weight above the route's remaining capacity of 4600.00 kg.
        toast("请输入快件重量");
        set(q, R.id.et_4_2, "abc");
        tap(q, R.id.tv_commit);
        toast("请输入有效数值");
        set(q, R.id.et_4_2, "5000");
        tap(q, R.id.tv_commit);
        toast("请输入目的地址");
        set(q, R.id.tv_3_2, "武侯大道1号");
        tap(q, R.id.tv_commit);
        toast("剩余舱位不足，最多可承运4600.00kg");
        set(q, R.id.et_4_2, "100");
        tap(q, R.id.tv_commit);
        Waits.until(() -> q.findViewById(R.id.rl_result).getVisibility() == View.VISIBLE);
        // 100 kg quotes 112.0, the same total as the floor price query for that weight.
        assertEquals("112.0元 王明分拨", texts(q, R.id.tv_6_2, R.id.tv_7_2));
    }

    // a route's row opens its gains: positions left, and the parcels on it.
    @Test
    public void routeGains() {
        Activity a = hub(0);
        press(row(routes(a, 2), 0, R.id.chaping_detail_layout));
        StoreGainsActivity g = next(a, StoreGainsActivity.class);
        // Shows the route's two ends, 10 positions left and 9.20.
        assertEquals("上海分拨中心-王明分拨 10 9.20", texts(g, R.id.tv_start, R.id.tv_weight, R.id.tv_kg));
        RecyclerView rv = list(g, R.id.rv, 3);
        // The third of the route's three parcels shows its number, weight, register person and
        // sending org.
        assertEquals("单号:YS00000003 200.0kg 吴磊 开发组", texts(row(rv, 2, 0), R.id.receipt_no, R.id.flight_weight, R.id.register_person, R.id.send_org_name));
    }

    // a courier's row of the month opens his parcels with their gains.
    @Test
    public void dotEmployeeParcels() {
        Activity a = dots();
        click(a.findViewById(R.id.rl_2));
        // The first courier row of the month opens that courier's parcels.
        press(row(list(tab(a, PositionQueryFragment.class), R.id.mRecyclerView, 2), 0, R.id.chaping_detail_layout));
        FlashSaleDetailActivity d = next(a, FlashSaleDetailActivity.class);
        RecyclerView rv = list(d, R.id.recycler_view, 2);
        View r1 = row(rv, 1, 0);
        // The second parcel shows its centre, weight and count, and its gain and profit of 27.0
        // each.
        assertEquals("单号:YS00000004 广州分拨中心 60.0kg/1件 快递收益 27.0 元，利润 27.0 元", texts(r1, R.id.tv_sale_code, R.id.tv_2, R.id.tv_3, R.id.tv_4));
    }

    // the month list picks an earlier month (written unpadded), which holds no parcels.
    @Test
    public void positionMonthPicker() {
        Activity a = dots();
        click(a.findViewById(R.id.rl_2));
        View pos = tab(a, PositionQueryFragment.class);
        Waits.until(() -> "83.00".equals(text(pos, R.id.tv_kg)));
        // Opens the month popup, where row 1 is the month before the current one.
        tap(pos, R.id.rl_date);
        View months = shadowOf(app).getLatestPopupWindow().getContentView();
        press(row(months.findViewById(R.id.mRecyclerView), 1, R.id.tv_1));
        LocalDate m = LocalDate.now().minusMonths(1);
        assertEquals(m.getYear() + "-" + m.getMonthValue(), text(pos, R.id.tv_date));
        // That month holds no parcels, so the totals drop to 0.00.
        Waits.until(() -> "0.00".equals(text(pos, R.id.tv_kg)));
    }

    // a province user's day: totals over his routes, and a route's parcels.
    @Test
    public void provinceStoreGains() {
        Activity a = hub(1);
        click(a.findViewById(R.id.rl_2));
        View pos = tab(a, PositionQueryFragment.class);
        // A province user's totals are summed over his routes.
        Waits.until(() -> "460.00".equals(text(pos, R.id.tv_kg)));
        assertEquals("334.00 4 7", texts(pos, R.id.tv_kg_2, R.id.tv_1, R.id.tv_3));
        View r0 = row(list(pos, R.id.mRecyclerView, 2), 0, 0);
        // Each row is one route, showing its start centre, end and parcel count.
        assertEquals("上海分拨中心 王明分拨 票数:3票", texts(r0, R.id.business_center_name, R.id.position_name, R.id.vote));
        press(r0.findViewById(R.id.chaping_detail_layout));
        SQStoreGainsActivity g = next(a, SQStoreGainsActivity.class);
        // The route's parcels open in their own screen, three rows here.
        View p0 = row(list(g, R.id.mRecyclerView, 3), 0, 0);
        assertEquals("单号:YS00000001 陈军 信息技术部 120.0kg/2件", texts(p0, R.id.business_center_name, R.id.part, R.id.weight, R.id.weight_and_part));
    }
}
