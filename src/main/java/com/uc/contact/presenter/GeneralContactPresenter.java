/*
 * Loads the signed-in user's general contacts 15 per page and removes a follow for the view.
 * loadGeneralContacts builds its JSON body by hand with org.json and OkHttp, while removeFollow
 * uses RequestBuild like the other presenters. Each reply is passed to an IGeneralContactView, and
 * failures go to showError("").
 */
package com.uc.contact.presenter;

import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.service.BaseContactPresenter;
import com.uc.contact.service.ContactApi;
import com.uc.contact.view.IGeneralContactView;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralContactPresenter extends BaseContactPresenter {
  private final IGeneralContactView generalContactView;

  public GeneralContactPresenter(IGeneralContactView presenterView) {
    super(presenterView);
    this.generalContactView = presenterView;
  }

  /**
   * page is sent as currentPage; the body is serialised straight from the JSONObject instead of
   * going through RequestBuild.
   */
  public void loadGeneralContacts(int page) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
      jsonObject.put("currentPage", page);
      jsonObject.put("pageSize", 15);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The JSON text is wrapped as an OkHttp body with content type application/json, matching what
    // getGeneralContacts accepts here instead of a CommonRequestBody.
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).getGeneralContacts(requestBody), new Consumer<ContactDataInfo<List<DeptInfo>>>() {
          @Override
          public void accept(ContactDataInfo<List<DeptInfo>> deptContactDataInfo) throws Exception {
            // Only getRows() is shown; the reply's success flag is not checked.
            generalContactView.showContacts(deptContactDataInfo.getRows());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            generalContactView.showError("");
          }
        });
  }

  /**
   * Sends the same body to deleteFollow as ContactInfoPresenter.removeFollow. Here a network
   * failure goes to showError("") rather than to onDeleteResult, so the view hears about it
   * through its error path.
   */
  public void removeFollow(String contactEmpCode) {
    RequestBuild build = RequestBuild.create();
    build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
    build.put("contactsEmpCode", contactEmpCode);
    CommonRequestBody requestBody = build.build();

    ApiBuild.of(this)
        .subscribeWithErrorCallback(ServiceHolder.getService(ContactApi.class).deleteFollow(requestBody), new Consumer<DataInfo>() {
          @Override
          public void accept(DataInfo dataInfo) throws Exception {
            generalContactView.onDeleteResult(dataInfo.isSuccess(), dataInfo.getMsg());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
              generalContactView.showError("");
          }
        });
  }
}
