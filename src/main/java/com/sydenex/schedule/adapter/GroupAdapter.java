/*
 * Binds each GroupInfoBean row to its group name and to a radio background that shows isSelected.
 * Clicks on the row, the delete button and the radio are only registered here, so the adapter's
 * child-click listener decides what each does.
 */
package com.sydenex.schedule.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.GroupInfoBean;

public class GroupAdapter extends BaseQuickAdapter<GroupInfoBean, BaseViewHolder> {

    public GroupAdapter() {
        super(R.layout.s_item_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfoBean item) {
        helper.addOnClickListener(R.id.cl_root);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.rb);
        helper.setText(R.id.tv_contact_name, item.getGroupName());

        View rb = helper.getView(R.id.rb);
        rb.setBackgroundResource(item.isSelected() ? R.drawable.layer_list_radio : R.drawable.shape_gray);
    }
}
