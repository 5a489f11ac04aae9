/*
 * Walks the main contact flows end to end against the stub routes. These cover department browsing
 * in the contacts tab, a card's follow and number request, department navigation with breadcrumbs
 * and paging, the frequent-contacts list, search, and approving a number request. Each test clicks
 * through the base helpers and waits with Waits.until for stub replies to reach the lists or
 * views. It then checks ContactRoutes' stored follows and applies to confirm what the server
 * received. Step order matters within a test, since later taps use rows that earlier replies
 * loaded.
 */
package com.uc.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.Waits;
import com.uc.contact.activity.ApplyVisibleListActivity;
import com.uc.contact.activity.ContactInfoActivity;
import com.uc.contact.activity.ContactNavActivity;
import com.uc.contact.activity.GeneralContactActivity;
import com.uc.contact.activity.SearchContactActivity;
import com.uc.contact.fragment.ContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;

import stub.ContactRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends ContactTestBase {
    @Test
    public void contactsTabBrowsesDepartmentsAndOpensAPerson() {
        // The fragment needs a host, so a plain AppCompatActivity is built and the tab is added
        // with commitNow, which makes its child fragments exist at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsFragment tab = new ContactsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The first child fragment holds the top level, which should have four rows: three
        // departments, then one person.
        RecyclerView top = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        Waits.until(() -> rows(top).size() == 4);
        assertEquals(Arrays.asList("信息技术部", "人力资源部", "财务部", "刘洋"), names(top));

        click(row(top, 0, R.id.cl_root));
        // Tapping a department adds a second child fragment that starts with no view or rows, so
        // the wait checks both before reading them.
        Fragment sub = tab.getChildFragmentManager().getFragments().get(1);
        Waits.until(() -> sub.getView() != null && rows(sub.getView().findViewById(R.id.rv)).size() == 3);
        RecyclerView list = sub.getView().findViewById(R.id.rv);
        assertEquals(Arrays.asList("开发组", "运维组", "张伟"), names(list));
        LinearLayout crumbs = sub.getView().findViewById(R.id.ll_hsv);
        // The first breadcrumb chip must name the department just opened.
        assertEquals("信息技术部", ((TextView) crumbs.getChildAt(0).findViewById(R.id.tv)).getText().toString());

        click(row(list, 2, R.id.cl_root));
        // The third row is a person; tapping it starts the card activity with that person's code
        // as userCode.
        Intent card = next(host);
        assertEquals(ContactInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("E001", card.getStringExtra("userCode"));

        // After tapping tv_tip, the top-level child fragment must be visible again.
        click(sub.getView().findViewById(R.id.tv_tip));
        assertTrue(tab.getChildFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void cardFollowsAndAppliesToSeeAHiddenNumber() {
        // For E002 the card must show the privacy tip in place of a number.
        ContactInfoActivity card = open(ContactInfoActivity.class, "E002");
        Waits.until(() -> text(card, R.id.tv_user_name).equals("李娜"));
        assertEquals("隐私保护，请申请号码可见", text(card, R.id.tv_tip_1));
        assertEquals("人力资源部", text(card, R.id.tv_tip_4));

        click(card.findViewById(R.id.tv_att));
        Waits.until(() -> "已关注".equals(text(card, R.id.tv_att)));
        // Follows are stored per logged-in user code (E001), as a map keyed by the followed
        // person's code.
        assertTrue(ContactRoutes.follows.get("E001").containsKey("E002"));

        click(card.findViewById(R.id.iv_dial));
        // The dial tap opens a popup whose send button posts the request. The stored request text
        // holds the logged-in user's name.
        clickInPopup(R.id.tv_send);
        Waits.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已申请", text(card, R.id.iv_dial));
        assertEquals("我是张伟，向您申请号码可见。", ContactRoutes.applies.get(0).context);
    }

    @Test
    public void departmentNavigationFollowsTheContactsOrgPath() throws Exception {
        ContactInfoActivity card = open(ContactInfoActivity.class, "E004");
        Waits.until(() -> text(card, R.id.tv_user_name).equals("赵敏"));
        // Tapping cl_2 starts the navigation screen, and its started intent is reused to build
        // that activity.
        click(card.findViewById(R.id.cl_2));
        ContactNavActivity nav = Robolectric.buildActivity(ContactNavActivity.class, next(card)).setup().get();
        RecyclerView rv = nav.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        assertEquals("赵敏", rows(rv).get(0).getEmpName());
        assertNull(rows(rv).get(0).getMobile());
        // A member with no mobile number gets an invisible dial icon rather than a gone one.
        assertEquals(View.INVISIBLE, row(rv, 0, R.id.iv_dial).getVisibility());
        LinearLayout crumbs = nav.findViewById(R.id.ll_hsv);
        // Opened from the card, the breadcrumb strip holds three chips.
        assertEquals(3, crumbs.getChildCount());
        // laid out, a short list asks for its next page itself; its empty reply ends the list before the next tap
        Waits.until(() -> row(rv, 1, R.id.c_load_more_end).getVisibility() == View.VISIBLE);

        // Tapping the middle chip goes up one level and drops the last chip, leaving two.
        click(crumbs.getChildAt(1).findViewById(R.id.tv));
        Waits.until(() -> names(rv).equals(Arrays.asList("开发组", "运维组", "张伟")));
        assertEquals(2, crumbs.getChildCount());

        click(row(rv, 2, R.id.iv_dial));
        // Dialing needs a confirm in the popup and results in an ACTION_DIAL intent with a tel:
        // URI.
        clickInPopup(R.id.tv_confirm);
        Intent dial = next(nav);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // the same for this level's list, laid out to dial
        Waits.until(() -> row(rv, 3, R.id.c_load_more_end).getVisibility() == View.VISIBLE);
        // Lets 1.1 s of wall clock pass before the next tap on the list.
        Thread.sleep(1100);
        click(row(rv, 0, R.id.cl_root));
        // Opening the first group loads a first page of 15 rows.
        Waits.until(() -> rows(rv).size() == 15);
        // laid out to its end, the list asks for its next page itself (a second ask of the same page would add it twice)
        row(rv, 14, R.id.cl_root);
        // The second page brings the total to 18, with the 18th member last.
        Waits.until(() -> rows(rv).size() == 18);
        assertEquals("开发18号", rows(rv).get(17).getEmpName());
        assertEquals(3, crumbs.getChildCount());
    }

    @Test
    public void generalContactsListDialsAndDeletes() {
        // Seeds E001's follow map with E003 so the list shows exactly one row. The test keeps the
        // map to check it later.
        LinkedHashMap<String, Integer> mine = new LinkedHashMap<>();
        mine.put("E003", 7);
        ContactRoutes.follows.put("E001", mine);
        GeneralContactActivity list = Robolectric.buildActivity(GeneralContactActivity.class).setup().get();
        Waits.until(() -> rows(list.recyclerView).size() == 1);
        assertEquals("王强", rows(list.recyclerView).get(0).getEmpName());

        click(row(list.recyclerView, 0, R.id.iv_dial));
        clickInPopup(R.id.tv_confirm);
        assertEquals("tel:13800000003", next(list).getDataString());

        // A long press asks to delete the row. After confirming, the empty view must show and the
        // seeded map must be emptied, which shows the stub edits this same map object.
        row(list.recyclerView, 0, R.id.cl_root).performLongClick();
        clickInPopup(R.id.tv_confirm);
        Waits.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Waits.until(() -> list.noDataView.getVisibility() == View.VISIBLE);
        assertTrue(mine.isEmpty());
    }

    @Test
    public void searchFindsPeopleAndOpensADepartmentsMembers() {
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        RecyclerView rv = search.findViewById(R.id.rv);
        // Typing alone starts the search. Ten rows must come back, the first a person row of item
        // type 1.
        input.setText("开发1");
        Waits.until(() -> rows(rv).size() == 10);
        assertEquals("开发1号", rows(rv).get(0).getEmpName());
        assertEquals(1, rows(rv).get(0).getItemType());

        // tv_dept switches to the department search, which is the second fragment in the manager.
        click(search.findViewById(R.id.tv_dept));
        View dept = search.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView deptList = dept.findViewById(R.id.rv);
        ((EditText) dept.findViewById(R.id.et_search)).setText("开发");
        Waits.until(() -> names(deptList).equals(Arrays.asList("开发组")));
        click(row(deptList, 0, R.id.cl_root));
        // Opening the group found lists its 15 members.
        Waits.until(() -> rows(deptList).size() == 15);
        assertEquals("开发1号", rows(deptList).get(0).getEmpName());
    }

    @Test
    public void approvedRequestRevealsTheNumberToTheApplicant() {
        ContactRoutes.Apply apply = new ContactRoutes.Apply();
        apply.applicant = "E001";
        apply.contact = "E002";
        apply.context = "请通过";
        ContactRoutes.applies.add(apply);
        // Logged in as the contact, the screen lists the requests addressed to E002. Agreeing must
        // remove the request from the list.
        login("E002");
        ApplyVisibleListActivity requests = Robolectric.buildActivity(ApplyVisibleListActivity.class).setup().get();
        RecyclerView rv = requests.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        assertEquals("请通过", ((TextView) row(rv, 0, R.id.tv_apply_content)).getText().toString());
        click(row(rv, 0, R.id.tv_agree));
        Waits.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Waits.until(() -> rows(rv).isEmpty());

        // Logged back in as the applicant, the card must now show the number and let the second
        // dial button dial it.
        login("E001");
        ContactInfoActivity card = open(ContactInfoActivity.class, "E002");
        Waits.until(() -> text(card, R.id.tv_tip_1).equals("13800000002"));
        click(card.findViewById(R.id.iv_dial_2));
        clickInPopup(R.id.tv_confirm);
        assertEquals("tel:13800000002", next(card).getDataString());
    }
}
