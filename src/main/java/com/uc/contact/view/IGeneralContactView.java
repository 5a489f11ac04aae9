/*
 * Callbacks for the frequent-contacts list: show it, show an error, or report a deletion.
 */
package com.uc.contact.view;

import com.sydenex.base.BaseView;
import com.uc.contact.bean.DeptInfo;

import java.util.List;

public interface IGeneralContactView extends BaseView {
    void showContacts(List<DeptInfo> list);

    void showError(String msg);

    void onDeleteResult(boolean success, String msg);
}
