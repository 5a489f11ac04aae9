/*
 * Callbacks for the top-level department list: show the departments or show a load error.
 */
package com.uc.contact.view;

import com.sydenex.base.BaseView;
import com.uc.contact.bean.DeptInfo;

import java.util.List;

public interface IContactClassA extends BaseView {
    void showDepartments(List<DeptInfo> data);

    /**
     * 请求失败
     */
    void showLoadError();
}
