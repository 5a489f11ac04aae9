/*
 * Shows a person who can be given authorisation: a circular avatar, name, employee code and an add
 * button that goes to the child-click listener.
 */
package com.uc.uwt.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.AuthUserInfo;
import com.sydenex.base.imageloader.ImageHelper;

public class AuthActionAdapter extends BaseQuickAdapter<AuthUserInfo, BaseViewHolder> {
    public AuthActionAdapter() {
        super(R.layout.item_recycler_auth_action);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthUserInfo item) {
        ImageHelper.getInstance().loadCircle(mContext, (ImageView) helper.getView(R.id.iv_item_avatar), item.getAvatar(), R.drawable.oval_bg_default_avatar);
        // Without position names only the plain name is shown; otherwise the name and positions
        // are put into the auth_emp_name resource and passed through Html.fromHtml, so markup in
        // that resource takes effect.
        helper.setText(R.id.tv_item_name, TextUtils.isEmpty(item.getPositionNames()) ? item.getEmpName() :
            Html.fromHtml(String.format(mContext.getResources().getString(R.string.auth_emp_name), item.getEmpName(), item
                .getPositionNames())));
        helper.setText(R.id.tv_item_jobcode, item.getEmpCode());

        helper.addOnClickListener(R.id.tv_add);
    }
}
