/*
 * Handles the issue list screen for IssuesView. Each method fills a RequestBuild with named
 * fields, builds a CommonRequestBody and subscribes to one ItApi call through ApiBuild, passing a
 * success consumer and an error consumer. Loading passes the issues to showIssues and shows any
 * error's message. The two comment calls report only a boolean.
 */
package com.sydenex.itdesk.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.itdesk.base.IssuesView;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.base.ItBasePresenter;
import com.sydenex.itdesk.common.IssueInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Page-based issue list plus two comment endpoints. Each submit reports the outcome through
 * showSubmitResult, and errors always pass false.
 */
public class IssuesListPresenter extends ItBasePresenter {

    /**
     * Kept as the concrete IssuesView so the callbacks can reach showIssues, showMessage and
     * showSubmitResult.
     */
    private final IssuesView view;

    public IssuesListPresenter(IssuesView view) {
        super(view);
        this.view = view;
    }

    /**
     * The page number is sent as currentPage unchanged with a fixed pageSize of 10, unlike
     * IssuesListPresenter2, which sends a row offset; the employee code comes from the signed-in
     * user.
     */
    public void loadIssues(int page, int status) {
        RequestBuild build = RequestBuild.create();
        build.put("pageSize", 10);
        build.put("currentPage", page);
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("status", status);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).getIssues(body),
                new Consumer<DataInfo<List<IssueInfo>>>() {
                    @Override
                    public void accept(DataInfo<List<IssueInfo>> listDataInfo) throws Exception {
                        view.showIssues(listDataInfo.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors reach the user as the throwable's message text, so the list view
                        // is not told how the load ended.
                        view.showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Posts a rating through the comment endpoint, sending key, content, empName, score and a
     * finished flag.
     */
    public void submitComment(String key, String comment, String empName, int score, int isFinished) {
        RequestBuild build = RequestBuild.create();
        build.put("key", key);
        build.put("content", comment);
        build.put("empName", empName);
        build.put("score", score);
        // The isFinished argument is sent under the field name isSuccess, which is the name the
        // request uses.
        build.put("isSuccess", isFinished);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).comment(body),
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
     * Sends the same kind of data as submitComment but under other field names (issueKey, comment)
     * and without a finished flag, through the insertComment endpoint.
     */
    public void insertComment(String key, String comment, String empName, int score) {
        RequestBuild build = RequestBuild.create();
        build.put("issueKey", key);
        build.put("comment", comment);
        build.put("empName", empName);
        build.put("score", score);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).insertComment(body),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        // Both comment calls report success the same way, so a view that uses both
                        // cannot tell which submit the result belongs to.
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
