/*
 * Loads message types for the current user and deletes a type by its code against the newer
 * message service, reporting to MessageTypeNewView; errors reach the view only as an empty
 * message.
 */
package com.sydenex.store.presenter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.MessageTypeNewView;

public class MessageTypeNewPresenter extends StorePresenter {
    private final MessageTypeNewView messageTypeView;

    public MessageTypeNewPresenter(MessageTypeNewView view) {
        super(view);
        messageTypeView = view;
    }

    /**
     * The listing sends systemCode "YCT", while deleteMessageType sends "UCT001" under the key
     * sysCode. The two requests use different key names and values.
     */
    public void loadMessageTypes() {
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        builder.put("systemCode", "YCT");
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageTypeNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .findMessageTypeList(body), info -> messageTypeView.showMessageTypes(info.getDatas()), e -> messageTypeView.showError(""));
    }

    public void deleteMessageType(String messageCd) {
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        builder.put("sysCode", "UCT001");
        builder.put("messageCd", messageCd);
        CommonRequestBody body = builder.build();
        // The deletion is reported as successful only when the response status equals 2000.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getServiceWithUrl(Api.class, MessageTypeNewPresenter.class.getSimpleName(), BaseService1.getApusUrl())
                .deleteMessageType(body), info -> messageTypeView.onDeleteTypeResult(info.getStatus() == 2000), e -> messageTypeView.showError(""));
    }
}
