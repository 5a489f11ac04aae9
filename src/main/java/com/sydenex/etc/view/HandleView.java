/*
 * Screen contract for the handling page: plain messages, the suggestion history list, and a
 * success flag with an extra string for focus, postil, reply and proxy actions.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.util.List;

public interface HandleView extends BaseView {
    void showMessage(String message);
    void showFocusResult(boolean isFocus, String emp_ext1);
    void showPostilResult(boolean isPostil, String emp_ext1);
    void showReplyResult(boolean isReply, String emp_ext1);
    void showHistory(List<SuggestHistoryInfo> data);
    void showProxyResult(boolean isPostil, String emp_ext1);
}
