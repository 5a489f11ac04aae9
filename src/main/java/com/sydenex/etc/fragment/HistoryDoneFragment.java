/*
 * Fills BaseListFragment with a lazily created HistoryDoneAdapter, and requests data by passing 2
 * and the current pageIndex to the presenter.
 */
package com.sydenex.etc.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.etc.adapter.HistoryDoneAdapter;

public class HistoryDoneFragment extends BaseListFragment {

    @Override
    public void onRefreshing() {
        // A refresh hides rl_background, resets to page 1 and sets refreshing, so the response
        // replaces the list.
        backgroundView.setVisibility(View.GONE);
        refreshing = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HistoryDoneAdapter();
        }
        return adapter;
    }

    @Override
    protected void requestData() {
        presenter.loadHistoryList(2, pageIndex);
    }

    @Override
    public String getTitle() {
        return "已处理";
    }
}
