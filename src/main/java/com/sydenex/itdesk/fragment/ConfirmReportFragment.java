/*
 * Lists issues loaded from the presenter with status argument 2 and displays them through
 * ReportConfirmAdapter. A refresh resets page to 1 and flags a reload before loadData, which
 * passes page directly to loadIssues. Tapping a row opens IssueDetailActivity with the issue key.
 * The confirm and unsolved buttons each open a popup whose submission goes through
 * presenter.submitComment. The result of a submission comes back in the base class's
 * showSubmitResult, which reloads the lists when it succeeds.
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
import com.sydenex.itdesk.adapter.ReportConfirmAdapter;
import com.sydenex.itdesk.common.IssueInfo;
import com.sydenex.itdesk.widget.AddDescPopupWindow;
import com.sydenex.itdesk.widget.CommentPopupWindow;

public class ConfirmReportFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter<IssueInfo, BaseViewHolder> adapter;


    @Override
    public void onRefreshing() {
        needReload = true;
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Built only once, so the click listener is attached a single time and the base class
        // always sees this adapter.
        if (adapter == null) {
            adapter = new ReportConfirmAdapter();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }


    @Override
    protected void loadData() {
        presenter.loadIssues(page, 2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Looked up once at click time and captured by the popups below, so a later submit uses
        // this issue even if the list reloads while a popup is open.
        IssueInfo myIssuesBean = this.adapter.getData().get(position);
        if (view.getId() == R.id.tv_confirm) {
            CommentPopupWindow popupWindow = new CommentPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void submitComment(String content, int satisfaction) {
                    // The confirm path sends the chosen satisfaction, the current user's employee
                    // name and a trailing 1. The unsolved path below sends 0 for both of those
                    // numbers.
                    presenter.submitComment(myIssuesBean.getKey(), content, UserManager.getInstance().getUserInfo().getEmpName(), satisfaction, 1);
                    showProgress();
                }
            };
            // The popup is anchored to the bottom of the activity's decor view, and the window is
            // then dimmed to 0.6 alpha.
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ((BaseActivity) getActivity()).setWindowAlpha(0.6f);
        } else if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity.class);
            intent.putExtra("issueId", myIssuesBean.getKey());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_unsolved) {
            AddDescPopupWindow addDescPopupWindow = new AddDescPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void saveDescription(String desc) {
                    // Reuses submitComment, passing the entered description as the comment
                    // content.
                    presenter.submitComment(myIssuesBean.getKey(), desc, UserManager.getInstance().getUserInfo().getEmpName(), 0, 0);
                    showProgress();
                }
            };
            addDescPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ((BaseActivity) getActivity()).setWindowAlpha(0.6f);
        }
    }

    @Override
    public String getStatusName() {
        return "待确认";
    }
}
