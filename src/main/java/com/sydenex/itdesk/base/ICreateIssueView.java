package com.sydenex.itdesk.base;

import com.sydenex.base.BaseView;

/**
 * View for issue creation; setSubmitting switches the submitting state.
 */
public interface ICreateIssueView extends BaseView {
    void setSubmitting(boolean b);
}
