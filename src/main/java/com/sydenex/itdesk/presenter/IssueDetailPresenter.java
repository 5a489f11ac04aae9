/*
 * Serves an issue detail screen with two independent requests. One loads a single issue by id and
 * passes its data to showIssueDetail. The other sends a list of picture paths as JSON to
 * getPic4Base64 and passes the returned strings to showPictures. A failure in either request shows
 * the empty view, so the screen cannot tell which call failed.
 */
package com.sydenex.itdesk.presenter;

import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.itdesk.base.IssueDetailView;
import com.sydenex.itdesk.base.ItApi;
import com.sydenex.itdesk.base.ItBasePresenter;
import com.sydenex.itdesk.common.IssueInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueDetailPresenter extends ItBasePresenter {

    private final IssueDetailView view;

    public IssueDetailPresenter(IssueDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * The issue id is sent unchanged; on success the response's getDatas() goes straight to
     * showIssueDetail.
     */
    public void loadIssueDetail(String issueId){
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).getIssueDetail(issueId),
                new Consumer<DataInfo<IssueInfo>>() {
                    @Override
                    public void accept(DataInfo<IssueInfo> issueInfo) throws Exception {
                        view.showIssueDetail(issueInfo.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showEmptyView();
                    }
                });
    }

    public void uploadPictures(List<String> pictures) {
        // Builds a body of the form {"files": [path1, path2, ...]}, keeping the order of the given
        // list; a JSONException is only printed, and the request still goes out with whatever was
        // built.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (String path : pictures) {
                array.put(path);
            }
            object.put("files", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as an application/json body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(
                ServiceHolder.getService(ItApi.class).getPic4Base64(body),
                new Consumer<DataInfo<List<String>>>() {
                    @Override
                    public void accept(DataInfo<List<String>> listDataInfo) throws Exception {
                        // The strings returned by the server are handed to the view as they
                        // arrive, with no check against the number of paths sent.
                        view.showPictures(listDataInfo.getDatas());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A picture failure calls the same showEmptyView as a detail failure.
                        view.showEmptyView();
                    }
                });
    }
}
