/*
 * Screen contract for one suggestion's detail: it gets the SuggestHistoryInfo record, plain
 * messages, and a success flag with extra strings for reply, postil, focus and submit actions.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;
import com.sydenex.etc.bean.SuggestHistoryInfo;

public interface SuggestInfoView extends BaseView {
    void showSuggestInfo(SuggestHistoryInfo data);
    void showMessage(String message);
    void showReplyResult(boolean isReply, String emp_ext1);
    void showPostilResult(boolean isPostil, String emp_ext1);
    void showFocusResult(boolean isFocus, String emp_ext1);
    void showSubmitResult(boolean isSubmit, String emp_ext1, String emp_ext2);
}
