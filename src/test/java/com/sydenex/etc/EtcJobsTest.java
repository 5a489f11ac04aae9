/*
 * Checks how the user's role selects the suggestion screen, the history list and its detail, and
 * keyword search. EtcTestBase's login, suggest and row helpers seed the stub and drive the lists.
 */
package com.sydenex.etc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.Waits;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.etc.activity.HandleListActivity;
import com.sydenex.etc.activity.HistoryActivity;
import com.sydenex.etc.activity.HistoryDetailActivity;
import com.sydenex.etc.activity.SearchActivity;
import com.sydenex.etc.activity.SuggestInfoActivity;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.fragment.EmployEtcFragment;
import com.sydenex.etc.fragment.ReportFragment;
import com.sydenex.etc.fragment.SeniorManagerEtcFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.EtcRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EtcJobsTest extends EtcTestBase {
    /**
     * Returns the first visible fragment, or null while none is visible; EtcManagerJobsTest uses
     * it too.
     */
    static Fragment shown(EtcActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    @Test
    public void roleDecidesTheView() {
        // Before any login the activity settles on the employee fragment; after login("E001") a
        // new activity shows the manager fragment, with its own title and the shared title bar
        // hidden.
        EtcActivity employee = Robolectric.buildActivity(EtcActivity.class).setup().get();
        Waits.until(() -> shown(employee) instanceof EmployEtcFragment);
        login("E001");
        EtcActivity manager = Robolectric.buildActivity(EtcActivity.class).setup().get();
        Waits.until(() -> shown(manager) instanceof SeniorManagerEtcFragment);
        assertEquals(View.GONE, manager.findViewById(R.id.rl_title).getVisibility());
        assertEquals("我处理的", text(manager, R.id.tv_title));
    }

    @Test
    public void historyListsMySuggestionsAndOpensTheDetail() {
        // Two suggestions are filed, but the first tab must list just one, and its subject is what
        // the detail then shows.
        suggest("E002", "E005", 1, "停车位");
        suggest("E003", "E005", 1, "别人的");
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ViewPager vp = h.findViewById(R.id.viewpager);
        assertEquals("处理中", vp.getAdapter().getPageTitle(0));
        RecyclerView rv = vp.getChildAt(0).findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        click(row(rv, 0, R.id.rl_root));
        Intent i = next(h);
        assertEquals(HistoryDetailActivity.class.getName(), i.getComponent().getClassName());
        // Built from the intent the row click started, so the detail gets the extras the list
        // passed.
        HistoryDetailActivity d = Robolectric.buildActivity(HistoryDetailActivity.class, i).setup().get();
        assertEquals("停车位", text(d, R.id.tv_title_2));
        assertEquals(View.GONE, d.findViewById(R.id.rl_4).getVisibility());
    }

    @Test
    public void searchFindsByKeyWord() {
        suggest("E002", "E001", 1, "停车位不够");
        suggest("E003", "E001", 2, "报销慢");
        login("E001");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("role", 0)).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("停车");
        // Of two suggestions, only the one whose subject contains the typed keyword may come back.
        click(s.findViewById(R.id.tv_search));
        RecyclerView rv = s.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 1);
        assertEquals("停车位不够", ((SuggestHistoryInfo) rows(rv).get(0)).getSubject());
    }

}
