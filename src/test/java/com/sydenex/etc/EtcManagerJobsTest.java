package com.sydenex.etc;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.Waits;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.etc.activity.HandleListActivity;
import com.sydenex.etc.activity.HistoryActivity;
import com.sydenex.etc.activity.SuggestInfoActivity;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.fragment.EmployEtcFragment;
import com.sydenex.etc.fragment.ReportFragment;

import java.util.HashSet;
import java.util.Set;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.EtcRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EtcManagerJobsTest extends EtcTestBase {
    // ETC-2, ETC-3
    @Test
    public void reportFromAnExecutivesPhoto() {
        EtcActivity a = Robolectric.buildActivity(EtcActivity.class).setup().get();
        Waits.until(() -> EtcJobsTest.shown(a) instanceof EmployEtcFragment);
        ViewPager vp = EtcJobsTest.shown(a).getView().findViewById(R.id.vp);
        Waits.until(() -> vp.getChildCount() > 0);
        click(vp.getChildAt(0).findViewById(R.id.image));
        Waits.until(() -> EtcJobsTest.shown(a) instanceof ReportFragment);
        View r = EtcJobsTest.shown(a).getView();
        click(r.findViewById(R.id.rl_radio_1));
        ((EditText) r.findViewById(R.id.et_1)).setText("食堂");
        ((EditText) r.findViewById(R.id.et_2)).setText("午餐时间排队太久，希望增加窗口数量");
        click(r.findViewById(R.id.rl_commit));
        Waits.until(() -> EtcRoutes.suggests.size() == 1);
        assertEquals("食堂", EtcRoutes.suggests.get(0).get("subject").getAsString());
        Waits.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HistoryActivity.class.getName(), next(a).getComponent().getClassName());
    }

    // ETC-5
    @Test
    public void handleListPagesWithoutRepeats() {
        for (int i = 0; i < 12; i++) suggest("E002", "E001", 1, "建议" + i);
        login("E001");
        HandleListActivity h = Robolectric.buildActivity(HandleListActivity.class, new Intent().putExtra("role", 0)).setup().get();
        RecyclerView rv = h.findViewById(R.id.rv);
        Waits.until(() -> rows(rv).size() == 10);
        click(row(rv, 0, R.id.rl_root));
        Waits.until(() -> rows(rv).size() == 12);
        row(rv, 11, R.id.rl_root);
        for (int i = 0; i < 20; i++) Waits.until(() -> true);
        Set<Long> ids = new HashSet<>();
        for (Object o : rows(rv)) ids.add(((SuggestHistoryInfo) o).getId());
        assertEquals("12 12", rows(rv).size() + " " + ids.size());
        assertEquals(SuggestInfoActivity.class.getName(), next(h).getComponent().getClassName());
    }

    // ETC-7
    @Test
    public void noteReachesTheServer() {
        suggest("E002", "E001", 1, "停车位");
        login("E001");
        SuggestInfoActivity s = Robolectric.buildActivity(SuggestInfoActivity.class,
                new Intent().putExtra("role", 0).putExtra("isTop", true).putExtra("id", EtcRoutes.suggests.get(0).get("id").getAsLong())).setup().get();
        Waits.until(() -> "停车位".equals(text(s, R.id.tv_subject)));
        click(s.findViewById(R.id.rl_note));
        View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(p.findViewById(R.id.tv_confirm));
        assertEquals("请填写批注意见", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_input)).setText("尽快处理");
        click(p.findViewById(R.id.tv_confirm));
        Waits.until(() -> EtcRoutes.suggests.get(0).getAsJsonArray("postilsList").size() == 1);
    }
}
