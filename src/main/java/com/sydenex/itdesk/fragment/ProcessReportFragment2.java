/*
 * Lists IssueInfo2 issues loaded through IssuesListPresenter2.loadMyIssues with status argument 1,
 * displayed by ReportProcessAdapter2. A refresh resets page to 1 and flags a reload, and loadData
 * converts page into an item offset of 10 per page. A tap on the row root opens
 * IssueDetailActivity2 with the issue key.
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
import com.sydenex.itdesk.IssueDetailActivity2;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.adapter.ReportProcessAdapter2;
import com.sydenex.itdesk.common.IssueInfo2;

public class ProcessReportFragment2 extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter<IssueInfo2, BaseViewHolder> adapter;


    @Override
    public void onRefreshing() {
        needReload = true;
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created once, so the listener is registered a single time and the same adapter is always
        // returned.
        if (adapter == null) {
            adapter = new ReportProcessAdapter2();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }


    @Override
    protected void loadData() {
        // Example: page 2 gives offset 10. showIssues advances page only after a result that is
        // not null, so a failed page is asked for again at the same offset.
        int offset = page == 1 ? 0 : (page - 1) * 10;
        presenter.loadMyIssues(1, offset);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row root responds. The issue is looked up in the cached adapter by the clicked
        // position.
        if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity2.class);
            IssueInfo2 myIssuesBean = this.adapter.getData().get(position);
            intent.putExtra("issueId", myIssuesBean.getKey());
            startActivity(intent);
        }

    }

    @Override
    public String getStatusName() {
        return "处理中";
    }

}
