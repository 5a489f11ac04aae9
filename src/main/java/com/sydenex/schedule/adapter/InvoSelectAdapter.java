/*
 * Shows selectable DeptInfo people, each with name, participant code, type name, org name and a
 * circular avatar with a placeholder. A radio background follows isSelected. Row and delete clicks
 * go to the adapter's child-click listener, which decides their effect.
 */
package com.sydenex.schedule.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.DeptInfo;

public class InvoSelectAdapter extends BaseQuickAdapter<DeptInfo, BaseViewHolder> {

    public InvoSelectAdapter() {
        super(R.layout.s_item_contact_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfo item) {
        helper.addOnClickListener(R.id.cl_root);
        helper.addOnClickListener(R.id.btnDelete);
        helper.setText(R.id.tv_contact_name, item.getEmpName());
        helper.setText(R.id.tv_phone_number, item.getParticipantEmp());
        helper.setText(R.id.tv_job, item.getTypeName());
        helper.setText(R.id.tv_dept, item.getOrgName());

        // Clearing first stops an image load started for an earlier item from landing in this
        // recycled avatar view.
        Glide.clear((View) helper.getView(R.id.iv_contact_avatar));
        ImageHelper.getInstance().loadCircle(mContext, (ImageView) helper.getView(R.id.iv_contact_avatar)
                , item.getAvatar(), R.drawable.b_headportrait_bg);

        helper.addOnClickListener(R.id.cl_root);

        View rb = helper.getView(R.id.rb);
        // Selection is shown only through the background resource, so a change to isSelected
        // appears after the row is bound again.
        rb.setBackgroundResource(item.isSelected() ? R.drawable.layer_list_radio : R.drawable.shape_gray);
    }
}
