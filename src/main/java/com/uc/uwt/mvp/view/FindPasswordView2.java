/*
 * Callbacks receiving the responses for verifying a code and for sending one.
 */
package com.uc.uwt.mvp.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

public interface FindPasswordView2 extends BaseView {
    void onVerifyCodeResult(DataInfo dataInfo);
    void onSendCodeResult(DataInfo dataInfo);
}
