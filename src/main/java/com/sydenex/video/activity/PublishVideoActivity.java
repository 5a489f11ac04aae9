/*
 * Publishes an edited video. onCreate reads the video path and the H5 flag from the intent, and
 * the cover path from the static editCompleteMessage. publish validates the description and the
 * file, builds a multipart request and picks the H5 or the normal upload endpoint. On success it
 * posts the new video id through EventBus when started from H5, runs the edit callback, clears the
 * static message and finishes with RESULT_OK. Any failure leaves the page open so the user can try
 * again.
 */
package com.sydenex.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.video.R;
import com.sydenex.video.service.Api;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布视频：剪辑完成后填写描述，上传视频和封面；H5发起的上传到银河并把视频id回传给H5
 */
public class PublishVideoActivity extends BaseActivity {
    /**
     * 剪辑完成的消息，打开本页前由调用方设置
     */
    public static BaseMessageEvent.VideoEditCompleteMessage editCompleteMessage;

    private String path;
    private String coverPath;
    /**
     * Selects the upload endpoint, and decides whether the new id is posted back after success.
     */
    private boolean isH5;
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        adjustStatusBarPadding(R.id.status_inflater);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        path = getIntent().getStringExtra("path");
        isH5 = getIntent().getBooleanExtra("isH5", false);
        // The cover path is only known when a caller set editCompleteMessage before starting this
        // page; without it, no cover is shown or uploaded.
        if (editCompleteMessage != null) {
            coverPath = editCompleteMessage.coverPath;
        }
        contentInput = findViewById(R.id.et_content);
        ImageView cover = findViewById(R.id.iv_cover);
        if (coverPath != null) {
            ImageHelper.getInstance().load(this, cover, coverPath);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
    }

    private void publish() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入视频描述");
            return;
        }
        // The video must exist on disk because the request body reads the file itself. A null or
        // missing path stops here, before any network call.
        if (path == null || !new File(path).exists()) {
            showToast("视频文件不存在");
            return;
        }
        UserInfo user = UserManager.getInstance().getUserInfo();
        Map<String, RequestBody> map = new HashMap<>();
        // Every text field goes through text(), so a null user field is sent as an empty string
        // instead of failing.
        map.put("videoName", text(content));
        map.put("createEmp", text(user.getEmpCode()));
        map.put("createName", text(user.getEmpName()));
        map.put("avatar", text(user.getAvatar()));
        map.put("source", text("2"));
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(filePart("file", new File(path), "video/mp4"));
        // The cover is optional: it is attached only if the path is set and the file still exists.
        if (coverPath != null && new File(coverPath).exists()) {
            parts.add(filePart("coverFile", new File(coverPath), "image/jpeg"));
        }
        Api api = ServiceHolder.getService(Api.class);
        showLoadingDialog(false);
        ApiBuild.of(this).subscribeWithErrorCallback(isH5 ? api.uploadVideoYh(map, parts) : api.uploadVideo(map, parts), data -> {
            dismissLoading();
            if (!data.isSuccess()) {
                showToast(TextUtils.isEmpty(data.getMsg()) ? "发布失败" : data.getMsg());
                return;
            }
            showToast("发布成功");
            if (isH5) {
                // A numeric id is sent as a whole number, so a value such as 123.0 becomes "123".
                // Any other value goes through String.valueOf, which gives "null" for a missing
                // id.
                Object id = data.getDatas();
                EventBus.getDefault().post(new BaseMessageEvent.UploadMessage(id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id)));
            }
            if (editCompleteMessage != null && editCompleteMessage.callBack != null) {
                editCompleteMessage.callBack.onComplete();
            }
            // Cleared only on success, so a failed attempt keeps the cover and the callback for a
            // retry.
            editCompleteMessage = null;
            setResult(RESULT_OK);
            finish();
        }, e -> {
            dismissLoading();
            showToast("发布失败，请稍后重试");
        });
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static MultipartBody.Part filePart(String name, File file, String type) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }
}
