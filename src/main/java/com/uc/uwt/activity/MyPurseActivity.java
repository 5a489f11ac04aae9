/*
 * Shows the signed-in user's wallet balances and opens the withdrawal, bill and wallet-settings
 * screens. On every resume, loadPurseInfo sends the user's empCode to findAccountInfo. A
 * successful reply fills the three amount views, and the same reply object is passed as the
 * "purseInfo" extra to each screen opened from here. If the reply says no transaction password is
 * set, a dialog that cannot be cancelled sends the user either out of this screen or to
 * PursePasswordSettingActivity. A failed reply only shows its message as a toast.
 */
package com.uc.uwt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.concurrent.TimeUnit;

public class MyPurseActivity extends BaseSwipeBackActivity {


    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_avail_money)
    TextView tvAvailMoney;
    @BindView(R.id.tv_lock_money)
    TextView tvLockMoney;
    @BindView(R.id.ll_withdrawal)
    LinearLayout ll_withdrawal;
    @BindView(R.id.ll_bill)
    LinearLayout ll_bill;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        adjustStatusBarPadding(R.id.common_toolbar);
        // Must run after setContentView so the annotated fields resolve from the inflated layout
        // before the load callback uses them.
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes balances and the password flag each time
        // the user returns from a screen opened below.
        loadPurseInfo();
    }

    private void loadPurseInfo() {
        RequestBuild requestBuild = RequestBuild.create();
        //获取当前用户信息
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody commonRequestBody = requestBuild.build();
        ApiService apiService = ServiceHolder.getService(ApiService.class);
        // Everything in this callback depends on the reply, so the row click handlers exist only
        // after a successful load; taps before that do nothing.
        ApiBuild.of(this).subscribe(apiService.findAccountInfo(commonRequestBody), dataInfo -> {
            if (dataInfo.isSuccess()) {
                tvAccountMoney.setText(dataInfo.getDatas().getAccountMoney());
                // Available and locked amounts go through String.valueOf before setText, while the
                // account amount is passed as it is returned.
                tvAvailMoney.setText(String.valueOf(dataInfo.getDatas().getAvailMoney()));
                tvLockMoney.setText(String.valueOf(dataInfo.getDatas().getLockMoney()));
                // A false flag means no transaction password exists yet, so the wallet must not be
                // used until one is set.
                if(!dataInfo.getDatas().isTransPasswordFlag()){
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setTitle("提示");
                    // The dialog cannot be dismissed with back or an outside tap, so both buttons
                    // finish this activity and the wallet stays closed without a password.
                    alertBuilder.setCancelable(false);
                    alertBuilder.setMessage("请先设置交易密码");
                    alertBuilder.setNegativeButton("取消", (di,i) -> finish());
                    alertBuilder.setPositiveButton("确定", (di, i) -> {
                        startActivity(new Intent(this, PursePasswordSettingActivity.class).putExtra("purseInfo", dataInfo.getDatas()));
                        finish();
                    });
                    alertBuilder.show();
                }
                // throttleFirst lets only the first click in each 200 ms window through, so a
                // quick double tap starts one activity, not two.
                RxView.clicks(ll_withdrawal).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    // Withdrawal needs a bound third-party account; TextUtils.isEmpty treats null
                    // as empty, so a missing account shows the toast instead.
                    if(!TextUtils.isEmpty(dataInfo.getDatas().getThirdAccount())){
                        startActivity(new Intent(this, WithdrawalActivity.class).putExtra("purseInfo", dataInfo.getDatas()));
                    }else{
                        showToast("未绑定支付宝账号，请至设置中绑定支付宝账号后提现");
                    }
                });
                RxView.clicks(ll_bill).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    startActivity(new Intent(this, MyBillActivity.class).putExtra("purseInfo", dataInfo.getDatas()));
                });

                // This row opens MyPurseSettingActivity, where the third-party account and
                // passwords are managed.
                RxView.clicks(ll_3).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    startActivity(new Intent(this, MyPurseSettingActivity.class).putExtra("purseInfo", dataInfo.getDatas()));
                });
            } else {
                showToast(dataInfo.getMsg());
            }
        });
    }

}
