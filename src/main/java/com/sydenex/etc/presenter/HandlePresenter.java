/*
 * Drives the manager-side handling of suggestions: it pages through suggestions assigned to the
 * current employee and sends reply, focus and annotation updates. Each method builds a JSON body
 * from its arguments plus the current user's employee code and organisation id from UserManager,
 * and posts it through ApiBuild. The server's success flag and message then go to a HandleView
 * method chosen by the flags passed in. An error from any of these calls is shown through
 * showMessage with the exception's message.
 */
package com.sydenex.etc.presenter;

import android.text.TextUtils;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.HandleView;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：处理行政建议
 */

public class HandlePresenter extends BaseEtcPresenter {

    /**
     * Keeps the view with its narrower type, so callbacks can reach HandleView methods that
     * BaseView lacks.
     */
    private final HandleView view;

    public HandlePresenter(HandleView view) {
        super(view);
        this.view = view;
    }

    /**
     * Page size is fixed at 10, so page 3 is requested as rows 10, page 3 of this manager's list.
     * A processFlag of 0 leaves that key out, while type and focusFlag are always sent, the latter
     * under the key "foucusFlag".
     */
    public void loadSuggestList(int page, int type, int focusFlag, int processFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("rows", 10);
            object.put("page", page);
            object.put("managerCode", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("type", type);
            object.put("foucusFlag", focusFlag);
            if (processFlag != 0)
                object.put("processFlag", processFlag);
        } catch (JSONException e) {
            // A JSONException is only printed; the body then holds the keys added before the
            // failure and the request proceeds.
            e.printStackTrace();
        }
        // The request JSON is logged only when the build environment is not "prod", compared
        // case-insensitively.
        if (!BaseBuildConfig.ENVIRONMENT.equalsIgnoreCase("prod"))
            Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(API.class).findSuggestInfo(body), new Consumer<EtcDataInfo<List<SuggestHistoryInfo>>>() {
                    @Override
                    public void accept(EtcDataInfo<List<SuggestHistoryInfo>> listEtcDataInfo) throws Exception {
                        // Only the rows list is forwarded; the response's success flag and message
                        // are not passed to the view.
                        view.showHistory(listEtcDataInfo.getRows());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * managerReply and managerPostil are included only when TextUtils.isEmpty is false, so null or
     * "" drops that key while the other keys are still sent. The flags are final because the
     * anonymous success consumer reads processFlag after this method has returned.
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
                // processFlag 2 reports through showProxyResult; any other value, such as 1 or 0,
                // reports through showPostilResult.
                if (processFlag == 2)
                    view.showProxyResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
                else
                    view.showPostilResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Sends only the id, the updater's employee code and organisation id, and the new focusFlag to
     * the focus endpoint.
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
                // focusFlag 2 reports through showFocusResult; every other value goes to
                // showPostilResult.
                if (focusFlag == 2)
                    view.showFocusResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
                else
                    view.showPostilResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Posts a new annotation for suggestId, naming its author with updateEmp and updateOrg and
     * sending postil without an emptiness check. The result is shown through showReplyResult.
     */
    public void addPostil(String suggestId, String postil) {
        JSONObject object = new JSONObject();
        try {
            object.put("suggestId", suggestId);
            object.put("updateEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            object.put("updateOrg", UserManager.getInstance().getUserInfo().getOrgId());
            object.put("postil", postil);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.print("TAG-->>>", object.toString());

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).executivesPostils(body), new Consumer<EtcDataInfo>() {
            @Override
            public void accept(EtcDataInfo etcDataInfo) throws Exception {
                view.showReplyResult(etcDataInfo.isSuccess(), etcDataInfo.getMsg());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
            }
        });
    }
}
