/*
 * Callbacks for the newer message center: MessageNewInfo lists, read-status and delete outcomes
 * each given as a single boolean, or an error.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.store.bean.MessageNewInfo;

import java.util.List;

public interface MessageCenterNewView extends BaseView {
    void showError(String msg);
    void onReadStatusResult(boolean isLoading);
    void onDeleteMessagesResult(boolean isEmpty);
    void showMessageLogs(List<MessageNewInfo> messageInfo);
}
