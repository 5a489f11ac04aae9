/*
 * Loads a page of announcements and marks a single announcement as read, through ApiService. Both
 * methods build a request body with RequestBuild and subscribe through ApiBuild tied to this
 * presenter. Results go back to the AnnounceListView: the list or a load failure for the first
 * call, and a read result carrying the list position for the second.
 */
package com.uc.uwt.mvp.presenter;

import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.mvp.UctPresenter;
import com.uc.uwt.mvp.view.AnnounceListView;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AnnounceListPresenter extends UctPresenter {
    private final AnnounceListView view;

    public AnnounceListPresenter(AnnounceListView baseView) {
        super(baseView);
        this.view = baseView;
    }

    /**
     * The current user's emp code is read from UserManager at call time, so a user must be logged
     * in before this is called.
     */
    public void loadAnnounceList(int parentId, int sonId,int orgId,int currentPage,int searchType,String readOrg) {
        final RequestBuild b = RequestBuild.create();
        b.put("parentId", parentId);
        b.put("sonId", sonId);
        b.put("currentOrgId", orgId);
        b.put("currentPage",currentPage);
        b.put("currentUserCode", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("searchType",searchType);
        // The readOrg argument is sent under the key "createOrg".
        b.put("createOrg", readOrg);

        CommonRequestBody body = b.build();
        // The error callback lets the view leave its loading state through onLoadFailed; a success
        // passes only getDatas() to the view.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(
                        ServiceHolder.getService(ApiService.class).getAnnounceList(body),
                        new Consumer<DataInfo<List<AnnouncementContentInfo>>>() {
                            @Override
                            public void accept(DataInfo<List<AnnouncementContentInfo>> announcementContentInfo) throws Exception {
                                view.showAnnouncements(announcementContentInfo.getDatas());
                            }
                        },new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.onLoadFailed();
                            }
                        }
                );
    }

    /**
     * The position is not sent to the server; it is carried through so the view knows which row to
     * update.
     */
    public void markAsRead(int noticeId, int position, int orgId, String empCode) {
        final RequestBuild b = RequestBuild.create();
        b.put("noticeId", noticeId);
        b.put("readEmp", empCode);
        b.put("readOrg", orgId);
        // A fixed remark and mdpFlag 1 go with every read request.
        b.put("remark", "remark");
        b.put("mdpFlag", 1);

        CommonRequestBody body = b.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).read(body), info -> {
            // Only a successful response reaches the view; on failure onReadResult is never
            // called.
            if(info.isSuccess()) {
                view.onReadResult(true, position);
            }
        });
    }
}
