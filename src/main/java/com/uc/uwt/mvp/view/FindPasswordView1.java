/*
 * A single callback receiving the response data for the first password-recovery step.
 */
package com.uc.uwt.mvp.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

public interface FindPasswordView1 extends BaseView {
    void showFindPasswordStep1Result(DataInfo dataInfo);
}
