/*
 * Base presenter that registers with its view on construction and clears its DisposableHolder
 * entries on dispose.
 */
package com.sydenex.base;

import com.sydenex.base.service.DisposableHolder;

public abstract class BasePresenter {
    public BasePresenter(BaseView view) {
        view.attachPresenter(this);
    }

    public void dispose() {
        DisposableHolder.getInstance().dispose(this);
    }
}
