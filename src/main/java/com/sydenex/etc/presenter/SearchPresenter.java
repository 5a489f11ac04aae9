/*
 * Runs a keyword search over suggestions assigned to the current employee as manager, using the
 * same endpoint and paging as the manager list. It passes the success flag and rows to SearchView,
 * or the error message to showError.
 */
package com.sydenex.etc.presenter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.SearchView;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends BaseEtcPresenter {

    private final SearchView view;

    public SearchPresenter(SearchView view) {
        super(view);
        this.view = view;
    }

    /**
     * The body adds keyWord to the manager-list filters: rows fixed at 10, type and "foucusFlag"
     * always sent, and processFlag left out when 0. For example, page 1, type 2, focusFlag 0 and
     * processFlag 0 send rows, page, keyWord, managerCode, type and foucusFlag but no processFlag.
     */
    public void searchSuggest(int page, int type, int focusFlag, int processFlag, String keyword) {
        JSONObject object = new JSONObject();
        try {
            object.put("rows", 10);
            object.put("page", page);
            object.put("keyWord", keyword);
            object.put("managerCode", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("type", type);
            object.put("foucusFlag", focusFlag);
            if (processFlag != 0)
                object.put("processFlag", processFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged on every call, unlike HandlePresenter's list request.
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).findSuggestInfo(body), new Consumer<EtcDataInfo<List<SuggestHistoryInfo>>>() {
            @Override
            public void accept(EtcDataInfo<List<SuggestHistoryInfo>> listEtcDataInfo) throws Exception {
                view.showSearchResult(listEtcDataInfo.isSuccess(), listEtcDataInfo.getRows());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showError(throwable.getMessage());
            }
        });
    }
}
