/*
 * Renders shared-person rows with avatar, name, an employee code and organization name, and routes
 * the delete button to the item child click listener.
 */
package com.sydenex.schedule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.SharedInfo;

public class AddShareAdapter extends BaseQuickAdapter<SharedInfo, BaseViewHolder> {
    public AddShareAdapter() {
        super(R.layout.item_involvement);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedInfo item) {
        ImageHelper.getInstance().loadCircle(mContext,
                (ImageView) helper.getView(R.id.iv_contact_avatar),
                item.getAvatar(),
                R.drawable.b_headportrait_bg);
        helper.setText(R.id.tv_contact_name, item.getSharedEmpName());
        // Prefers the HR code and falls back to the shared employee code when the HR code is null
        // or empty.
        if (!TextUtils.isEmpty(item.getHrEmpCode())) {
            helper.setText(R.id.tv_emp_code, item.getHrEmpCode());
        } else {
            helper.setText(R.id.tv_emp_code, item.getSharedEmpCode());
        }

        helper.setText(R.id.tv_job, item.getSharedOrgName());
        // Hides the divider on the first row only, so the list starts without a top line.
        helper.getView(R.id.line).setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);

        // Delete taps reach the adapter's item child click listener along with the row position.
        helper.addOnClickListener(R.id.btnDelete);
    }
}
