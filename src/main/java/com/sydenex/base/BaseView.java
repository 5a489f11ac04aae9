/*
 * Contract presenters rely on: dismiss loading, and register a presenter.
 */
package com.sydenex.base;

public interface BaseView {
    void dismissLoading();

    void attachPresenter(BasePresenter presenter);
}
