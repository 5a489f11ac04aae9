/*
 * Drives the newer message center: loading paged message logs, marking messages read one at a time
 * or in bulk, and deleting messages by code. Every request uses the user's getYmEmpCode value
 * where a code is sent, and a service looked up by this class's simple name against
 * BaseService1.getApusUrl(). Results go to MessageCenterNewView. The bulk read and delete calls
 * count success as status 2000, while the single read uses isSuccess. All errors reach the view as
 * an empty message.
 */
package com.sydenex.store.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.bean.MessageNewInfo;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.MessageCenterNewView;

import java.util.List;

import okhttp3.MediaType;

public class MessageCenterNewPresenter extends StorePresenter {
    private final MessageCenterNewView messageNewView;

    public MessageCenterNewPresenter(MessageCenterNewView view) {
        super(view);
        messageNewView = view;
    }

    /**
     * Builds a nested body. The filter fields, including an empty tagsList, are rendered to text
     * by dataBuilder and parsed into a Gson element. pageBuilder then stores that element under
     * data next to pageIndex and pageSize.
     */
    public void loadMessageLogPage(String messageCd, int pageIndex, int pageSize) {
        RequestBuild dataBuilder = RequestBuild.create();
        dataBuilder.put("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        dataBuilder.put("messageCd", messageCd);
        dataBuilder.put("sysCode", "UCT001");
        dataBuilder.put("tagsList", new String[] {});
        RequestBuild pageBuilder = RequestBuild.create();
        pageBuilder.put("data", JsonParser.parseString(dataBuilder.toString()));
        pageBuilder.put("pageIndex", pageIndex);
        pageBuilder.put("pageSize", pageSize);
        CommonRequestBody body = pageBuilder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageCenterNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .reqMessageLogPage(body), info -> messageNewView.showMessageLogs(info.getDatas()), e -> messageNewView.showError(""));
    }

    /**
     * Sends one JSON object per notice inside a data array. An empty list still sends {"data":[]},
     * and a null list throws before any request is made.
     */
    public void updateReadStatusList(List<MessageNewInfo> mNotices) {
        JsonArray ja = new JsonArray();
        for (MessageNewInfo messageNewInfo : mNotices) {
            JsonObject jo = new JsonObject();
            jo.addProperty("messageCd", messageNewInfo.getMessageCd());
            jo.addProperty("messageId", messageNewInfo.getId());
            jo.addProperty("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
            jo.addProperty("sysCode", "UCT001");
            ja.add(jo);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("data", ja);
        // The Gson object is serialized directly and sent as application/json, without going
        // through RequestBuild.
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageCenterNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .updateReadListStatus(body), info -> messageNewView.onReadStatusResult(info.getStatus() == 2000), e -> messageNewView.showError(""));
    }

    /**
     * Converts each integer code to its decimal string before sending. For example, [5, 12] is
     * sent as ["5","12"] under messageCodeList.
     */
    public void deleteMessages(List<Integer> mDeleteIds) {
        String[] deleteIdStrArray = new String[mDeleteIds.size()];
        for (int i = 0; i < mDeleteIds.size(); i++) {
            Integer messageCd = mDeleteIds.get(i);
            deleteIdStrArray[i] = String.valueOf(messageCd);
        }
        RequestBuild builder = RequestBuild.create();
        builder.put("messageCodeList", deleteIdStrArray);
        CommonRequestBody body = builder.build();
        // Status 2000 is passed to onDeleteMessagesResult as success.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageCenterNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .deleteMessages(body), info -> messageNewView.onDeleteMessagesResult(info.getStatus() == 2000), e -> messageNewView.showError(""));
    }

    /**
     * 标记已读
     */
    public void updateReadStatus(MessageNewInfo messageInfo) {
        // Uses the same fields as one entry of updateReadStatusList, but sends them as a flat
        // body. Success is judged by isSuccess, not by status 2000.
        RequestBuild builder = RequestBuild.create();
        builder.put("messageCd", messageInfo.getMessageCd());
        builder.put("messageId", messageInfo.getId());
        builder.put("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        builder.put("sysCode", "UCT001");
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageCenterNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .updateReadStatus(body), info -> messageNewView.onReadStatusResult(info.isSuccess()), e -> messageNewView.showError(""));
    }
}
