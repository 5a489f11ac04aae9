/*
 * Renders a mixed list of department and contact rows whose department layout depends on listMode.
 * Mode 0 uses the contacts layout, mode 1 the add-share layout, and any other value registers no
 * department layout. Department rows expose two click targets, show their check area only once
 * setCheckMode has been given a non-null value, and draw the selection indicator only in mode 0.
 * Contact rows show name, code, type, organization, avatar and a selection indicator from the
 * item's selected flag, and taps on either row type reach the item child click listener.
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

public class ContactAdapter extends BaseMultiItemQuickAdapter<DeptInfo, BaseViewHolder> {
    /**
     * Item type values returned by DeptInfo.getItemType; other adapters in this package reuse them
     * to pick layouts.
     */
    public static final int TYPE_DEPT = 0;
    public static final int TYPE_CONTACT = 1;

    //选择类型,显示单选框
    private Integer checkMode;

    //0,联系人页面；1，添加分享页面
    private int listMode = 0;

    public ContactAdapter(List<DeptInfo> data,int listMode) {
        super(data);
        this.listMode = listMode;
        if (listMode == 0) {
            addItemType(TYPE_DEPT, R.layout.s_item_dept);
        } else if (listMode == 1) {
            addItemType(TYPE_DEPT, R.layout.s_add_share_item_dept);
        }
        addItemType(TYPE_CONTACT, R.layout.s_item_contact);
    }

    /**
     * Null hides the check area on department rows and any non-null value shows it, for rows bound
     * afterwards.
     */
    public void setCheckMode(Integer checkMode) {
        this.checkMode = checkMode;
    }

    private void bindDept(BaseViewHolder helper, DeptInfo item) {
        helper.setText(R.id.tv_dept, item.getOrgName());
        helper.addOnClickListener(R.id.rl);
        helper.addOnClickListener(R.id.rl_root);

        // Looked up directly, so a department layout without this view is tolerated instead of
        // failing.
        View view = helper.itemView.findViewById(R.id.rl);
        if (view != null) {
            if (checkMode == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Only mode 0 sets the indicator background on department rows.
        if (listMode == 0) {
            View rb = helper.getView(R.id.rb);
            if (item.isSelected()) {
                rb.setBackgroundResource(R.drawable.layer_list_radio);
            } else {
                rb.setBackgroundResource(R.drawable.shape_gray);
            }
        }
    }

    private void bindContact(BaseViewHolder helper, DeptInfo item) {
        helper.addOnClickListener(R.id.cl_root);
        helper.setText(R.id.tv_contact_name, item.getEmpName());
        // Uses the HR code first, and the employee code when the HR code is null or empty.
        if (!TextUtils.isEmpty(item.getHrEmpCode())) {
            helper.setText(R.id.tv_phone_number, item.getHrEmpCode());
        } else {
            helper.setText(R.id.tv_phone_number, item.getEmpCode());
        }
        helper.setText(R.id.tv_job, item.getTypeName());
        helper.setText(R.id.tv_dept, item.getOrgName());
        // Cancels any pending image load on the recycled avatar view before starting the new one.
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
        switch (item.getItemType()) {
            case TYPE_DEPT:
                bindDept(helper, item);
                break;
            case TYPE_CONTACT:
                bindContact(helper, item);
                break;
        }
    }
}
