/*
 * Reports the result of marking a message read by its id, or an error.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;

public interface MessageCenterDetailView extends BaseView {
    void showReadResult(String id,boolean isSingleRead);
    void showError(String msg);
}
