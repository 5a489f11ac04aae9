/*
 * Presenter bound to a BaseView that adds nothing beyond BasePresenter's constructor.
 */
package com.sydenex.video.presenter;

import com.sydenex.base.BasePresenter;
import com.sydenex.base.BaseView;

public class VideoPresenter extends BasePresenter {

    public VideoPresenter(BaseView baseView) {
        super(baseView);
    }

}
