/*
 * Screen contract receiving search results as a SuggestHistoryInfo list with a flag, or an error
 * message.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.util.List;

public interface SearchView extends BaseView {
    void showSearchResult(boolean flag, List<SuggestHistoryInfo> data);
    void showError(String message);
}
