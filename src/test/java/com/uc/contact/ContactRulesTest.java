/*
 * Robolectric rules for the contact screens, run against a stub server whose request log and data
 * (applies, follows) the tests read directly. Network state is switched through the
 * NetStateManager singleton. Asynchronous results are awaited with Waits.until, except for one
 * real pause between two follow taps. The request helper seeds pending applies addressed to E002,
 * and the test that uses them logs in as E002 before opening the list.
 */
package com.uc.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Waits;
import com.sydenex.base.manager.NetStateManager;
import com.uc.contact.activity.ApplyVisibleListActivity;
import com.uc.contact.activity.ContactInfoActivity;
import com.uc.contact.activity.ContactNavActivity;
import com.uc.contact.activity.SearchContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.ContactRoutes;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest extends ContactTestBase {
    /**
     * Adds one stub apply from the given applicant to E002. Its context is a fixed prefix followed
     * by the applicant code.
     */
    private static void request(String applicant) {
        ContactRoutes.Apply a = new ContactRoutes.Apply();
        a.applicant = applicant;
        a.contact = "E002";
        a.context = "申请" + applicant;
        ContactRoutes.applies.add(a);
    }

    @Test
    public void offlineNavigationShowsTheNetworkTipAndSendsNothing() {
        // The network is switched off before the activity is built. The tip must therefore appear
        // at creation, and the unchanged log size shows no request went out.
        NetStateManager.getInstance().setNetworkEnable(false);
        int before = StubServer.log.size();
        ContactNavActivity nav = Robolectric.buildActivity(ContactNavActivity.class).setup().get();
        assertEquals(View.VISIBLE, nav.findViewById(R.id.rl_network_error).getVisibility());
        assertEquals("您的网络不太给力，请稍后重试", text(nav, R.id.tv_network_tip));
        assertEquals(before, StubServer.log.size());
    }

    // Offline, a sub-department shows the retry panel; back online, the retry loads that department.
    @Test
    public void retryUnderASubDepartmentLoadsThatDepartment() {
        // A bare AppCompatActivity hosts the tab. commitNow attaches the fragment synchronously,
        // so its child fragments can be read on the following lines.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        com.uc.contact.fragment.ContactsFragment tab = new com.uc.contact.fragment.ContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView top = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        Waits.until(() -> rows(top).size() == 4);
        // Clicking the first of the four top-level rows opens a sub-department as the second child
        // fragment.
        click(row(top, 0, R.id.cl_root));
        View sub = tab.getChildFragmentManager().getFragments().get(1).getView();
        RecyclerView list = sub.findViewById(R.id.rv);
        // Offline only once the list's own next-page load has come back with nothing more.
        Waits.until(() -> {
            java.util.ArrayList<View> end = new java.util.ArrayList<>();
            // A non-null first row means the list is laid out; only then is the end-of-list text
            // searched for.
            if (rows(list).size() == 3 && row(list, 0, R.id.cl_root) != null) list.findViewsWithText(end, "没有更多数据", View.FIND_VIEWS_WITH_TEXT);
            return !end.isEmpty();
        });
        NetStateManager.getInstance().setNetworkEnable(false);
        // The offline click must not navigate; instead the sub page shows its retry panel.
        click(row(list, 0, R.id.cl_root));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rl_network_error).getVisibility());
        NetStateManager.getInstance().setNetworkEnable(true);
        // Back online, tapping the panel reloads the sub-department, not the top level: 15 rows,
        // whose first name is checked.
        click(sub.findViewById(R.id.rl_network_error));
        Waits.until(() -> rows(list).size() == 15);
        assertEquals("开发1号", names(list).get(0));
    }

    @Test
    public void unfollowTurnsTheButtonBack() throws Exception {
        ContactInfoActivity card = open(ContactInfoActivity.class, "E003");
        // Waits for the card to load with the follow button in its unfollowed text.
        Waits.until(() -> "+关注".equals(text(card, R.id.tv_att)));
        assertEquals("13800000003", text(card, R.id.tv_tip_1));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_dial_2).getVisibility());
        click(card.findViewById(R.id.tv_att));
        Waits.until(() -> "已关注".equals(text(card, R.id.tv_att)));
        // Lets 2.3 seconds of real time pass between the follow and unfollow taps. This class
        // hooks no test scheduler, so the pause cannot be skipped by advancing a clock.
        Thread.sleep(2300);
        click(card.findViewById(R.id.tv_att));
        Waits.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", text(card, R.id.tv_att));
        // The stub's follow list kept under E001 must be empty again after the unfollow.
        assertTrue(ContactRoutes.follows.get("E001").isEmpty());
    }

    @Test
    public void requestsAreFilteredIgnoredOneByOneAndCleared() {
        request("E003");
        request("E004");
        request("E005");
        // All three applies target E002, so logging in as E002 lists three rows.
        login("E002");
        ApplyVisibleListActivity list = Robolectric.buildActivity(ApplyVisibleListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 3);
        assertEquals("刘洋", rows(rv).get(0).getEmpName());

        ((EditText) list.findViewById(R.id.et_search)).setText("王");
        // The search narrows the list to the single apply from E003.
        click(list.findViewById(R.id.tv_search));
        Waits.until(() -> rows(rv).size() == 1);
        assertEquals("申请E003", rows(rv).get(0).getContext());

        // A long click opens the ignore popup. Confirming removes one stub apply, leaving two.
        row(rv, 0, R.id.cl_root).performLongClick();
        clickInPopup(R.id.tv_confirm);
        Waits.until(() -> ContactRoutes.applies.size() == 2);
        // the list reloads after the ignore; clearing waits for it, or the reload would cover the cleared state
        Waits.until(() -> rows(rv).isEmpty() && "未搜索到相关信息".equals(text(list, R.id.tv_no_data_tip)));

        // Delete-all empties the stub applies and switches the tip to the no-record text.
        click(list.findViewById(R.id.tv_delete_all));
        Waits.until(() -> ContactRoutes.applies.isEmpty());
        Waits.until(() -> "暂无申请记录".equals(text(list, R.id.tv_no_data_tip)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void searchWithoutResultSaysSoAndKeepsHistory() {
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        // Setting the text alone starts the search; no button is pressed.
        input.setText("无此人");
        Waits.until(() -> search.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals("未搜索到相关信息", text(search, R.id.tv_no_data_tip));

        // Clearing the input brings back the history panel, whose first chip is the term just
        // searched. The clear icon then removes every chip.
        input.setText("");
        LinearLayout history = search.findViewById(R.id.ll_search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        android.view.ViewGroup chips = search.findViewById(R.id.wrap_layout_history);
        assertEquals("无此人", ((TextView) chips.getChildAt(0)).getText().toString());
        click(search.findViewById(R.id.iv_clear_history));
        assertEquals(0, chips.getChildCount());
    }
}
