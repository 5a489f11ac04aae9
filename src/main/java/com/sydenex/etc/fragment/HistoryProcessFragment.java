/*
 * Fills BaseListFragment with a lazily created HistoryProcessAdapter, and requests data by passing
 * 1 and the current pageIndex to the presenter.
 */
package com.sydenex.etc.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.etc.adapter.HistoryProcessAdapter;

public class HistoryProcessFragment extends BaseListFragment {

    @Override
    public void onRefreshing() {
        // A refresh hides rl_background, starts over at page 1 and sets refreshing, so the
        // response replaces the data.
        backgroundView.setVisibility(View.GONE);
        refreshing = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HistoryProcessAdapter();
        }
        return adapter;
    }

    @Override
    protected void requestData() {
        presenter.loadHistoryList(1, pageIndex);

    }

    @Override
    public String getTitle() {
        return "处理中";
    }


}
