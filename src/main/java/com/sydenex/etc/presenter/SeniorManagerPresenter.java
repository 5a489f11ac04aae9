/*
 * Loads a page of suggestions assigned to the current employee as manager and passes the rows,
 * together with a flag supplied by the caller, to ManagerView.
 */
package com.sydenex.etc.presenter;

import android.util.Log;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.ManagerView;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SeniorManagerPresenter extends BaseEtcPresenter {

    private final ManagerView view;

    public SeniorManagerPresenter(ManagerView view) {
        super(view);
        this.view = view;
    }

    /**
     * type, focusFlag and processFlag are each left out of the body when 0, so a call with all
     * three at 0 sends only rows, page and managerCode. flag is never sent; it is final so the
     * success consumer can hand it back to showManagers unchanged.
     */
    public void loadManagerSuggests(int page, int type, int focusFlag, int processFlag, final boolean flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("rows", 10);
            object.put("page", page);
            object.put("managerCode", UserManager.getInstance().getUserInfo().getEmpCode());
            if (type != 0)
                object.put("type", type);
            if (focusFlag != 0)
                object.put("foucusFlag", focusFlag);
            if (processFlag != 0)
                object.put("processFlag", processFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs through android.util.Log at error level on every call, not through the module's own
        // Log helper.
        Log.e("TAG-->", object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(API.class).findSuggestInfo(body), new Consumer<EtcDataInfo<List<SuggestHistoryInfo>>>() {
                    @Override
                    public void accept(EtcDataInfo<List<SuggestHistoryInfo>> listEtcDataInfo) throws Exception {
                        view.showManagers(listEtcDataInfo.getRows(), flag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors go to showError with the exception message; flag is not passed on
                        // this path.
                        view.showError(throwable.getMessage());
                    }
                });
    }
}
