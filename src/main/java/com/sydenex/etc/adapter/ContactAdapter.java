/*
 * Binds contact records into rows of the view_contact layout. Each row shows a circular avatar
 * with a default placeholder, the name, the code in parentheses, the organisation and a separator
 * line. Taps on the row root are reported through the adapter's child-click listener.
 */
package com.sydenex.etc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.ContactInfo;

public class ContactAdapter extends BaseQuickAdapter<ContactInfo, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.view_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfo item) {
        ImageHelper.getInstance().loadCircle(mContext, (ImageView) helper.getView(R.id.iv_avatar),
                item.getAvatar(), com.sydenex.base.R.drawable.b_headportrait_bg);
        helper.setText(R.id.tv_user_name, item.getEmpName());
        helper.setText(R.id.tv_emp_code, String.format("(%s)", item.getEmpCode()));
        helper.setText(R.id.tv_dept, item.getOrgName());
        // Only the last row hides its separator. With 5 contacts, position 4 hides the line and
        // positions 0 to 3 show it, because recycled rows must be reset both ways.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // The row root is registered as a clickable child, so handlers tell rows apart through the
        // adapter's item-child-click callback.
        helper.addOnClickListener(R.id.rl_root);

    }


}
