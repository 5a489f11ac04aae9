/*
 * Covers the manager side of suggestions and the employee report flow: reporting from a photo,
 * paging the handle list without duplicates, adding a note, swiping and filtering the handle pager
 * after an ignore, and appointing a proxy. EtcTestBase seeds the stub through suggest and switches
 * users through login. Tests wait on EtcRoutes state or on screen state, because replies arrive
 * off the main thread.
 */
package com.sydenex.etc;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.Waits;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.etc.activity.HandleListActivity;
import com.sydenex.etc.activity.HistoryActivity;
import com.sydenex.etc.activity.SuggestHandleActivity;
import com.sydenex.etc.activity.SuggestInfoActivity;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.fragment.EmployEtcFragment;
import com.sydenex.etc.fragment.ReportFragment;
import com.sydenex.etc.fragment.SeniorManagerEtcFragment;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.EtcRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EtcManagerJobsTest extends EtcTestBase {
    @Test
    public void reportFromAnExecutivesPhoto() {
        EtcActivity a = Robolectric.buildActivity(EtcActivity.class).setup().get();
        // The employee fragment must show before its pager can be searched for pages.
        Waits.until(() -> EtcJobsTest.shown(a) instanceof EmployEtcFragment);
        ViewPager vp = EtcJobsTest.shown(a).getView().findViewById(R.id.vp);
        Waits.until(() -> vp.getChildCount() > 0);
        // Clicking the first page's image must switch the activity to the report fragment.
        click(vp.getChildAt(0).findViewById(R.id.image));
        Waits.until(() -> EtcJobsTest.shown(a) instanceof ReportFragment);
        View r = EtcJobsTest.shown(a).getView();
        click(r.findViewById(R.id.rl_radio_1));
        ((EditText) r.findViewById(R.id.et_1)).setText("食堂");
        ((EditText) r.findViewById(R.id.et_2)).setText("午餐时间排队太久，希望增加窗口数量");
        click(r.findViewById(R.id.rl_commit));
        Waits.until(() -> EtcRoutes.suggests.size() == 1);
        assertEquals("食堂", EtcRoutes.suggests.get(0).get("subject").getAsString());
        // peekNextStartedActivity waits without consuming the intent, which next then takes.
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HistoryActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void handleListPagesWithoutRepeats() {
        // Twelve suggestions, so the list needs two pages: ten, then two.
        for (int i = 0; i < 12; i++) suggest("E002", "E001", 1, "建议" + i);
        login("E001");
        HandleListActivity h = Robolectric.buildActivity(HandleListActivity.class, new Intent().putExtra("role", 0)).setup().get();
        RecyclerView rv = h.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 10);
        click(row(rv, 0, R.id.rl_root));
        Waits.until(() -> rows(rv).size() == 12);
        row(rv, 11, R.id.rl_root);
        // Each until(() -> true) idles the main looper once, so twenty calls give any further page
        // load a chance to run before ids are counted.
        for (int i = 0; i < 20; i++) Waits.until(() -> true);
        Set<Long> ids = new HashSet<>();
        for (Object o : rows(rv)) ids.add(((SuggestHistoryInfo) o).getId());
        // 12 rows with 12 distinct ids means no page was added twice.
        assertEquals("12 12", rows(rv).size() + " " + ids.size());
        // The earlier click on the first row is what started SuggestInfoActivity.
        assertEquals(SuggestInfoActivity.class.getName(), next(h).getComponent().getClassName());
    }

    @Test
    public void noteReachesTheServer() {
        suggest("E002", "E001", 1, "停车位");
        login("E001");
        ActivityController<SuggestInfoActivity> c = Robolectric.buildActivity(SuggestInfoActivity.class,
                new Intent().putExtra("role", 0).putExtra("isTop", true).putExtra("id", EtcRoutes.suggests.get(0).get("id").getAsLong())).setup();
        SuggestInfoActivity s = c.get();
        Waits.until(() -> "停车位".equals(text(s, R.id.tv_subject)));
        click(s.findViewById(R.id.rl_note));
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(p.findViewById(R.id.tv_confirm));
        // Confirming an empty note only raises a toast; a request here would make the later count
        // reach 2, not 1.
        assertEquals("请填写批注意见", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_input)).setText("尽快处理");
        click(p.findViewById(R.id.tv_confirm));
        Waits.until(() -> EtcRoutes.suggests.get(0).getAsJsonArray("postilsList").size() == 1);
        // Ends the activity through its controller once the note is stored.
        c.pause().stop().destroy();
    }

    /**
     * Waits for the manager fragment and returns its view; callers must first log in as a manager,
     * such as E001.
     */
    static View manager(EtcActivity a) {
        Waits.until(() -> EtcJobsTest.shown(a) instanceof SeniorManagerEtcFragment);
        return EtcJobsTest.shown(a).getView();
    }

    @Test
    public void handlePagerSwipesActsAndFilters() {
        suggest("E002", "E001", 1, "停车位");
        suggest("E003", "E001", 1, "报销慢");
        suggest("E004", "E001", 3, "食堂卫生");
        login("E001");
        EtcActivity a = Robolectric.buildActivity(EtcActivity.class).setup().get();
        RecyclerView rv = manager(a).findViewById(R.id.rv);
        // Three suggestions to E001, two of type 1 and one of type 3, all expected in the
        // manager's list.
        Waits.until(() -> rows(rv).size() == 3);
        click(row(rv, 0, R.id.rl_root));
        SuggestHandleActivity h = Robolectric.buildActivity(SuggestHandleActivity.class, next(a)).setup().get();
        ViewPager vp = h.findViewById(R.id.view_pager);
        // Idling 200 ms lets the pager settle; it opens on the third suggestion filed.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("食堂卫生", text(h, R.id.tv_subject));
        vp.setCurrentItem(1);
        assertEquals("报销慢", text(h, R.id.tv_subject));
        // Kept so the wait below can tell when the pager has a new adapter.
        Object shown = vp.getAdapter();
        click(h.findViewById(R.id.rl_ignore));
        // Ignoring the second suggestion, now shown, must set its processFlag to 3 on the stub.
        Waits.until(() -> EtcRoutes.suggests.get(1).get("processFlag").getAsInt() == 3);
        // the pager reloads after the reply; the filter waits for it, or the reload could come after the filtered list
        Waits.until(() -> vp.getAdapter() != shown);
        click(h.findViewById(R.id.tv_filter_value));
        clickInPopup(R.id.tv_type_1);
        // The filter chosen in the popup must leave one page, which shows the first suggestion
        // filed.
        clickInPopup(R.id.tv_confirm);
        assertEquals(View.GONE, h.findViewById(R.id.rl_empty).getVisibility());
        Waits.until(() -> vp.getAdapter().getCount() == 1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("停车位", text(h, R.id.tv_subject));
    }

    @Test
    public void proxyIsFoundPickedAndAuthorized() {
        login("E001");
        EtcActivity a = Robolectric.buildActivity(EtcActivity.class).setup().get();
        View f = manager(a);
        click(f.findViewById(R.id.tv_set_proxy));
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText et = p.findViewById(R.id.et_proxy);
        et.setText("王强");
        // An Enter key press starts the search for the typed name, which must match exactly one
        // person.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView rv = p.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        click(row(rv, 0, R.id.rl_root));
        click(p.findViewById(R.id.tv_authorization));
        // The title switching shows that the authorization went through.
        Waits.until(() -> "我关注的".equals(((TextView) f.findViewById(R.id.tv_title)).getText().toString()));
        // The stub must now list E003 as E001's subAgent and give E003 type 2.
        assertEquals("E003", EtcRoutes.managers.get("E001").get("subAgent").getAsString());
        assertEquals(2, EtcRoutes.managers.get("E003").get("type").getAsInt());
    }
}
