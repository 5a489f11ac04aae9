/*
 * Callbacks that deliver comment results to the screen: either a CommentInfo payload or an error
 * message.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.store.bean.CommentInfo;

public interface AppCommentsView extends BaseView {

    void showComments(CommentInfo info);

    void showError(String errorMsg);
}
