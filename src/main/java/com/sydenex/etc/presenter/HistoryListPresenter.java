/*
 * Loads one page of the current employee's own suggestion history, filtered by process state. It
 * hands the success flag and rows to HistoryListView, or the error message to showError.
 */
package com.sydenex.etc.presenter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.HistoryListView;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryListPresenter extends BaseEtcPresenter {

    private final HistoryListView view;

    public HistoryListPresenter(HistoryListView view) {
        super(view);
        this.view = view;
    }

    /**
     * codeType is sent as processFlag and is always present, so unlike the manager lists a 0
     * reaches the server instead of being left out. Rows are fixed at 10, so pageNo 2 goes out as
     * page 2 with rows 10, and the list is keyed by empCode, not managerCode.
     */
    public void loadHistoryList(int codeType, int pageNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("rows", 10);
            object.put("page", pageNo);
            object.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("processFlag", codeType);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with the keys added so far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this)
                .subscribeWithErrorCallback(
                        ServiceHolder.getService(API.class).findHistoricalInfo(body),
                        new Consumer<EtcDataInfo<List<SuggestHistoryInfo>>>() {
                            @Override
                            public void accept(EtcDataInfo<List<SuggestHistoryInfo>> listEtcDataInfo) throws Exception {
                                view.showHistoryList(listEtcDataInfo.isSuccess(), listEtcDataInfo.getRows());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError(throwable.getMessage());
                            }
                        }
                );
    }
}
