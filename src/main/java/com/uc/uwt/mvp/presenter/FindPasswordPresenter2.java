/*
 * Second step of password recovery: it asks the server to send a verification code for an account
 * and then checks the code the user entered. Each response goes unchanged to the matching
 * FindPasswordView2 callback. The key given to checkVerificationCode comes from the caller, and
 * the same account, code and key are later used by FindPasswordPresenter3.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.FindPasswordView2;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

/**
 * 找回密码-获取验证码
 */
public class FindPasswordPresenter2 extends UctPresenter {
    FindPasswordView2 view;

    public FindPasswordPresenter2(BaseView baseView) {
        super(baseView);
        view=((FindPasswordView2)baseView);
    }

    public void sendVerificationCode(String account, String type) {

        // With no logged-in user the org id is sent as an empty string; otherwise the numeric org
        // id is turned into a string, for example 12 becomes "12".
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).sendCode(account, UserManager.getInstance().getUserInfo() == null ? "" : "" + UserManager.getInstance().getUserInfo().getOrgId(), type), new Consumer<DataInfo>() {
            @Override
            public void accept(DataInfo dataInfo) throws Exception {
                //获取验证码结果
                view.onSendCodeResult(dataInfo);
            }
        });
    }

    /**
     * Checks the code together with the caller-supplied key, and only reports the result to the
     * view without storing it.
     */
    public void checkVerificationCode(String account, String code, String key) {

        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).checkCodeForFindPwd(account, code, key), new Consumer<DataInfo>() {
            @Override
            public void accept(DataInfo dataInfo) throws Exception {
                //验证验证码的结果
                view.onVerifyCodeResult(dataInfo);
            }
        });
    }
}
