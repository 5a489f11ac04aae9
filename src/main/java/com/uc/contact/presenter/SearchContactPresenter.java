/*
 * Runs three paged searches, for a person, a department and the contacts of an org, each asking
 * for 15 rows per page. Every search subscribes through ApiBuild and passes the whole
 * ContactDataInfo reply to ISearchContactView.showSearchResult, so one view method renders all
 * three result types. Any failure calls showError(""). The searches share no state, so calling one
 * does not affect another.
 */
package com.uc.contact.presenter;

import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.service.BaseContactPresenter;
import com.uc.contact.service.ContactApi;
import com.uc.contact.view.ISearchContactView;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchContactPresenter extends BaseContactPresenter {
  private final ISearchContactView searchContactView;

  public SearchContactPresenter(ISearchContactView presenterView) {
    super(presenterView);
    this.searchContactView = presenterView;
  }

  /**
   * The userName argument is sent under the key userCode, together with the current user's empCode
   * and paging fields.
   */
  public void searchPerson(int page, String userName) {
    RequestBuild build = RequestBuild.create();
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("currentPage", page);
    build.put("pageSize", 15);
    build.put("userCode",userName);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
            .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).searchPerson(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
              @Override
              public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
                // The whole reply is passed, not just getRows(), so the view gets the success flag
                // and message as well as the rows.
                searchContactView.showSearchResult(deptContactDataInfo);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                searchContactView.showError("");
              }
            });
  }
  /**
   * Unlike the other two searches, this body carries no empCode, only orgName and the paging
   * fields.
   */
  public void searchDept(int page, String orgName) {
    RequestBuild build = RequestBuild.create();
    build.put("orgName", orgName);
    build.put("currentPage", page);
    build.put("pageSize", 15);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
            .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).searchDept(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
              @Override
              public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
                searchContactView.showSearchResult(deptContactDataInfo);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                searchContactView.showError("");
              }
            });
  }
  /**
   * Uses the same getContactClassADir endpoint as ClassAPresenter, but orgId is required: a null
   * orgId makes intValue() throw NullPointerException before any request is built.
   */
  public void searchContactsByOrg(Integer orgId, int page) {
    RequestBuild build = RequestBuild.create();
    // orgId is unboxed here, so for example orgId 7 with page 2 sends orgId 7, currentPage 2 and
    // pageSize 15.
    build.put("orgId", orgId.intValue());
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("currentPage", page);
    build.put("pageSize", 15);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
            .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getContactClassADir(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
              @Override
              public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
                searchContactView.showSearchResult(deptContactDataInfo);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                searchContactView.showError("");
              }
            });
  }

}
