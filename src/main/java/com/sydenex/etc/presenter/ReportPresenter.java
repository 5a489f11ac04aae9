/*
 * Submits a new suggestion as a multipart request. Text fields become text/plain parts in a map,
 * and optional images are copied to external storage and added as "file" parts; both go to
 * addSuggest. On success the view gets the result and the temporary copies are deleted.
 */
package com.sydenex.etc.presenter;

import android.os.Environment;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.ReportView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BaseEtcPresenter {

    private final ReportView view;

    public ReportPresenter(ReportView view) {
        super(view);
        this.view = view;
    }

    /**
     * empCode and createEmp both carry the current user's employee code; orgId is turned into text
     * with String.valueOf.
     */
    public void submitReport(List<File> images, int type, String subject, String detail, String managerCode) {

        Map<String, RequestBody> params = new HashMap<>();
        params.put("empCode", toTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));
        params.put("type", toTextBody(String.valueOf(type)));
        params.put("subject", toTextBody(subject));
        params.put("detail", toTextBody(detail));
        params.put("managerCode", toTextBody(managerCode));
        params.put("createEmp", toTextBody(UserManager.getInstance().getUserInfo().getEmpCode()));
        params.put("createOrg", toTextBody(String.valueOf(UserManager.getInstance().getUserInfo().getOrgId())));

        MultipartBody multipartBody = null;
        MultipartBody.Builder photoBuilder = new MultipartBody.Builder();
        // Final so the success consumer can delete the copies once the server answers.
        final List<File> files = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String format = "png";
                // The format is chosen from the end of the file name: "a.png" gives png, while
                // "a.jpeg" or "a.PNG" gives jpg. The format also sets the image/ media type.
                if (!images.get(i).getName().endsWith("png"))
                    format = "jpg";
                try {
                    // 复制到外部存储后再上传，上传完成后删除
                    File file_ = new File(Environment.getExternalStorageDirectory(), "image_" + i + "." + format);
                    // Copy targets are named by list index, such as image_0.jpg for the first
                    // entry, directly under the external storage root.
                    CommonUtils.copyFile(images.get(i), file_);
                    files.add(file_);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + format), file_);
                    photoBuilder.addFormDataPart("file", file_.getName(), requestBody);
                } catch (IOException e) {
                    // A failed copy is printed and that image is skipped, so the upload carries
                    // fewer parts and that index's name goes unused.
                    e.printStackTrace();
                }
            }
            photoBuilder.setType(MultipartBody.FORM);
            multipartBody = photoBuilder.build();
        }

        // When images is null or empty, multipartBody stays null and null is passed in place of
        // the part list.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(
                        ServiceHolder.getService(API.class).addSuggest(params, multipartBody != null ? multipartBody.parts() : null),
                        new Consumer<DataInfo>() {
                            @Override
                            public void accept(DataInfo dataInfo) throws Exception {
                                view.showReportResult(dataInfo.isSuccess(), dataInfo.getMsg());
                                // Copies are removed only on this success path, after the view has
                                // been told the result.
                                for (File file : files)
                                    if (file != null && file.exists())
                                        file.delete();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures show an empty message and delete none of the copies.
                                view.showMessage("");
                            }
                        }
                );
    }

    /**
     * Wraps one field value as a text/plain body for its multipart part.
     */
    private RequestBody toTextBody(String content) {
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }
}
