/*
 * Builds announcement search and read-mark requests, sends them through ApiService with ApiBuild
 * bound to this presenter, and reports results to a SearchAnnouncementView. Each method fills a
 * RequestBuild map, builds a CommonRequestBody from it, and hands the service call plus Consumer
 * callbacks to ApiBuild. The view reference cast in the constructor is the only state the
 * callbacks share.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.SearchAnnouncementView;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchAnnouncementPresenter extends UctPresenter {
    /**
     * The same object passed to the constructor, held under the narrower type so the callbacks can
     * reach the search-specific methods.
     */
    SearchAnnouncementView searchView;

    public SearchAnnouncementPresenter(BaseView view) {
        super(view);
        // A view that does not implement SearchAnnouncementView fails here with
        // ClassCastException, at construction rather than at the first callback.
        searchView = (SearchAnnouncementView) view;
    }

    public void searchAnnouncements(String type, String groupId, int orgId, int pageIndex, String searchContent) {
        RequestBuild requestBuild = RequestBuild.create();
        // A null user info would throw NullPointerException here, before any request is built or
        // sent.
        requestBuild.put("currentUserCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("parentId",type);
        requestBuild.put("sonId", groupId);
        requestBuild.put("currentOrgId",orgId);
        requestBuild.put("currentPage",pageIndex);
        requestBuild.put("keyWord",searchContent);

        CommonRequestBody requestBody = requestBuild.build();

        ApiService apiService = ServiceHolder.getService(ApiService.class);

        Consumer<DataInfo<List<AnnouncementContentInfo>>> action = new Consumer<DataInfo<List<AnnouncementContentInfo>>>() {
            @Override
            public void accept(DataInfo<List<AnnouncementContentInfo>> responseBody) throws Exception {
                searchView.showSearchResult(responseBody);
            }
        };

        Consumer<Throwable> actionErr = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                searchView.onLoadFailed();
            }
        };

        // On success the whole DataInfo wrapper goes to the view unchecked, so any success flag
        // inside it is left to the view; an error goes to onLoadFailed instead.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(apiService.getSearchAnnouncement2(requestBody), action, actionErr);
    }

    public void markAnnouncementRead(int noticeId, int position, int orgId, String empId) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("noticeId", noticeId);
        requestBuild.put("readEmp", empId);
        requestBuild.put("readOrg", orgId);
        requestBuild.put("remark", "remark");
        requestBuild.put("mdpFlag",1);
        CommonRequestBody requestBody = requestBuild.build();

        ApiService apiService = ServiceHolder.getService(ApiService.class);

        Consumer<DataInfo> action = new Consumer<DataInfo>() {
            @Override
            public void accept(DataInfo responseBody) throws Exception {
                // Only a successful response is reported, with position passed through unchanged;
                // on a non-success response the view hears nothing.
                if (responseBody.isSuccess()) {
                    searchView.onReadResult(true, position);
                }
            }
        };

        ApiBuild.of(this)
                .subscribe(apiService.read(requestBody),action);
    }
}
