/*
 * Loads one contact's details and changes the signed-in user's relation to that contact:
 * following, unfollowing and applying to view their details. Each method puts the current user's
 * empCode and the other person's code into a RequestBuild body, subscribes through ApiBuild and
 * reports to an IContactInfoView. Follow and unfollow report network failures through their own
 * result callbacks with false and an empty message. loadContactInfo and submitVisibleApply fall
 * back to showError(""). No state is shared between calls beyond the view.
 */
package com.uc.contact.presenter;

import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.ContactInfo;
import com.uc.contact.service.BaseContactPresenter;
import com.uc.contact.service.ContactApi;
import com.uc.contact.view.IContactInfoView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

public class ContactInfoPresenter extends BaseContactPresenter {
  /**
   * The view given to super, kept with its IContactInfoView type for the contact-specific
   * callbacks.
   */
  private final IContactInfoView contactInfoView;

  public ContactInfoPresenter(IContactInfoView presenterView) {
    super(presenterView);
    this.contactInfoView = presenterView;
  }

  /**
   * Unfollows contactEmpCode. A network failure reports onRemoveFollowResult(false, "") instead of
   * showError, so one callback covers both outcomes.
   */
  public void removeFollow(String contactEmpCode) {
    RequestBuild build = RequestBuild.create();
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("contactsEmpCode", contactEmpCode);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).deleteFollow(requestBody), new Consumer<DataInfo>() {
          @Override
          public void accept(DataInfo deptContactDataInfo) throws Exception {
            contactInfoView.onRemoveFollowResult(deptContactDataInfo.isSuccess(), deptContactDataInfo.getMsg());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            contactInfoView.onRemoveFollowResult(false, "");
          }
        });
  }

  /**
   * empCode is the viewer and userCode is the contact being looked up; the reply's getDatas()
   * payload is handed to showContactInfo as is.
   */
  public void loadContactInfo(String userCode) {
      RequestBuild build = RequestBuild.create();
      build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
      build.put("userCode", userCode);
      CommonRequestBody requestBody = build.build();

      ApiBuild.of(this)
              .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getContactInfo(requestBody), new Consumer<DataInfo<ContactInfo>>() {
                  @Override
                  public void accept(DataInfo<ContactInfo> contactInfo) throws Exception {
                      // Whatever getDatas() returns, including null, is passed straight to the
                      // view without checking isSuccess.
                      contactInfoView.showContactInfo(contactInfo.getDatas());
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                      contactInfoView.showError("");
                  }
              });
  }

  /**
   * Follows contactEmpCode. A network failure reports onAddFollowResult(false, "").
   */
  public void addFollow(String contactEmpCode) {
    RequestBuild build = RequestBuild.create();
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("contactsEmpCode", contactEmpCode);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
            .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).addFollow(requestBody), new Consumer<DataInfo>() {
              @Override
              public void accept(DataInfo deptContactDataInfo) throws Exception {
                contactInfoView.onAddFollowResult(deptContactDataInfo.isSuccess(), deptContactDataInfo.getMsg());
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                contactInfoView.onAddFollowResult(false, "");
              }
            });
  }

  /**
   * 提交申请查看
   */
  public void submitVisibleApply(String contactEmpCode, String context, int types) {
    String type;
    if(types == 0){
      type = "insert";
    }else{
      type = "update";
    }
    RequestBuild build = RequestBuild.create();
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("contactsEmpCode", contactEmpCode);
    build.put("context", context);
    build.put("type", type);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
            .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).applyVisible(requestBody), new Consumer<ContactDataInfo<Integer>>() {
              @Override
              public void accept(ContactDataInfo<Integer> contactInfo) throws Exception {
                // The reply's Integer payload from getDatas() is forwarded as a third argument
                // next to the success flag and message.
                contactInfoView.onApplyVisibleResult(contactInfo.isSuccess(),contactInfo.getMsg(), contactInfo.getDatas());
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // Unlike the follow methods, a failed submission goes to the generic error path,
                // so onApplyVisibleResult is not called.
                contactInfoView.showError("");
              }
            });
  }
}
