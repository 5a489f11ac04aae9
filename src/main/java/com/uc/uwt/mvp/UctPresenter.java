/*
 * Common base for the app's presenters; it passes the view to BasePresenter and keeps its disposal
 * unchanged.
 */
package com.uc.uwt.mvp;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class UctPresenter extends BasePresenter {

    public UctPresenter(BaseView baseView) {
        super(baseView);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
