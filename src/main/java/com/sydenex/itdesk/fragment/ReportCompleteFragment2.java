/*
 * Shows the signed-in user's issues with status code 3 in pages of ten, and lets the user open an
 * issue or add a rating to it. Paging state (page, needReload) and the presenter come from
 * BaseListFragment2. onRefreshing resets to the first page before calling loadData, and loadData
 * turns the page into a row offset for loadMyIssues. Tapping a row's root view opens
 * IssueDetailActivity2, while tapping its confirm view opens a CommentPopupWindow whose submit
 * sends submitAdditionalRating and shows progress.
 */
package com.sydenex.itdesk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.manager.UserManager;
import com.sydenex.itdesk.IssueDetailActivity2;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.adapter.ReportCompleteAdapter2;
import com.sydenex.itdesk.common.IssueInfo2;
import com.sydenex.itdesk.widget.CommentPopupWindow;

public class ReportCompleteFragment2 extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * Created once by getAdapter so the child-click listener is attached only once;
     * onItemChildClick reads rows from this field rather than from the callback's adapter
     * parameter.
     */
    private BaseQuickAdapter<IssueInfo2, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefreshing() {
        needReload = true;
        // Going back to page 1 makes loadData request start index 0; needReload is the base
        // class's flag and is set before the load starts.
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ReportCompleteAdapter2();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }

    @Override
    protected void loadData() {
        // Converts the 1-based page into a zero-based row offset at ten rows per page, which
        // matches limit 10 in loadMyIssues: page 1 gives 0, page 3 gives 20.
        int startIndex = page == 1 ? 0 : (page - 1) * 10;
        presenter.loadMyIssues(3, startIndex);
    }

    @Override
    public String getStatusName() {
        return "已关闭";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity2.class);
            // The row's key is passed to the detail screen under the extra name "issueId".
            intent.putExtra("issueId", this.adapter.getData().get(position).getKey());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_confirm) {
            new CommentPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void submitComment(String content, int stars) {
                    // The key is sent as a string via String.valueOf, and the position is captured
                    // when the popup opens, so the row must still be at that index when the
                    // comment is submitted.
                    presenter.submitAdditionalRating(String.valueOf(ReportCompleteFragment2.this.adapter.getData().get(position).getKey()), content, UserManager.getInstance().getUserInfo().getEmpCode(), stars);
                    showProgress();
                }
            }.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ((BaseActivity) getActivity()).setWindowAlpha(0.6f);
        }
    }
}
