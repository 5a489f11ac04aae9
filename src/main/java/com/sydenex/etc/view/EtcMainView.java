/*
 * Screen contract that receives a single UserExtraInfo record about the manager for display.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.UserExtraInfo;

public interface EtcMainView extends BaseView {
    void showManagerInfo(UserExtraInfo data);
}
