package com.sydenex.itdesk.base;

import com.sydenex.base.BaseView;

/**
 * View for issue creation; showSubmitResult reports the outcome of a commit.
 */
public interface ICreateIssueView extends BaseView {
    void showSubmitResult(boolean success);
}
