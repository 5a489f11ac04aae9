/*
 * Sends requests about applications to view the signed-in user's contact details and reports each
 * outcome to an IApplyContactView. Every public method builds a body with RequestBuild that
 * includes the current user's emp code from UserManager. It hands the matching ContactApi call to
 * ApiBuild.of(this).subscribeWithErrorCallback. A server reply goes to a callback made for that
 * action, and any Throwable goes to showError(""). The only state is the view reference, so the
 * methods can be called in any order and each request stands alone.
 */
package com.uc.contact.presenter;

import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.service.BaseContactPresenter;
import com.uc.contact.service.ContactApi;
import com.uc.contact.view.IApplyContactView;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ApplyVisibleListPresenter extends BaseContactPresenter {
  /**
   * The same view given to super, kept with its IApplyContactView type so the callbacks can reach
   * the apply-specific result methods.
   */
  private final IApplyContactView applyView;

  public ApplyVisibleListPresenter(IApplyContactView applyView) {
    super(applyView);
    this.applyView = applyView;
  }

  /**
   * Deletes one applicant's request: empCode is the applicant passed in, contactsEmpCode is the
   * current user, and deleteFlag is always 1.
   */
  public void deleteVisibleApply(String empCode) {
    RequestBuild build = RequestBuild.create();
    build.put("empCode", empCode);
    build.put("deleteFlag", 1);
    build.put("contactsEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).deleteOneByeOne(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            // Forwards the server's own success flag and message, so a reply that reports failure
            // still lands here rather than in the error consumer.
            applyView.onDeleteApplyResult(deptContactDataInfo.isSuccess(), deptContactDataInfo.getMsg());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Transport or parsing failures carry no message to the view; the Throwable is
            // dropped.
            applyView.showError("");
          }
        });
  }

  /**
   * 加载申请查看列表
   */
  public void loadApplyVisibleList(final String query, int page) {
    // query is declared final so the anonymous success consumer can hand it back to the view
    // alongside the rows.
    RequestBuild build = RequestBuild.create();
    build.put("queryCriteria", query);
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("currentPage", page);
    // Pages hold 10 rows here, while the other presenters ask for 15; page is sent unchanged as
    // currentPage.
    build.put("pageSize", 10);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getApplyVisibleList(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            applyView.showDeptList(deptContactDataInfo.getRows(), query);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            applyView.showError("");
          }
        });
  }

  /**
   * 清空申请查看列表
   */
  public void deleteAllVisibleApplies() {
    // Uses the same deleteOneByeOne endpoint as deleteVisibleApply; the only difference in the
    // body is that no empCode is sent, only contactsEmpCode and deleteFlag 1.
    RequestBuild build = RequestBuild.create();
    build.put("contactsEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("deleteFlag", 1);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).deleteOneByeOne(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            applyView.onClearAppliesResult(deptContactDataInfo.isSuccess(), deptContactDataInfo.getMsg());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            applyView.showError("");
          }
        });
  }

  /**
   * Approves applicant empCode for the current user (contactsEmpCode), with flag always set to 1;
   * the result goes to onAgreeApplyResult.
   */
  public void agreeApply(String empCode) {
    RequestBuild build = RequestBuild.create();
    build.put("contactsEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("empCode", empCode);
    build.put("flag", 1);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).agree(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            applyView.onAgreeApplyResult(deptContactDataInfo.isSuccess(), deptContactDataInfo.getMsg());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            applyView.showError("");
          }
        });
  }
}
