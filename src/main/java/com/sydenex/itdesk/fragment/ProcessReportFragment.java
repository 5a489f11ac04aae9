/*
 * Lists issues loaded with status argument 1 through ReportProcessAdapter, using the paging
 * inherited from BaseListFragment. A refresh resets page to 1 and flags a reload before loadData
 * passes page to loadIssues. The only click handled is on the row root, which opens
 * IssueDetailActivity with the issue key.
 */
package com.sydenex.itdesk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.IssueDetailActivity;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.adapter.ReportProcessAdapter;
import com.sydenex.itdesk.common.IssueInfo;

public class ProcessReportFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter<IssueInfo, BaseViewHolder> adapter;


    @Override
    public void onRefreshing() {
        needReload = true;
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created on first use and reused afterwards, as the base class requires.
        if (adapter == null) {
            adapter = new ReportProcessAdapter();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }


    @Override
    protected void loadData() {
        presenter.loadIssues(page, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Other child views are ignored. The item is read from the cached adapter by the clicked
        // position.
        if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity.class);
            IssueInfo myIssuesBean = this.adapter.getData().get(position);
            intent.putExtra("issueId", myIssuesBean.getKey());
            startActivity(intent);
        }

    }

    @Override
    public String getStatusName() {
        return "处理中";
    }

}
