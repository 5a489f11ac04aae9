/*
 * Fetches the executive list with an API call that takes no arguments and hands the data list of
 * the response straight to the EmployView; no request body is built.
 */
package com.sydenex.etc.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.EmployView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class EmployPresenter extends BaseEtcPresenter {

    private final EmployView view;

    public EmployPresenter(EmployView view) {
        super(view);
        this.view = view;
    }

    /**
     * Only a success consumer is passed to ApiBuild here, so this method adds no error handling of
     * its own.
     */
    public void loadExecutives() {
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(API.class).findExecutiveInfo(), new Consumer<DataInfo<List<UserExtraInfo>>>() {
                    @Override
                    public void accept(DataInfo<List<UserExtraInfo>> listDataInfo) throws Exception {
                        view.showExecutives(listDataInfo.getDatas());
                    }
                });
    }
}
