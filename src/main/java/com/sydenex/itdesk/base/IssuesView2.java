/*
 * Same contract as IssuesView, but for IssueInfo2 items, the type the itService endpoints return.
 */
package com.sydenex.itdesk.base;

import com.sydenex.base.BaseView;
import com.sydenex.itdesk.common.IssueInfo2;

import java.util.List;

public interface IssuesView2 extends BaseView {
    void showIssues(List<IssueInfo2> list);
    void showSubmitResult(boolean success);
    void showMessage(String message);
}
