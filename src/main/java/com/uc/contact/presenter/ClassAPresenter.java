/*
 * Loads one page of the ClassA directory for the signed-in user, optionally narrowed to an org id,
 * and passes the rows to an IContactClassA view. A failure calls showLoadError instead of the
 * showError("") used by the other presenters.
 */
package com.uc.contact.presenter;

import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.service.BaseContactPresenter;
import com.uc.contact.service.ContactApi;
import com.uc.contact.view.IContactClassA;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ClassAPresenter extends BaseContactPresenter {
  private final IContactClassA classAView;

  public ClassAPresenter(IContactClassA presenterView) {
    super(presenterView);
    this.classAView = presenterView;
  }

  /**
   * When orgId is null the body has no orgId key at all rather than a null value; for example,
   * (null, 1) sends only empCode, currentPage 1 and pageSize 15.
   */
  public void loadContactClassDir(final Integer orgId, int page) {
    RequestBuild build = RequestBuild.create();
    // orgId is only sent when one is given
    build.applyCondition(new RequestBuild.BuildCondition() {
      @Override
      public void onBuild(RequestBuild builder) {
        if (orgId != null) {
          builder.put("orgId", orgId.intValue());
        }
      }
    });

    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("currentPage", page);
    build.put("pageSize", 15);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getContactClassADir(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            // Only getRows() reaches the view; the success flag and message in the reply are not
            // checked.
            classAView.showDepartments(deptContactDataInfo.getRows());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            classAView.showLoadError();
          }
        });
  }

}
