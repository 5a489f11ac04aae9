/*
 * Creates a new issue in a single API call. The signed-in user's employee code and organisation
 * name, together with the given name, phone, description and type, become text/plain parts, and
 * each picture becomes an image part named "file". The service call receives the text parts as a
 * map and the pictures as a list of parts, or null when there are none.
 */
package com.sydenex.itdesk.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.itdesk.base.ICreateIssueView;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.base.ItBasePresenter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds and sends the multipart request that creates an issue, then reports success or failure
 * through showSubmitResult.
 */
public class IssueCommitPresenter extends ItBasePresenter {

    /**
     * Kept as the concrete ICreateIssueView so the callbacks can call showSubmitResult on it.
     */
    private final ICreateIssueView view;

    public IssueCommitPresenter(ICreateIssueView view) {
        super(view);
        this.view = view;
    }

    public void commitIssue(String issueDesc, String
                            issueType, List<File> issuePictures, String empName, String mobile) {
        // Map keys are the form field names the server reads; empCode and orgName come from
        // UserManager, and the other values are taken from the arguments as given.
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("empCode", createTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));
        params.put("orgName", createTextBody(UserManager.getInstance().getUserInfo().getOrgName()));
        params.put("empName", createTextBody(empName));
        params.put("telephone", createTextBody(mobile));
        params.put("description", createTextBody(issueDesc));
        params.put("issueTypeId", createTextBody(issueType));
        MultipartBody body = null;
        // A null or empty picture list builds no multipart body, so null is passed for the parts
        // instead of an empty list.
        if (null != issuePictures && issuePictures.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (File file : issuePictures) {
                // Every picture is labelled image/png whatever its actual format, and the file
                // name is sent as the part's filename.
                RequestBody requestBody = MultipartBody.create(MediaType.parse("image/png"), file);
                builder.addFormDataPart("file", file.getName(), requestBody);
            }
            // Only body.parts() is handed to creteIssue, so this form-data type and the built body
            // serve just to produce the list of parts.
            builder.setType(MultipartBody.FORM);
            body = builder.build();
        }
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).creteIssue(params, null != body ? body.parts() : null),
                new Consumer<DataInfo>() {
                    @Override
                    public void accept(DataInfo dataInfo) throws Exception {
                        // The server's success flag is passed through; the error consumer below
                        // maps any failure to false, so the view handles a single boolean outcome.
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
     * Wraps a plain string as a text/plain request body, for use as one form field of the
     * multipart request.
     */
    private RequestBody createTextBody(String text) {
        return MultipartBody.create(
                MediaType.parse("text/plain"),
                text);
    }
}
