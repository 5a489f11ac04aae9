/*
 * Callbacks for the new message-type list: MessageTypeNewInfo entries, a type-deletion outcome
 * given as one boolean, or an error.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.store.bean.MessageTypeNewInfo;

import java.util.List;

public interface MessageTypeNewView extends BaseView {
    void showError(String msg);

    void onDeleteTypeResult(boolean isLoading);

    void showMessageTypes(List<MessageTypeNewInfo> messageTypes);
}
