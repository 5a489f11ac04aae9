/*
 * Asks the server whether the signed-in employee is a manager. The employee code from UserManager
 * goes into a JSON body, the call runs through ApiBuild, and the returned record is passed to
 * EtcMainView.
 */
package com.sydenex.etc.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.EtcMainView;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EtcMainPresenter extends BaseEtcPresenter {

    private final EtcMainView view;

    public EtcMainPresenter(EtcMainView view) {
        super(view);
        this.view = view;
    }

    /**
     * If the put fails, the stack trace is printed and the request still goes out, with an empty
     * JSON object as its body.
     */
    public void checkManager() {
        JSONObject object = new JSONObject();
        try {
            object.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // As in EmployPresenter, only a success consumer is supplied.
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(API.class).findWhetherManager(body), new Consumer<DataInfo<UserExtraInfo>>() {
                    @Override
                    public void accept(DataInfo<UserExtraInfo> userExtraInfoDataInfo) throws Exception {
                        view.showManagerInfo(userExtraInfoDataInfo.getDatas());
                    }
                });
    }
}
