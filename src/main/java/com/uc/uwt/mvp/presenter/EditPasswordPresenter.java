/*
 * Sends an account and new password to editPwd and hands the whole response to EditPasswordView.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.EditPasswordView;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseView;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.ServiceHolder;

/**
 * 修改密码
 */
public class EditPasswordPresenter extends UctPresenter {
    EditPasswordView view;
    public EditPasswordPresenter(BaseView baseView) {
        super(baseView);
        view=((EditPasswordView) baseView);
    }

    public void editPassword(String account, String password) {
        // The response is passed on unchanged for the view to judge; on error the view is only
        // told to dismiss its loading state.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).editPwd(account,password),info -> {
             view.showEditPasswordResult(info);
        },e ->{
            view.dismissLoading();
        });
    }
}
