/*
 * Callbacks for contact search: show the full paged response, show an error text, or report that
 * nothing was found.
 */
package com.uc.contact.view;

import com.sydenex.base.BaseView;
import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;

import java.util.List;

public interface ISearchContactView extends BaseView {
    void showSearchResult(ContactDataInfo<List<DeptInfo>> info);

    void showError(String res);

    void onDataEmpty();
}
