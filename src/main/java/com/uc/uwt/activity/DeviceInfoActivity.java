/*
 * Detail screen for one login device: it takes the LoginDeviceInfo passed as the "data" extra by
 * the device list and writes its name, type and login time into three text views. The back icon
 * closes it.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.bean.LoginDeviceInfo;
import com.sydenex.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeviceInfoActivity extends BaseActivity {

    @BindView(R.id.tv_device_name) TextView tv_device_name;
    @BindView(R.id.tv_device_type) TextView tv_device_type;
    @BindView(R.id.tv_login_time) TextView tv_login_time;


    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_info);
        adjustStatusBarPadding(R.id.statusBarPadding);
        ButterKnife.bind(this);
        LoginDeviceInfo devicesInfo = (LoginDeviceInfo) getIntent().getSerializableExtra("data");
        // The login time is parsed as epoch milliseconds and shown as year-month-day and 24-hour
        // hours:minutes, using the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        tv_device_name.setText(devicesInfo.getEquipmentName());
        tv_device_type.setText(devicesInfo.getEquipmentType());
        tv_login_time.setText(format.format(Long.valueOf(devicesInfo.getLoginTime())));
    }
}
