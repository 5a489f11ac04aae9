/*
 * Renders department and contact rows using the type constants from ContactAdapter, and always
 * uses the add-share department layout. Department rows show the organization name and expose two
 * click targets, with no check area or indicator. Contact rows show name, code, type,
 * organization, avatar and a selection indicator from the item's selected flag. Taps reach the
 * item child click listener set by the caller.
 */
package com.sydenex.schedule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.DeptInfo;

import java.util.List;

public class ContactNoCBAdapter extends BaseMultiItemQuickAdapter<DeptInfo, BaseViewHolder> {
    public ContactNoCBAdapter(List<DeptInfo> data) {
        super(data);
        addItemType(ContactAdapter.TYPE_DEPT, R.layout.s_add_share_item_dept);
        addItemType(ContactAdapter.TYPE_CONTACT, R.layout.s_item_contact);
    }

    private void bindDept(BaseViewHolder helper, DeptInfo item) {
        helper.setText(R.id.tv_dept, item.getOrgName());
        helper.addOnClickListener(R.id.rl);
        helper.addOnClickListener(R.id.rl_root);
    }

    private void bindContact(BaseViewHolder helper, DeptInfo item) {
        helper.addOnClickListener(R.id.cl_root);
        helper.setText(R.id.tv_contact_name, item.getEmpName());

        // Falls back to the employee code when the HR code is null or empty.
        if(!TextUtils.isEmpty(item.getHrEmpCode())){
            helper.setText(R.id.tv_phone_number, item.getHrEmpCode());
        }else{
            helper.setText(R.id.tv_phone_number, item.getEmpCode());
        }

        helper.setText(R.id.tv_job, item.getTypeName());
        helper.setText(R.id.tv_dept, item.getOrgName());
        // Cancels any pending avatar load from the row this holder showed before.
        Glide.clear((View) helper.getView(R.id.iv_contact_avatar));
        ImageHelper.getInstance().loadCircle(mContext,
                (ImageView) helper.getView(R.id.iv_contact_avatar),
                item.getAvatar(),
                R.drawable.b_headportrait_bg);
        helper.addOnClickListener(R.id.cl_root);
        View rb = helper.getView(R.id.rb);
        if (item.isSelected()) {
            rb.setBackgroundResource(R.drawable.layer_list_radio);
        } else {
            rb.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfo item) {
        // Types other than the two constants leave the row unbound.
        switch (item.getItemType()) {
            case ContactAdapter.TYPE_DEPT:
                bindDept(helper, item);
                break;
            case ContactAdapter.TYPE_CONTACT:
                bindContact(helper, item);
                break;
        }
    }
}
