/*
 * Handles the older message center: loading message categories, loading message lists, and bulk
 * reading or deleting messages for the current employee. Every page request asks for 10 rows. The
 * bulk read and delete calls build org.json bodies with identical fields and differ only in
 * endpoint and view callback. Only loadMessageCategories passes an error callback to showError.
 * The other three use subscribe with a success handler only, so their failures never reach
 * MessageCenterView from this code.
 */
package com.sydenex.store.presenter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.MessageCenterView;

import java.util.ArrayList;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterPresenter extends StorePresenter {
    private final MessageCenterView messageView;

    public MessageCenterPresenter(MessageCenterView view) {
        super(view);
        messageView = view;
    }

    /**
     * 获取通知分类
     */
    public void loadMessageCategories(int currentPage) {
        // Asks for the given page at 10 rows. A null response is ignored, so the view keeps its
        // current rows.
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("currentPage", currentPage);
        builder.put("pageSize", 10);
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getMessageCategory(body), info -> {
            if (null == info) return;
            messageView.showMessages(info.getRows());
        }, (e) -> messageView.showError(""));
    }

    /**
     * 批量已读
     **/
    public void batchReadMessages(int type, int isAll, ArrayList<Long> mNoticeList) {
        // Ids are sent as strings; for example, 42L becomes "42". A null list sends an empty
        // idList. If a put throws JSONException, the exception is printed and the request is still
        // sent with whatever fields were already set.
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonRequest.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            jsonRequest.put("type", type);
            jsonRequest.put("isAll", isAll);
            if (mNoticeList != null) {
                for (Long l : mNoticeList) {
                    jsonArray.put(String.valueOf(l));
                }
            }
            jsonRequest.put("idList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonRequest.toString());
        // No error callback is given here, so a failed request produces no onBatchReadResult call.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).batchReadMessage(body), info -> messageView.onBatchReadResult(info.isSuccess()));
    }

    /**
     * 获取消息列表
     **/
    public void loadMessageList(int type, int isAll, int currentPage) {
        // Requests a page of 10 messages filtered by type and isAll. The rows are shown directly
        // with no null check on the response.
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("type", type);
        builder.put("isAll", isAll);
        builder.put("currentPage", currentPage);
        builder.put("pageSize", 10);
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).getMessageList(body), info -> messageView.showMessages(info.getRows()));
    }

    /**
     * 批量删除消息列表
     **/
    public void batchDeleteMessages(int type, int isAll, ArrayList<Long> mNoticeList) {
        // Same body as batchReadMessages. The result goes to onBatchDeleteResult instead of
        // onBatchReadResult.
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonRequest.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            jsonRequest.put("type", type);
            jsonRequest.put("isAll", isAll);
            if (mNoticeList != null) {
                for (Long l : mNoticeList) {
                    jsonArray.put(String.valueOf(l));
                }
            }
            jsonRequest.put("idList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonRequest.toString());
        // As with batch read, only a response delivered to this success handler reaches
        // onBatchDeleteResult.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).batchDelMessage(body), info -> messageView.onBatchDeleteResult(info.isSuccess()));
    }
}
