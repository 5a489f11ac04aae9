/*
 * Lists devices that have logged in, showing the login time to the minute and the device name; a
 * tap on a row goes to the child-click listener.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.LoginDeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LoginDevicesAdapter extends BaseQuickAdapter<LoginDeviceInfo, BaseViewHolder> {
    public LoginDevicesAdapter() {
        super(R.layout.item_recycler_login_devices);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginDeviceInfo item) {
        // A new formatter is built each time a row is bound.
        helper.setText(R.id.tv_login_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(item.getLoginTime()));
        helper.setText(R.id.tv_item_os, item.getEquipmentName());
        helper.addOnClickListener(R.id.rl_item);
    }
}
