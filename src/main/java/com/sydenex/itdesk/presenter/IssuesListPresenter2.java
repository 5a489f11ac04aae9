/*
 * Handles the IssuesView2 screens such as ReportCompleteFragment2. It fetches the signed-in
 * employee's own issues by row offset and status. It also posts three kinds of follow-up on an
 * issue: a satisfaction score, an additional rating, and a reason an issue was not finished. Every
 * request is built with RequestBuild and subscribed through ApiBuild. Submits report a single
 * boolean through showSubmitResult, with false on any error, while a failed load shows the error
 * message.
 */
package com.sydenex.itdesk.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.itdesk.base.IssuesView2;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.base.ItBasePresenter;
import com.sydenex.itdesk.common.IssueInfo2;

import io.reactivex.functions.Consumer;

import java.util.List;

public class IssuesListPresenter2 extends ItBasePresenter {

    /**
     * Kept as the concrete IssuesView2 so the callbacks can call showIssues, showMessage and
     * showSubmitResult.
     */
    private final IssuesView2 view;

    public IssuesListPresenter2(IssuesView2 view) {
        super(view);
        this.view = view;
    }

    /**
     * Sends the comment under incSatisfactionContent and the score under score to the comment2
     * endpoint; the employee code is taken from the caller, not from UserManager.
     */
    public void submitSatisfaction(String key, String comment, String empCode, int satisfaction) {
        RequestBuild build = RequestBuild.create();
        build.put("key", key);
        build.put("empCode", empCode);
        build.put("score", satisfaction);
        build.put("incSatisfactionContent", comment);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).comment2(body),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        view.showSubmitResult(dataInfo.isSuccess());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSubmitResult(false);
                    }
                });
    }

    /**
     * Uses a zero-based row offset (start) with a fixed limit of 10; callers such as
     * ReportCompleteFragment2 compute the offset as (page - 1) * 10, so the two page sizes must
     * stay equal.
     */
    public void loadMyIssues(int status, int startIndex) {
        RequestBuild build = RequestBuild.create();
        build.put("start", startIndex);
        build.put("limit", 10);
        // myself is always true here, and the employee code comes from the signed-in user, so only
        // that employee's issues are requested.
        build.put("myself", true);
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("status", status);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).getIssues2(body),
                new Consumer<DataInfo<List<IssueInfo2>>>() {
                    @Override
                    public void accept(DataInfo<List<IssueInfo2>> listDataInfo) throws Exception {
                        // The list is passed to the view as received; an empty or short page is
                        // handled by the view.
                        view.showIssues(listDataInfo.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds exactly the same fields as submitSatisfaction and differs only in calling the
     * additionalRating endpoint; ReportCompleteFragment2 calls it from its rating popup with the
     * signed-in employee's code.
     */
    public void submitAdditionalRating(String key, String comment, String empCode, int satisfaction) {
        RequestBuild build = RequestBuild.create();
        build.put("key", key);
        build.put("empCode", empCode);
        build.put("score", satisfaction);
        build.put("incSatisfactionContent", comment);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).additionalRating(body),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        view.showSubmitResult(dataInfo.isSuccess());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSubmitResult(false);
                    }
                });
    }

    /**
     * Sends only the key, the employee code and the reason under notFinishedReason, with no score,
     * to the comment3 endpoint.
     */
    public void submitNotFinishedReason(String key, String reason, String empCode) {
        RequestBuild build = RequestBuild.create();
        build.put("key", key);
        build.put("empCode", empCode);
        build.put("notFinishedReason", reason);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ItApi.class).comment3(body),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        // All three submit calls report through the same showSubmitResult, so the
                        // view must track which submit is pending.
                        view.showSubmitResult(dataInfo.isSuccess());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSubmitResult(false);
                    }
                });
    }
}
