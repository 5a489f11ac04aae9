/*
 * A single callback receiving the response data for the third password-recovery step.
 */
package com.uc.uwt.mvp.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

public interface FindPasswordView3 extends BaseView {
    void showFindPasswordStep3Result(DataInfo dataInfo);
}
