/*
 * Screen contract for plain messages and a report outcome flag with its text.
 */
package com.sydenex.etc.view;

import com.sydenex.base.BaseView;

public interface ReportView extends BaseView {
    void showMessage(String message);
    void showReportResult(boolean flag, String msg);
}
