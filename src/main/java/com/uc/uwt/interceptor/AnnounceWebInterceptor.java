/*
 * Web-page interceptor for a single announcement. It registers image-preview and attachment
 * interceptors and forwards page pause and resume to the page as bridge events. It also drives a
 * collect/uncollect toggle. The caller fills id, title, remark, position and the current collect
 * state through the setters, then sends the request from getRightClickApi. Its DataInfo and the
 * toolbar TextView then go to handleRightResult, which flips the stored state and notifies the
 * optional CallBack.
 */
package com.uc.uwt.interceptor;

import android.widget.TextView;

import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.Flowable;

import java.io.Serializable;

public class AnnounceWebInterceptor extends WebInterceptorWrapper {

    /**
     * Collect state as last confirmed by the server; it is read when the request is built and
     * flipped only in handleRightResult.
     */
    private boolean isCollect;

    private long id;

    private String remark;

    private String title;

    private CallBack mCallBack;

    /**
     * Passed back unchanged through CallBack.onCollect.
     */
    private int position;

    public AnnounceWebInterceptor() {
        addInterceptor(new ImagePreviewInterceptor());
        addInterceptor(new AttachmentInterceptor());
    }

    public boolean onBackPress(IWebBridge bridge) {
        return false;
    }

    @Override
    public void onPause(IWebBridge bridge) {
        bridge.dispatchEvent("webViewPause");
    }

    @Override
    public void onResume(IWebBridge bridge) {
        bridge.dispatchEvent("webViewResume");
        // On resume the page receives webViewResume followed by jumpToRecord.
        bridge.dispatchEvent("jumpToRecord");
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Flowable<DataInfo> getRightClickApi() {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.addParam("title", title);
        requestBuild.addParam("primaryKey", id);
        requestBuild.addParam("remark", remark);
        // cancelFlag mirrors the state before the toggle: "1" when the item is currently
        // collected, "0" otherwise.
        requestBuild.addParam("cancelFlag", isCollect ? "1" : "0");
        // Assumes UserManager already holds user info, since getUserInfo() is dereferenced
        // directly.
        requestBuild.addParam("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        String announceUrl = ServiceHolder.getBaseUrl(ApiService.class);
        // Deep link to the announcement page; for example, id 42 gives the ApiService base URL
        // plus "Notice/index.html#/re-dets/?noticeId=42".
        requestBuild.addParam("detailUrl", announceUrl + "Notice/index.html#/re-dets/?noticeId=" + id);
        CommonRequestBody commonRequestBody = requestBuild.build();
        return ServiceHolder.getService(ApiService.class).announceCollect(commonRequestBody);
    }

    /**
     * Applies the response of getRightClickApi; a null or unsuccessful result leaves the state,
     * the label and the callback untouched.
     */
    public void handleRightResult(DataInfo dataInfo, TextView rightView) {
        if (dataInfo == null || !dataInfo.isSuccess()){
            return;
        }
        // The flip happens only after success, so the next request's cancelFlag reflects the
        // confirmed state; the label reads 取消收藏 when collected and 收藏 otherwise.
        isCollect = !isCollect;
        rightView.setText(isCollect ? "取消收藏" : "收藏");
        if (mCallBack != null){
            mCallBack.onCollect(position, isCollect);
        }
    }

    public boolean isCollect() {
        return isCollect;
    }

    public interface CallBack extends Serializable {
        void onCollect(int position, boolean isCollect);
    }

}
