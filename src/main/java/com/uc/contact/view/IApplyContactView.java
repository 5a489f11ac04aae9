/*
 * Callbacks for the visibility-application screen: the list together with its query, three
 * operation results each given as a success flag with tip text, and an error message.
 */
package com.uc.contact.view;

import com.sydenex.base.BaseView;
import com.uc.contact.bean.DeptInfo;

import java.util.List;

public interface IApplyContactView extends BaseView {
    /**
     * input 为这次查询的条件
     */
    void showDeptList(List<DeptInfo> list, String input);

    void onClearAppliesResult(boolean result, String tip);

    void onAgreeApplyResult(boolean result, String tip);

    void onDeleteApplyResult(boolean result, String tip);

    void showError(String error);
}
