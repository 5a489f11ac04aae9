/*
 * Binds each IssueInfo to the shared item_confirm_report layout, showing code, date, type, current
 * handler and description, plus the optional solution and extra-problem blocks. It reuses the
 * confirm row layout but hides rl_3 and line3, and only ll_root is registered as a child click.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo;

public class ReportProcessAdapter extends BaseQuickAdapter<IssueInfo, BaseViewHolder> {
    public ReportProcessAdapter() {
        super(R.layout.item_confirm_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueInfo item) {
        helper.addOnClickListener(R.id.ll_root);
        helper.setText(R.id.tv_code, "编号：" + item.getKey());
        helper.setText(R.id.tv_date, item.getCreateTimeStr());
        // Type label and icon use the same id tests as ReportConfirmAdapter: "10308" selects the
        // suggestion label and "10306" selects the it_icon_xtwt_default icon.
        helper.setText(R.id.tv_issue_type, TextUtils.equals("10308", item.getIssueTypeId()) ? "系统建议" : "系统异常");
        ImageView imageView = helper.getView(R.id.iv_1);
        imageView.setImageResource(TextUtils.equals("10306", item.getIssueTypeId()) ? R.drawable.it_icon_xtwt_default : R.drawable.it_icon_xtxq);
        helper.setText(R.id.tv_handler, "当前处理人：" + item.getDisplayName());
        helper.setText(R.id.tv_issue_desc, item.getDescription());
        // rl_3 and line3 are hidden and view_empty is shown on every bind, so this list never
        // displays what rl_3 holds and a recycled row cannot carry a different state.
        helper.getView(R.id.rl_3).setVisibility(View.GONE);
        helper.getView(R.id.line3).setVisibility(View.GONE);
        helper.getView(R.id.view_empty).setVisibility(View.VISIBLE);
        // Each optional block is shown or hidden explicitly, since a recycled row keeps whatever
        // visibility the previous item left.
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
