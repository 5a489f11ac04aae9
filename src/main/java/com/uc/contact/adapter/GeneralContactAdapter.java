/*
 * Binds frequent-contact DeptInfo items to the single item_contact layout. The base adapter also
 * supports dragging items. It uses the same field, fallback and dial-icon rules as the contact
 * rows in ContactAdapter, and it also reports long presses on the row.
 */
package com.uc.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.contact.R;
import com.uc.contact.bean.DeptInfo;
import com.sydenex.base.imageloader.ImageHelper;

import java.util.List;

/**
 * 常用联系人adapter
 */
public class GeneralContactAdapter extends BaseItemDraggableAdapter<DeptInfo, BaseViewHolder> {
    /**
     * The caller's list becomes the adapter's data, and dragging reorders that data.
     */
    public GeneralContactAdapter(List<DeptInfo> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfo item) {
        helper.addOnClickListener(R.id.cl_root);
        // A long press on the row is reported separately from a tap.
        helper.addOnLongClickListener(R.id.cl_root);

        helper.setText(R.id.tv_contact_name, item.getEmpName());

        // The HR code takes priority, and the employee code is the fallback when the HR code is
        // empty.
        if (!TextUtils.isEmpty(item.getHrEmpCode())) {
            helper.setText(R.id.tv_phone_number, item.getHrEmpCode());
        } else {
            helper.setText(R.id.tv_phone_number, item.getEmpCode());
        }

        helper.setText(R.id.tv_job, item.getTypeName());

        helper.setText(R.id.tv_dept, item.getOrgName());

        // The dial icon shows for flags ("1","1") or when empflag is "0"; every other combination,
        // including null flags, hides it.
        if ("1".equals(item.getEmpflag()) && "1".equals(item.getExecuflag())) {
            helper.setVisible(R.id.iv_dial, true);
        } else {
            helper.setVisible(R.id.iv_dial, "0".equals(item.getEmpflag()));
        }
        helper.addOnClickListener(R.id.iv_dial);
        // Cancels any earlier pending avatar load on this recycled row, so a stale image does not
        // replace the new one.
        Glide.clear((ImageView) helper.getView(R.id.iv_contact_avatar));
        ImageHelper.getInstance().loadWithError(mContext, (ImageView) helper.getView(R.id.iv_contact_avatar), item.getAvatar(), R.drawable.headportrait_new_bg);
    }
}
