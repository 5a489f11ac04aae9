/*
 * Runs a BaseListActivity subclass that pages a static in-memory list in pages of 10. The tests
 * check that the page index advances after each page, that a short page ends loading, that refresh
 * starts over from the first page, and that an empty first page shows the no-data view instead of
 * the list.
 */
package com.sydenex.base;

import android.Manifest;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListTemplateTest {
    /**
     * Static so the activity, created through Robolectric, can read it; each test assigns a new
     * list before building the activity.
     */
    static List<String> source = new ArrayList<>();

    /** A list screen on the template, paging a local list the way the parts page the server's. */
    public static class NamesActivity extends BaseListActivity<String> {
        @Override
        public BaseQuickAdapter<String, BaseViewHolder> createAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(android.R.id.text1, item);
                }
            };
        }

        @Override
        protected int getEmptyLayoutId() {
            return 10;
        }

        @Override
        public void onRefresh() {
            // The base refresh runs before loading, and the test shows it leaves the first page to
            // be loaded again.
            super.onRefresh();
            load();
        }

        @Override
        public void onLoadMoreRequested() {
            load();
        }

        private void load() {
            // Pages are counted from 1, so page 1 starts at 0 and page 3 at 20.
            int from = (pageIndex - 1) * 10;
            // Both ends are clamped to the list size. With 23 items, page 3 is items 20 to 22, and
            // page 4 is empty rather than out of range.
            decorator.refreshData(new ArrayList<>(source.subList(Math.min(from, source.size()), Math.min(from + 10, source.size()))), needRefresh, pageIndex);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        }
    }

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void pagesUntilAShortPageThenRefreshStartsOver() {
        source = new ArrayList<>();
        for (int i = 0; i < 23; i++) source.add("项目" + i);
        NamesActivity activity = Robolectric.buildActivity(NamesActivity.class).setup().get();
        // After the first page of 10 the index is 2, so the template advances it once per
        // delivered page.
        Waits.until(() -> activity.getAdapter().getData().size() == 10);
        assertEquals(2, activity.pageIndex);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // Two more loads bring 10 and then 3 items; the short second page ends paging with index
        // 4.
        activity.onLoadMoreRequested();
        activity.onLoadMoreRequested();
        assertEquals(23, activity.getAdapter().getData().size());
        assertEquals("项目22", activity.getAdapter().getData().get(22));
        assertEquals(4, activity.pageIndex);

        // Refresh drops the old rows and reloads page 1, back to 10 items and index 2.
        activity.refreshLayout.autoRefresh();
        Waits.until(() -> activity.getAdapter().getData().size() == 10);
        assertEquals(2, activity.pageIndex);
    }

    @Test
    public void emptyFirstPageShowsTheNoDataView() {
        source = new ArrayList<>();
        // With no items, the first page is empty, so the template hides the list and shows the
        // default no-data tip.
        NamesActivity activity = Robolectric.buildActivity(NamesActivity.class).setup().get();
        Waits.until(() -> activity.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals("暂无数据", activity.noDataTipsView.getText().toString());
    }
}
