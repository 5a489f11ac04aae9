/*
 * Loads one page of comments for an application and hands it to AppCommentsView. Each call sends a
 * single request, showing the reply's data on any response and the exception message on error.
 */
package com.sydenex.store.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.bean.CommentInfo;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.AppCommentsView;

import io.reactivex.functions.Consumer;

public class AppCommentsPresenter extends StorePresenter {

    /**
     * Receives the comment pages and the error messages.
     */
    private final AppCommentsView view;

    public AppCommentsPresenter(AppCommentsView view) {
        super(view);
        this.view = view;
    }

    /**
     * 获取评论列表
     */
    public void loadComments(long applicationId, int currentPage) {
        // The page size is fixed at 10, and currentPage is passed through unchanged, so paging
        // starts wherever the caller begins counting.
        RequestBuild build = RequestBuild.create();
        build.put("applicationId", applicationId);
        build.put("currentPage", currentPage);
        build.put("pageSize", 10);
        CommonRequestBody body = build.toBody();

        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getComments(body)
                        , new Consumer<DataInfo<CommentInfo>>() {
                            @Override
                            public void accept(DataInfo<CommentInfo> commentInfoDataInfo) throws Exception {
                                // The data is shown whether or not the reply reports success.
                                view.showComments(commentInfoDataInfo.getDatas());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError(throwable.getMessage());
                            }
                        });
    }

}
