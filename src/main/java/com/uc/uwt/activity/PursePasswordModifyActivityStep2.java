/*
 * Shows the second purse-password step: it sets the layout, pads the root view for the status bar
 * and binds views, with no listeners or data.
 */
package com.uc.uwt.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.sydenex.base.BaseSwipeBackActivity;

/**
 * 钱包修改第二步
 */
public class PursePasswordModifyActivityStep2 extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_password_modify_2);
        adjustStatusBarPadding(R.id.root_view);
        ButterKnife.bind(this);
    }
}
