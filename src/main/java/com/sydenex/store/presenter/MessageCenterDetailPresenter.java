/*
 * Marks one notice as read for the current user, building the body from employee code, message id,
 * notice id and organization id, and reports the outcome to MessageCenterDetailView.
 */
package com.sydenex.store.presenter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.MessageCenterDetailView;

/**
 * 通知详情的逻辑处理
 */

public class MessageCenterDetailPresenter extends StorePresenter {
    private final MessageCenterDetailView messageDetailView;

    public MessageCenterDetailPresenter(MessageCenterDetailView view) {
        super(view);
        messageDetailView = view;
    }

    /**
     * 标记已读
     */
    public void markMessageRead(String msgId, String noticeId) {
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("msgId", msgId);
        builder.put("noticeId", noticeId);
        builder.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody body = builder.build();
        // The view receives noticeId with false when the response is null or not successful.
        // Request errors go to showError with an empty message.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).readMessage(body), info -> messageDetailView.showReadResult(noticeId, info != null && info.isSuccess()), (e) -> messageDetailView.showError(""));
    }

}
