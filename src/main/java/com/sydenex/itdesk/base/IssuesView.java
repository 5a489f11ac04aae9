/*
 * View contract for an IssueInfo list screen: showing the list, a submit outcome, or a message.
 */
package com.sydenex.itdesk.base;

import com.sydenex.base.BaseView;
import com.sydenex.itdesk.common.IssueInfo;

import java.util.List;

public interface IssuesView extends BaseView {
    void showIssues(List<IssueInfo> list);
    void showSubmitResult(boolean success);
    void showMessage(String message);
}
