/*
 * Common base type for the store presenters, passing the view upward.
 */
package com.sydenex.store.presenter;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class StorePresenter extends BasePresenter {
    public StorePresenter(BaseView view) {
        super(view);
    }
}
