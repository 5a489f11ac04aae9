/*
 * Shows a mixed list of departments and contacts built from DeptInfo items. The item type decides
 * the layout: 0 uses item_dept and 1 uses item_contact. convert registers the row click for every
 * item and then passes the item to the binder for its type.
 */
package com.uc.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.contact.R;
import com.uc.contact.bean.DeptInfo;
import com.sydenex.base.imageloader.ImageHelper;

import java.util.List;

public class ContactAdapter extends BaseMultiItemQuickAdapter<DeptInfo, BaseViewHolder> {


    public ContactAdapter(List<DeptInfo> data) {
        super(data);
        // The keys must match the values getItemType returns; an item with any other type has no
        // registered layout.
        addItemType(0, R.layout.item_dept);
        addItemType(1, R.layout.item_contact);
    }

    private void convertDept(BaseViewHolder helper, DeptInfo item) {
        helper.setText(R.id.tv_dept, item.getOrgName());
    }

    private void convertContact(BaseViewHolder helper, DeptInfo item) {
        helper.setText(R.id.tv_contact_name, item.getEmpName());

        // The phone column falls back to the employee code when the HR code is null or empty.
        if (TextUtils.isEmpty(item.getHrEmpCode())) {
            helper.setText(R.id.tv_phone_number, item.getEmpCode());
        } else {
            helper.setText(R.id.tv_phone_number, item.getHrEmpCode());
        }

        helper.setText(R.id.tv_job, item.getTypeName());

        helper.setText(R.id.tv_dept, item.getOrgName());

        // The dial icon is registered for clicks even when it is hidden below.
        helper.addOnClickListener(R.id.iv_dial);
        // The dial icon is visible when empflag and execuflag are both "1", or when empflag is
        // "0". For example, ("1","1") and ("0", anything) show it, while ("1","0") or a null
        // empflag hide it.
        if ("1".equals(item.getEmpflag()) && "1".equals(item.getExecuflag())) {
            helper.setVisible(R.id.iv_dial, true);
        } else {
            helper.setVisible(R.id.iv_dial, "0".equals(item.getEmpflag()));
        }
        // Cancels any image load left on this recycled row before starting the new one.
        Glide.clear((ImageView) helper.getView(R.id.iv_contact_avatar));
        ImageHelper.getInstance().loadWithError(mContext, (ImageView) helper.getView(R.id.iv_contact_avatar), item.getAvatar(), R.drawable.headportrait_new_bg);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptInfo item) {
        // The row click is registered before the type switch, so department and contact rows both
        // report it.
        helper.addOnClickListener(R.id.cl_root);
        // Types other than 0 and 1 get only the row click and no text.
        switch (item.getItemType()) {
            case 0:
                convertDept(helper, item);
                break;
            case 1:
                convertContact(helper, item);
                break;
        }
    }
}
