/*
 * Screen contract that receives a page of suggestion history with a boolean flag, or an error
 * message.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.util.List;

public interface HistoryListView extends BaseView {
    void showHistoryList(boolean flag, List<SuggestHistoryInfo> data);

    void showError(String message);
}
