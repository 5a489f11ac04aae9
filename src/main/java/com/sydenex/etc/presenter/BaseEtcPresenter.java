/*
 * Shared parent for this module's presenters, passing each view up to BasePresenter.
 */
package com.sydenex.etc.presenter;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class BaseEtcPresenter extends BasePresenter {

    public BaseEtcPresenter(BaseView view) {
        super(view);
    }
}
