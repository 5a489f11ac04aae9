/*
 * Final step of password recovery: sends the account, verification code, key and new password to
 * resetPassword and passes the DataInfo to FindPasswordView3.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.FindPasswordView3;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

/**
 * 找回密码-重新设置登录密码
 */
public class FindPasswordPresenter3 extends UctPresenter {
    FindPasswordView3 view;

    public FindPasswordPresenter3(BaseView baseView) {
        super(baseView);
        view=((FindPasswordView3)baseView);
    }

    public void resetPassword(String account, String code, String key, String newPassword) {
        // Only a success callback is given, so an error never reaches showFindPasswordStep3Result.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).resetPassword(account, code, key, newPassword),new Consumer<DataInfo>(){
            @Override
            public void accept(DataInfo dataInfo) throws Exception {
                view.showFindPasswordStep3Result(dataInfo);
            }
        });
    }
}
