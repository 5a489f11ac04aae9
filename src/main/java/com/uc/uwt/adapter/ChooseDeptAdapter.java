/*
 * Shows organisation names from UserInfo entries, with a check icon that follows each entry's
 * isSelect flag.
 */
package com.uc.uwt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.sydenex.base.bean.UserInfo;

import java.util.List;

public class ChooseDeptAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public UserInfo selectedUser;

    public ChooseDeptAdapter(@Nullable List<UserInfo> data) {
        super(R.layout.item_recycler_choose_dept, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_user_name, item.getOrgName());
        ImageView mIvCheck = (ImageView) helper.getView(R.id.iv_user_check);
        // Selection is read from the item itself, so after isSelect changes the adapter must be
        // notified before the icon updates.
        if (item.isSelect) {
            mIvCheck.setImageResource(R.mipmap.ic_simple_checked);
        } else {
            mIvCheck.setImageResource(R.mipmap.ic_simple_unchecked);
        }
    }
}
