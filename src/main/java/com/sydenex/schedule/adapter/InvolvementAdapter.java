/*
 * Lists InvolvementInfo.Data entries as read-only rows with a circular avatar, name, one code line
 * and org name. There are no click registrations, and a divider separates the rows.
 */
package com.sydenex.schedule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.InvolvementInfo;

public class InvolvementAdapter extends BaseQuickAdapter<InvolvementInfo.Data, BaseViewHolder> {

    public InvolvementAdapter() {
        super(R.layout.item_involvement_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvolvementInfo.Data item) {
        ImageHelper.getInstance().loadCircle(mContext, (ImageView) helper.getView(R.id.iv_contact_avatar)
                , item.getAvatar(), R.drawable.b_headportrait_bg);
        helper.setText(R.id.tv_contact_name, item.getEmpName());
        // The HR employee code is shown when present; a null or empty one falls back to the
        // participant code.
        if(TextUtils.isEmpty(item.getHrEmpCode())){
            helper.setText(R.id.tv_emp_code, item.getParticipantEmp());
        }else {
            helper.setText(R.id.tv_emp_code, item.getHrEmpCode());
        }

        helper.setText(R.id.tv_job, item.getOrgName());

        // The divider is hidden at adapter position 0, so no line appears above the first row.
        helper.getView(R.id.line).setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
    }
}
