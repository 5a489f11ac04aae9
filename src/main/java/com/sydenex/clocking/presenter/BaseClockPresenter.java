/*
 * Shared presenter base for the clocking module; it only forwards the view to BasePresenter and
 * adds no state.
 */
package com.sydenex.clocking.presenter;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class BaseClockPresenter extends BasePresenter {

    public BaseClockPresenter(BaseView baseView) {
        super(baseView);
    }

}
