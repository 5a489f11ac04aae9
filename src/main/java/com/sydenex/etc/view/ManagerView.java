/*
 * Screen contract receiving a SuggestHistoryInfo list with a boolean flag, or an error message.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.util.List;

public interface ManagerView extends BaseView {
    void showManagers(List<SuggestHistoryInfo> data, boolean flag);
    void showError(String message);
}
