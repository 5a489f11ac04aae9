/*
 * Shows the user's frequent contacts in a paged list, loaded and edited through
 * GeneralContactPresenter, which reports back through the IGeneralContactView callbacks. Both
 * pull-to-refresh and load-more ask the presenter for pageIndex, and showContacts passes the
 * result and needRefresh to the base list's decorator. Tapping a row opens the contact's details
 * with request code 110, and a long press offers removal. A successful removal, or a detail screen
 * that returns result code 1, triggers a fresh refresh.
 */
package com.uc.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.contact.R;
import com.uc.contact.adapter.GeneralContactAdapter;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.common.DeleteConfirmPopupWindow;
import com.uc.contact.common.DialConfirmPopupWindow;
import com.uc.contact.presenter.GeneralContactPresenter;
import com.uc.contact.view.IGeneralContactView;
import com.sydenex.base.BaseListActivity;

import java.util.List;

/**
 * 常用联系人
 */
public class GeneralContactActivity extends BaseListActivity<DeptInfo> implements IGeneralContactView {
    /**
     * Created with this activity as its view, so the presenter's callbacks arrive at the methods
     * below.
     */
    private final GeneralContactPresenter presenter = new GeneralContactPresenter(this);


    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadGeneralContacts(pageIndex);
    }


    @Override
    public void showContacts(List<DeptInfo> list) {
        decorator.refreshData(list, needRefresh, pageIndex);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 matches the detail launch in onItemChildClick; result code 1 from that screen causes
        // a reload.
        if (requestCode == 110 && resultCode == 1) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.cl_root == view.getId()) {
            Intent intent = new Intent(this, ContactInfoActivity.class);
            intent.putExtra("userCode", getAdapter().getData().get(position).getEmpCode());
            startActivityForResult(intent, 110);
        } else if (R.id.iv_dial == view.getId()) {
            DialConfirmPopupWindow confirmPopupWindow = new DialConfirmPopupWindow(getAppCompatActivity(), getAdapter().getData().get(position).getMobile()) {
                @Override
                public void performDial() {
                    dialPhone(getAdapter().getData().get(position).getMobile());
                }
            };
            confirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Confirming shows the progress dialog and asks the presenter to remove the row's empCode;
        // onDeleteResult dismisses it.
        DeleteConfirmPopupWindow confirmPopupWindow = new DeleteConfirmPopupWindow(this, "是否删除该常用联系人", "删除") {
            @Override
            public void performDelete() {
                showProgress();
                presenter.removeFollow(getAdapter().getData().get(position).getEmpCode());
            }
        };
        confirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.6f);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadGeneralContacts(pageIndex);
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        // A failed pull-to-refresh only ends the refresh; a failed later page marks the load-more
        // footer as failed.
        if (needRefresh) refreshLayout.refreshComplete(); else getAdapter().loadMoreFail();
    }

    @Override
    public void onDeleteResult(boolean success, String msg) {
        dismissLoading();
        if (success) {
            // Reloads from the top so the removed contact disappears from the list.
            refreshLayout.autoRefresh();
            showToast("删除成功");
        } else {
            showToast("删除失败");
        }
    }

    @Override
    public String getListTitle() {
        return "常用联系人";
    }

    @Override
    protected int getEmptyLayoutId() {
        return 15;
    }

    public void dialPhone(String mobile) {
        // Opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter<DeptInfo, BaseViewHolder> createAdapter() {
        return new GeneralContactAdapter(null);
    }
}
