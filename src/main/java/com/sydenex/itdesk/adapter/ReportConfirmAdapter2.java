/*
 * Binds each IssueInfo2 to an item_confirm_report row like ReportConfirmAdapter, but shows the
 * flow code instead of a key and maps the type id three ways. Child clicks on ll_root, tv_confirm
 * and tv_unsolved are registered for the host's listener, and the solution and extra-problem
 * blocks appear only when their text is non-empty.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo2;

public class ReportConfirmAdapter2 extends BaseQuickAdapter<IssueInfo2, BaseViewHolder> {
    public ReportConfirmAdapter2() {
        super(R.layout.item_confirm_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueInfo2 item) {
        helper.addOnClickListener(R.id.ll_root);
        // Strips every "ymdd-" from the flow code and writes the result back into the item, so
        // later binds of the same item see the stripped value; for example "ymdd-123" becomes
        // "123" on the first bind and stays "123" afterwards.
        if(!TextUtils.isEmpty(item.getFlowCode())){
            item.setFlowCode(item.getFlowCode().replace("ymdd-",""));
        }
        helper.setText(R.id.tv_code, "编号：" + item.getFlowCode());
        helper.setText(R.id.tv_date, item.getCreateTimeStr());
        // Type "100" maps to 系统异常, "110" maps to 系统建议, and any other id, null included, maps to
        // 桌面支持 with the it_icon_zmzc icon.
        if(TextUtils.equals("100",item.getIssueTypeId())){
            helper.setText(R.id.tv_issue_type,"系统异常");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource( R.drawable.it_icon_xtwt_default);

        }else if(TextUtils.equals("110",item.getIssueTypeId())){
            helper.setText(R.id.tv_issue_type,"系统建议");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource(R.drawable.it_icon_xtxq);
        }else {
            helper.setText(R.id.tv_issue_type,"桌面支持");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource( R.drawable.it_icon_zmzc);
        }

        helper.setText(R.id.tv_issue_desc, item.getDescription());
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_unsolved);
        // Visibility is set in both branches because a recycled row keeps the last item's state.
        if (TextUtils.isEmpty(item.getSolution())) {
            helper.getView(R.id.tv_2).setVisibility(View.GONE);
            helper.getView(R.id.tv_resolve).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_resolve).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_resolve, item.getSolution());
        }
        if (TextUtils.isEmpty(item.getAddPromble())) {
            helper.getView(R.id.tv_3).setVisibility(View.GONE);
            helper.getView(R.id.tv_add_issue_desc).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_add_issue_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_add_issue_desc, item.getAddPromble());
        }
    }

}
