/*
 * Shared presenter base for the address book; it only passes the view on to BasePresenter.
 */
package com.uc.contact.service;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

/**
 * 通讯录模块presenter的基类
 */
public class BaseContactPresenter extends BasePresenter {

    public BaseContactPresenter(BaseView view) {
        super(view);
    }
}
