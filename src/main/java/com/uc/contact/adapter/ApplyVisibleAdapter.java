/*
 * Binds DeptInfo records to item_apply_contact rows: name, a code, job type, organisation, the
 * request text and an avatar. Row taps, long presses and the agree button are only registered here
 * and reported through the adapter's child listeners.
 */
package com.uc.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.contact.R;
import com.uc.contact.bean.DeptInfo;
import com.sydenex.base.imageloader.ImageHelper;

/**
 * 申请人员可见adapter
 */
public class ApplyVisibleAdapter extends BaseQuickAdapter<DeptInfo, BaseViewHolder> {
    public ApplyVisibleAdapter() {
        super(R.layout.item_apply_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfo item) {
        // Both listeners are registered on the whole row, so the caller can tell a tap from a long
        // press on the same item.
        helper.addOnClickListener(R.id.cl_root);
        helper.addOnLongClickListener(R.id.cl_root);

        helper.setText(R.id.tv_contact_name, item.getEmpName());

        // The HR employee code is shown when it is non-empty; otherwise the plain employee code is
        // shown, even if that one is empty too.
        if (!TextUtils.isEmpty(item.getHrEmpCode())) {
            helper.setText(R.id.tv_phone_number, item.getHrEmpCode());
        } else {
            helper.setText(R.id.tv_phone_number, item.getEmpCode());
        }

        helper.setText(R.id.tv_job, item.getTypeName());

        helper.setText(R.id.tv_dept, item.getOrgName());

        helper.addOnClickListener(R.id.tv_agree);

        helper.setText(R.id.tv_apply_content, item.getContext());


        // Clearing the avatar view first cancels a load still pending from a recycled row, so that
        // row's picture cannot appear here later.
        Glide.clear((ImageView) helper.getView(R.id.iv_contact_avatar));
        // If the avatar cannot be loaded, the default head portrait drawable is shown instead.
        ImageHelper.getInstance().loadWithError(mContext, (ImageView) helper.getView(R.id.iv_contact_avatar), item.getAvatar(), R.drawable.headportrait_new_bg);
    }
}
