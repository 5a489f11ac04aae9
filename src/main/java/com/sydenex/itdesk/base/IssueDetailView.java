/*
 * View contract for one issue's screen: its detail, an empty state, and a list of picture strings.
 */
package com.sydenex.itdesk.base;

import com.sydenex.base.BaseView;
import com.sydenex.itdesk.common.IssueInfo;

import java.util.List;

public interface IssueDetailView extends BaseView{
    void showIssueDetail(IssueInfo issue);
    void showEmptyView();
    void showPictures(List<String> list);
}
