/*
 * Binds each IssueInfo to one item_confirm_report row: code, date, type label and icon,
 * description, and the optional solution and extra-problem blocks. Clicks on tv_confirm, ll_root
 * and tv_unsolved are registered as child clicks, so they reach whatever item-child click listener
 * the host sets on the adapter.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo;

public class ReportConfirmAdapter extends BaseQuickAdapter<IssueInfo, BaseViewHolder> {
    public ReportConfirmAdapter() {
        super(R.layout.item_confirm_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueInfo item) {
        helper.setText(R.id.tv_code, "编号：" + item.getKey());
        helper.setText(R.id.tv_date, item.getCreateTimeStr());
        // Label and icon come from two separate tests on the type id: "10308" gives 系统建议 and every
        // other id gives 系统异常, while the icon is it_icon_xtwt_default only for "10306".
        helper.setText(R.id.tv_issue_type, TextUtils.equals("10308", item.getIssueTypeId()) ? "系统建议" : "系统异常");
        ImageView imageView = helper.getView(R.id.iv_1);
        imageView.setImageResource(TextUtils.equals("10306", item.getIssueTypeId()) ? R.drawable.it_icon_xtwt_default : R.drawable.it_icon_xtxq);
        helper.setText(R.id.tv_issue_desc, item.getDescription());
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_unsolved);
        // Both branches set visibility because rows are recycled, and a row hidden for an item
        // without a solution would otherwise stay hidden for the next item bound into it.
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
