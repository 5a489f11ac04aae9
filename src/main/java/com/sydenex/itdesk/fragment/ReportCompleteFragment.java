/*
 * Lists issues loaded with status argument 3 through ReportCompleteAdapter, with the paging
 * inherited from BaseListFragment. A refresh resets page and flags a reload before loadData passes
 * page to loadIssues. A tap on the row opens IssueDetailActivity with the issue key. The confirm
 * button opens a comment popup that submits through presenter.insertComment and shows progress.
 * The result comes back through the base class's showSubmitResult.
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
import com.sydenex.itdesk.IssueDetailActivity;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.adapter.ReportCompleteAdapter;
import com.sydenex.itdesk.common.IssueInfo;
import com.sydenex.itdesk.widget.CommentPopupWindow;

public class ReportCompleteFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter<IssueInfo, BaseViewHolder> adapter;


    @Override
    public void onRefreshing() {
        needReload = true;
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Lazily created and cached, so that onItemChildClick and the base class share this
        // adapter.
        if (adapter == null) {
            adapter = new ReportCompleteAdapter();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }


    @Override
    protected void loadData() {
        presenter.loadIssues(page, 3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row opens the detail screen, and the confirm button opens the comment popup. Other
        // child views are ignored.
        if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity.class);
            IssueInfo myIssuesBean = this.adapter.getData().get(position);
            intent.putExtra("issueId", myIssuesBean.getKey());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_confirm) {
            CommentPopupWindow popupWindow = new CommentPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void submitComment(String content, int satisfaction) {
                    // The key is read from the adapter by the clicked position when the comment is
                    // submitted, not when the popup opens. insertComment takes no fifth argument,
                    // unlike submitComment.
                    presenter.insertComment(ReportCompleteFragment.this.adapter.getData().get(position).getKey(), content, UserManager.getInstance().getUserInfo().getEmpName(), satisfaction);
                    showProgress();
                }
            };
            // Shown at the bottom of the decor view with the window dimmed to 0.6 alpha. The
            // comment sends the employee name and the chosen satisfaction.
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ((BaseActivity) getActivity()).setWindowAlpha(0.6f);
        }

    }

    @Override
    public String getStatusName() {
        return "已关闭";
    }
}
