/*
 * Callbacks for the app detail screen: app info, an operation outcome flagged by isDelete with a
 * message, or an error.
 */
package com.sydenex.store.view;

import com.sydenex.base.BaseView;
import com.sydenex.store.bean.ApplicationInfo;

public interface AppDetailView extends BaseView {

    void showAppInfo(ApplicationInfo applicationInfo);

    void showOperationResult(boolean isDelete, String msg);

    void showError(String errorMsg);
}
