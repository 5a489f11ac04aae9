/*
 * Binds IssueInfo2 reports into the same row layout as ReportCompleteAdapter, but maps three issue
 * types (see the comment below) and gates the confirm button on both the score and the item's
 * isShowCommentBtn flag. Empty solution or appended-description text hides the matching label and
 * text views. Taps on the row root and on the confirm button surface as child clicks.
 */
package com.sydenex.itdesk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.IssueInfo2;

public class ReportCompleteAdapter2 extends BaseQuickAdapter<IssueInfo2, BaseViewHolder> {
	public ReportCompleteAdapter2() {
		super(R.layout.item_confirm_report);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, IssueInfo2 item) {
		helper.addOnClickListener(R.id.ll_root);
		// Strips the prefix and writes the result back into the item, so the list data changes; a
		// later bind finds no prefix and leaves the code as it is. For example, "ymdd-123" shows
		// as "编号：123".
		if (!TextUtils.isEmpty(item.getFlowCode())) item.setFlowCode(item.getFlowCode().replace("ymdd-", ""));
		helper.setText(R.id.tv_code, "编号：" + item.getFlowCode());
		helper.setText(R.id.tv_date, item.getCreateTimeStr());
		// 系统异常100  系统建议110  其余为桌面支持
		if (TextUtils.equals("100", item.getIssueTypeId())) {
			helper.setText(R.id.tv_issue_type, "系统异常");
			((ImageView) helper.getView(R.id.iv_1)).setImageResource(R.drawable.it_icon_xtwt_default);
		} else if (TextUtils.equals("110", item.getIssueTypeId())) {
			helper.setText(R.id.tv_issue_type, "系统建议");
			((ImageView) helper.getView(R.id.iv_1)).setImageResource(R.drawable.it_icon_xtxq);
		} else {
			helper.setText(R.id.tv_issue_type, "桌面支持");
			((ImageView) helper.getView(R.id.iv_1)).setImageResource(R.drawable.it_icon_zmzc);
		}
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
		// Hidden when a score exists or when the item says not to show the button; visible only
		// when the score is empty and isShowCommentBtn is true.
		helper.getView(R.id.tv_confirm).setVisibility(!TextUtils.isEmpty(item.getScore())
				|| !item.isShowCommentBtn() ? View.GONE : View.VISIBLE);
		// Unlike ReportCompleteAdapter, line3 appears only when a comment exists.
		helper.getView(R.id.line3).setVisibility(TextUtils.isEmpty(item.getComment()) ? View.GONE : View.VISIBLE);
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
