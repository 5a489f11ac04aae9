/*
 * Screen contract that receives the list of executives as UserExtraInfo records for display.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.UserExtraInfo;

import java.util.List;

public interface EmployView extends BaseView {
    void showExecutives(List<UserExtraInfo> data);
}
