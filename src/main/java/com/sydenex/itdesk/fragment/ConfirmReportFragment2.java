/*
 * Works like ConfirmReportFragment, but for IssueInfo2 items loaded through
 * IssuesListPresenter2.loadMyIssues with status argument 2 and an item offset. A refresh resets
 * page and flags a reload, and loadData turns page into an offset. Tapping a row opens
 * IssueDetailActivity2. Confirm submits a satisfaction rating and unsolved submits a reason, and
 * each call converts the key to a String and sends the user's employee code. The results return to
 * the base class's showSubmitResult.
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
import com.sydenex.itdesk.adapter.ReportConfirmAdapter2;
import com.sydenex.itdesk.common.IssueInfo2;
import com.sydenex.itdesk.widget.AddDescPopupWindow;
import com.sydenex.itdesk.widget.CommentPopupWindow;

public class ConfirmReportFragment2 extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter<IssueInfo2, BaseViewHolder> adapter;


    @Override
    public void onRefreshing() {
        needReload = true;
        page = 1;
        loadData();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            // Cached after the first call, so the base class and the click handler both use this
            // one adapter.
            adapter = new ReportConfirmAdapter2();
            adapter.setOnItemChildClickListener(this);
        }
        return adapter;
    }


    @Override
    protected void loadData() {
        // With 10 items per page, page 1 gives offset 0 and page 3 gives (3 - 1) * 10 = 20. The
        // formula would also give 0 for page 1.
        int offset = page == 1 ? 0 : (page - 1) * 10;
        presenter.loadMyIssues(2, offset);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Captured by both popups, so their submissions refer to the issue that was clicked.
        IssueInfo2 myIssuesBean = this.adapter.getData().get(position);
        if (view.getId() == R.id.tv_confirm) {
            CommentPopupWindow popupWindow = new CommentPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void submitComment(String content, int satisfaction) {
                    // The key is converted to a String for this presenter. The employee code is
                    // sent, not the name that ConfirmReportFragment sends.
                    presenter.submitSatisfaction(String.valueOf(myIssuesBean.getKey()), content, UserManager.getInstance().getUserInfo().getEmpCode(), satisfaction);
                    showProgress();
                }
            };
            // Anchored to the bottom of the decor view, with the window dimmed to 0.6 alpha while
            // the popup is open.
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            ((BaseActivity) getActivity()).setWindowAlpha(0.6f);
        } else if (view.getId() == R.id.ll_root) {
            Intent intent = new Intent(getContext(), IssueDetailActivity2.class);
            intent.putExtra("issueId", myIssuesBean.getKey());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_unsolved) {
            AddDescPopupWindow addDescPopupWindow = new AddDescPopupWindow((BaseActivity) getActivity()) {
                @Override
                public void saveDescription(String desc) {
                    // The unsolved path sends only the key, the description and the employee code,
                    // without a satisfaction value.
                    presenter.submitNotFinishedReason(String.valueOf(myIssuesBean.getKey()), desc, UserManager.getInstance().getUserInfo().getEmpCode());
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
