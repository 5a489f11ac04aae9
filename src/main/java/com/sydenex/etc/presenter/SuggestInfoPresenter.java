/*
 * Backs the detail of one suggestion: it loads the record by id and sends reply, focus and
 * annotation updates for it. Each request carries a JSON body built from the arguments and the
 * current user's employee code and organisation id, and goes through ApiBuild. It ends in a
 * SuggestInfoView method picked from the call's flags, and any error shows its message through
 * showMessage. The request bodies match HandlePresenter's except in addPostil, but the view
 * methods chosen for each flag differ.
 */
package com.sydenex.etc.presenter;

import android.text.TextUtils;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.SuggestInfoView;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestInfoPresenter extends BaseEtcPresenter {

    /**
     * Kept as SuggestInfoView so callbacks can reach methods that BaseView lacks.
     */
    private final SuggestInfoView view;

    public SuggestInfoPresenter(SuggestInfoView view) {
        super(view);
        this.view = view;
    }

    /**
     * The body holds only the id; the single record in the response's data field goes to
     * showSuggestInfo.
     */
    public void loadSuggestInfo(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out, here with an empty object.
            e.printStackTrace();
        }
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(API.class).findInfoById(body),
                new Consumer<EtcDataInfo<SuggestHistoryInfo>>() {
                    @Override
                    public void accept(EtcDataInfo<SuggestHistoryInfo> listDataInfo) throws Exception {
                        view.showSuggestInfo(listDataInfo.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Optional texts are sent only when non-empty, so null or "" for managerReply or managerPostil
     * drops that key, while focusFlag and processFlag are always sent. processFlag is final
     * because the success consumer reads it after the response arrives.
     */
    public void replySuggest(String id, final int focusFlag, final int processFlag, String managerReply, String managerPostil) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            if (!TextUtils.isEmpty(managerReply))
                object.put("managerReply", managerReply);
            object.put("updateEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("updateOrg", UserManager.getInstance().getUserInfo().getOrgId());
            if (!TextUtils.isEmpty(managerPostil))
                object.put("managerPostil", managerPostil);
            object.put("focusFlag", focusFlag);
            object.put("processFlag", processFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).executivesReply(body), new Consumer<EtcDataInfo>() {
            @Override
            public void accept(EtcDataInfo etcDataInfo) throws Exception {
                // processFlag 2 ends in showReplyResult and any other value in showFocusResult,
                // whereas HandlePresenter uses showProxyResult and showPostilResult for the same
                // split.
                if (processFlag == 2)
                    view.showReplyResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
                else
                    view.showFocusResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Sends only the id, the updater's employee code and organisation id, and the new focusFlag.
     */
    public void focusSuggest(String id, final int focusFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("updateEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("updateOrg", UserManager.getInstance().getUserInfo().getOrgId());
            object.put("focusFlag", focusFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).executivesFocus(body), new Consumer<EtcDataInfo>() {
            @Override
            public void accept(EtcDataInfo etcDataInfo) throws Exception {
                // focusFlag 2 ends in showPostilResult and every other value in showFocusResult.
                if (focusFlag == 2)
                    view.showPostilResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
                else
                    view.showFocusResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Unlike HandlePresenter.addPostil, the author is named with createEmp and createOrg, not the
     * update keys. postil is final so the success consumer can echo the submitted text to
     * showSubmitResult alongside the success flag and message.
     */
    public void addPostil(String suggestId, final String postil) {
        JSONObject object = new JSONObject();
        try {
            object.put("suggestId", suggestId);
            object.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("createOrg", UserManager.getInstance().getUserInfo().getOrgId());
            object.put("postil", postil);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).executivesPostils(body), new Consumer<EtcDataInfo>() {
            @Override
            public void accept(EtcDataInfo etcDataInfo) throws Exception {
                // The echoed text is the argument, not a value read from the response.
                view.showSubmitResult(etcDataInfo.isSuccess(), postil, etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }
}
