/*
 * Binds each IssueInfo2 to the shared item_confirm_report layout with the current handler shown
 * and rl_3 and line3 hidden. It combines ReportConfirmAdapter2's flow-code and three-way type
 * handling with ReportProcessAdapter's layout changes. Only ll_root is registered as a child
 * click, and the solution and extra-problem blocks show only when their text is non-empty.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo2;

public class ReportProcessAdapter2  extends BaseQuickAdapter<IssueInfo2, BaseViewHolder> {
    public ReportProcessAdapter2() {
        super(R.layout.item_confirm_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, IssueInfo2 item) {
        helper.addOnClickListener(R.id.ll_root);
        // Removes every "ymdd-" from the flow code and stores the result on the item, so "ymdd-42"
        // displays as 编号：42 and rebinding the same item changes nothing further.
        if(!TextUtils.isEmpty(item.getFlowCode())){
            item.setFlowCode(item.getFlowCode().replace("ymdd-",""));
        }
        helper.setText(R.id.tv_code, "编号：" + item.getFlowCode());
        helper.setText(R.id.tv_date, item.getCreateTimeStr());

        // Any id other than "100" or "110", including null, falls to the 桌面支持 label and icon.
        if(TextUtils.equals("100",item.getIssueTypeId())){
            helper.setText(R.id.tv_issue_type, "系统异常");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource(R.drawable.it_icon_xtwt_default);

        }else if(TextUtils.equals("110",item.getIssueTypeId())){
            helper.setText(R.id.tv_issue_type, "系统建议");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource(R.drawable.it_icon_xtxq);
        }else {
            helper.setText(R.id.tv_issue_type,"桌面支持");
            ImageView imageView = helper.getView(R.id.iv_1);
            imageView.setImageResource( R.drawable.it_icon_zmzc);
        }


        // An empty or null handler explicitly clears tv_handler, because a recycled row would
        // otherwise still show the previous item's handler.
        if (!TextUtils.isEmpty(item.getDisplayName())) {
            helper.setText(R.id.tv_handler, "当前处理人：" + item.getDisplayName());
        } else {
            helper.setText(R.id.tv_handler, "");
        }



        helper.setText(R.id.tv_issue_desc, item.getDescription());
        // These are hidden on every bind, so the section never appears in this list and recycled
        // rows stay consistent.
        helper.getView(R.id.rl_3).setVisibility(View.GONE);
        helper.getView(R.id.line3).setVisibility(View.GONE);
        helper.getView(R.id.view_empty).setVisibility(View.VISIBLE);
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
