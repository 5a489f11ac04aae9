/*
 * Wallet settings menu that opens three screens, each given the PurseInfo this screen received as
 * "purseInfo". onCreate reads that extra, and only when it is present does it attach the row click
 * handlers and show the bound third-party account in tv_1. On API 21 and above, each row also gets
 * a bordered white background.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.bean.PurseInfo;
import com.sydenex.base.BaseSwipeBackActivity;

/**
 * 钱包设置中心
 */
public class MyPurseSettingActivity extends BaseSwipeBackActivity {

    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;

    @BindView(R.id.tv_1)
    TextView tv_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse_setting);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        // Binding comes after setContentView and before the rows and tv_1 are touched below.
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.common_toolbar);
        // MyPurseActivity puts its findAccountInfo reply here; when the extra is absent, no click
        // handlers are set on the rows.
        PurseInfo purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        if(purseInfo!=null){
            // Each row forwards the same PurseInfo object, so every target screen sees the data
            // loaded by MyPurseActivity.
            bindClick(rl_1, (a)-> startActivity(new Intent(this, BindAliPayActivity.class).putExtra("purseInfo", purseInfo)));
            bindClick(rl_2, (a)-> startActivity(new Intent(this, PursePasswordModifyActivity.class).putExtra("purseInfo", purseInfo)));
            bindClick(rl_3, (a)-> startActivity(new Intent(this, ModifyPursePwActivity.class).putExtra("purseInfo", purseInfo)));
            // With a null or empty account, tv_1 keeps its layout text.
            if(!TextUtils.isEmpty(purseInfo.getThirdAccount())){
                tv_1.setText(purseInfo.getThirdAccount());
            }
        }
        // Below API 21 the rows keep the background from their layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
            rl_1.setBackground(getResources().getDrawable(R.drawable.conner_white_with_stroke_bk));
            rl_2.setBackground(getResources().getDrawable(R.drawable.conner_white_with_stroke_bk));
            rl_3.setBackground(getResources().getDrawable(R.drawable.conner_white_with_stroke_bk));
        }
    }
}
