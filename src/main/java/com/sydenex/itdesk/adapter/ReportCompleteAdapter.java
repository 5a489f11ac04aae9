/*
 * Fills each row of a report list from an IssueInfo: code, date, issue type label and icon,
 * description, solution and appended description. The solution and appended sections are hidden
 * when their text is empty. Taps on the row root and on the confirm button are reported as child
 * clicks through BaseQuickAdapter's listener.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo;

public class ReportCompleteAdapter extends BaseQuickAdapter<IssueInfo, BaseViewHolder> {
	public ReportCompleteAdapter() {
		super(R.layout.item_confirm_report);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, IssueInfo item) {
		helper.setText(R.id.tv_code, "编号：" + item.getKey());
		helper.setText(R.id.tv_date, item.getCreateTimeStr());
		// The label and the icon test different ids. "10308" gets the 系统建议 label with the
		// it_icon_xtxq icon, "10306" gets 系统异常 with it_icon_xtwt_default, and any other id gets
		// 系统异常 with it_icon_xtxq.
		helper.setText(R.id.tv_issue_type, TextUtils.equals("10308", item.getIssueTypeId()) ? "系统建议" : "系统异常");
		((ImageView) helper.getView(R.id.iv_1)).setImageResource(TextUtils.equals("10306", item.getIssueTypeId())
				? R.drawable.it_icon_xtwt_default : R.drawable.it_icon_xtxq);
		helper.setText(R.id.tv_issue_desc, item.getDescription());
		helper.setVisible(R.id.tv_unsolved, false);
		helper.setText(R.id.tv_confirm, "追加评价");
		if (TextUtils.isEmpty(item.getSolution())) {
			helper.getView(R.id.tv_2).setVisibility(View.GONE);
			helper.getView(R.id.tv_resolve).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
			helper.getView(R.id.tv_resolve).setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_resolve, item.getSolution());
		}
		helper.addOnClickListener(R.id.ll_root);
		helper.addOnClickListener(R.id.tv_confirm);
		// The confirm button shows only when the item has no score; the line3 view shows only when
		// the item has no comment.
		helper.getView(R.id.tv_confirm).setVisibility(TextUtils.isEmpty(item.getScore()) ? View.VISIBLE : View.GONE);
		helper.getView(R.id.line3).setVisibility(TextUtils.isEmpty(item.getComment()) ? View.VISIBLE : View.GONE);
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
