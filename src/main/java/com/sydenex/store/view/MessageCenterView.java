/*
 * Callbacks for the older message center: MessageInfo lists, batch delete and batch read outcomes
 * each given as a single boolean, or an error.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.store.bean.MessageInfo;

import java.util.List;

public interface MessageCenterView extends BaseView {

    void showMessages(List<MessageInfo> info);

    void showError(String msg);

    void onBatchDeleteResult(boolean isLoading);

    void onBatchReadResult(boolean isEmpty);

}
