/*
 * Passes the view straight to BasePresenter and adds no behaviour of its own.
 */
package com.sydenex.itdesk.base;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class ItBasePresenter extends BasePresenter {
    public ItBasePresenter(BaseView baseView) {
        super(baseView);
    }
}
