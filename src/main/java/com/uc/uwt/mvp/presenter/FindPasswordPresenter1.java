/*
 * First step of password recovery: checks an account through checkAccountNum and passes the whole
 * DataInfo to FindPasswordView1.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.FindPasswordView1;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

/**
 * 找回密码-输入账号
 */
public class FindPasswordPresenter1 extends UctPresenter {
    FindPasswordView1 view;
    public FindPasswordPresenter1(BaseView baseView) {
        super(baseView);
        view= ((FindPasswordView1) baseView);
    }

    public void checkAccount(String account) {
        // Only a success callback is given, so errors are left to whatever ApiBuild.subscribe does
        // by default and never reach showFindPasswordStep1Result.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).checkAccountNum(account),new Consumer<DataInfo>() {
            @Override
            public void accept(DataInfo dataInfo) throws Exception {
                view.showFindPasswordStep1Result(dataInfo);
            }
        });
    }
}
