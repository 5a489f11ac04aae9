/*
 * Menu screen whose back icon closes it and whose two rows open AuthManagementActivity2 and
 * AuthManagementActivity3.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.sydenex.base.BaseSwipeBackActivity;

public class AuthManagementActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._auth_management_activity);
        adjustStatusBarPadding(R.id.ll_action_bar);
        ButterKnife.bind(this);
        bindClick(iv_back, view -> finish());
        // bindClickToStart takes the activity class that the row opens.
        bindClickToStart(rl_1, AuthManagementActivity2.class);
        bindClickToStart(rl_2, AuthManagementActivity3.class);
    }
}
