/*
 * A single callback that receives the raw response of a password edit.
 */
package com.uc.uwt.mvp.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;

public interface EditPasswordView extends BaseView {
    void showEditPasswordResult(DataInfo dataInfo);
}
