/*
 * Handles a single photo slot whose image is sent with imgType 3. In insert mode the upload area
 * opens CameraActivity directly with request code 106 and a fixed file name. onActivityResult
 * compresses that file with Luban, and showImage then displays it, shows the delete button and
 * records the path. bindLicenceInfo shows the first bank-list image from a LicenceItemInfo
 * argument, and setEditable switches the delete button. Its checkError, buildRequest and
 * buildImgInfoList add no request fields and never report an error.
 */
package com.sydenex.licence.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.manager.Router;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;
import com.sydenex.licence.common.ImageUtil;
import com.sydenex.licence.common.LicenceFilePath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MaterialsFragment extends BaseLicenceFragment implements LicenceFilePath {

    private ImageView licenceImageView;
    private RelativeLayout uploadLayout;
    private ImageView deleteImageButton;
    /**
     * Empty or null means no image; set by showImage or bindLicenceInfo and cleared by the delete
     * button.
     */
    private String imagePath;
    private boolean insertMode;

    /**
     * Returns one entry with type 3 and flag 0 when an image is present, otherwise an empty list;
     * unlike the licence form, it sets no employee code.
     */
    public List<LicenceItemInfo.ImgInfo> buildImgInfoList() {
        List<LicenceItemInfo.ImgInfo> imgInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePath)) {
            LicenceItemInfo.ImgInfo imgInfo = new LicenceItemInfo.ImgInfo();
            imgInfo.setImgType(3);
            imgInfo.setImgUrl(imagePath);
            imgInfo.setImgFlag(0);
            imgInfoList.add(imgInfo);
        }
        return imgInfoList;
    }

    /**
     * Contributes no fields; returns a freshly created request.
     */
    public RequestBuild buildRequest() {
        RequestBuild requestBuild = RequestBuild.create();
        return requestBuild;
    }


    /**
     * No OCR token is requested before opening the camera; this image is only displayed, never
     * recognized. The progress shown first is dismissed in onActivityResult.
     */
    private void launchCamera() {

        showProgress();

        Intent intent = new Intent(getContext(), CameraActivity.class);
        File file = FileUtil.getLicenceImageFile(getContext(), "yhkhxkz30.jpg");
        intent.putExtra("outputFilePath",
                file.getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, 106);
    }

    /**
     * The preview and delete button are shown and the path is recorded even when the file lookup
     * returns null; only the bitmap step is skipped.
     */
    public void showImage(final String name) {
        licenceImageView.setVisibility(View.VISIBLE);
        File file = ImageUtil.getImageFile(getContext(), name);
        if (file != null) {
            Bitmap bitmap = CommonUtils.decodeFileBitmap(file.getAbsolutePath());
            licenceImageView.setImageBitmap(bitmap);
        }
        deleteImageButton.setVisibility(View.VISIBLE);
        imagePath = name;
    }

    /**
     * May be called before the views exist, hence the null checks. In insert mode the delete
     * button follows the preview's visibility; otherwise it is hidden.
     */
    public void setEditable(boolean isInsert) {
        insertMode = isInsert;
        if (isInsert) {
            if (licenceImageView != null) {
                if (licenceImageView.getVisibility() == View.VISIBLE) {
                    deleteImageButton.setVisibility(View.VISIBLE);
                } else {
                    deleteImageButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (deleteImageButton != null) {
                deleteImageButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed for every result before any check, so a cancelled camera also clears the
        // progress from launchCamera.
        dismissLoading();
        if (resultCode == Activity.RESULT_OK && requestCode == 106) {

            // Same fixed name as in launchCamera and showImage. The compressed copy's path is only
            // logged, and showImage reloads the image by this name.
            File file = ImageUtil.getImageFile(getContext(), "yhkhxkz30.jpg");
            if (file != null) {
                Luban.Builder builder = Luban.with(getContext());
                builder.load(file);
                builder.ignoreBy(5000);
                builder.setTargetDir(getContext().getFilesDir().getAbsolutePath());
                builder.setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.logError("MyTag===", "onStart");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToast("出错了");
                    }


                    @Override
                    public void onSuccess(File file) {
                        Log.logError("MyTag===", file.getAbsolutePath());
                        showImage("yhkhxkz30.jpg");
                    }
                });
                builder.launch();
            } else {
                dismissLoading();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_materials, null);

        if (getArguments() != null) {
            insertMode = getArguments().getBoolean("isInsert");
        }
        licenceImageView = (ImageView) contentView.findViewById(R.id.iv_1);
        uploadLayout = (RelativeLayout) contentView.findViewById(R.id.rl_3);
        deleteImageButton = (ImageView) contentView.findViewById(R.id.iv_delete_1);
        // Deleting hides the preview and button and empties the path, so buildImgInfoList returns
        // an empty list afterwards.
        deleteImageButton.setOnClickListener(v -> {
            licenceImageView.setVisibility(View.GONE);
            deleteImageButton.setVisibility(View.GONE);
            imagePath = "";
        });
        // Bound after the views are found; bindLicenceInfo only touches the image view and the
        // path.
        if (getArguments() != null) {
            LicenceItemInfo licenceItemInfo = (LicenceItemInfo) getArguments().getSerializable("licenceItemInfo");
            if (licenceItemInfo != null) {
                bindLicenceInfo(licenceItemInfo);
            }
        }
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside insert mode the upload area ignores clicks.
                if (insertMode) {
                    launchCamera();
                }
            }
        });
        licenceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser receives the current path, read at click time, as a one-item list
                // opened at index 0.
                Intent intent = new Intent(getContext(), Router.getRouterClass("ImageBrowserActivity"));
                intent.putExtra("index", 0);
                intent.putExtra("imageList", new String[]{imagePath});
                intent.putExtra("isLocal", true);
                startActivity(intent);
            }
        });
        return contentView;
    }

    /**
     * Only the first bank-list entry is used, whatever its type or flag, and only if its URL is
     * non-empty. The delete button is not shown here; setEditable decides it.
     */
    private void bindLicenceInfo(LicenceItemInfo licenceItemInfo){
        if (licenceItemInfo.getBankList() != null && licenceItemInfo.getBankList().size() > 0) {
            LicenceItemInfo.ImgInfo imgInfo = licenceItemInfo.getBankList().get(0);
            if (!TextUtils.isEmpty(imgInfo.getImgUrl())) {
                imagePath = imgInfo.getImgUrl();
                licenceImageView.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(this, imgInfo.getImgUrl(), licenceImageView);
            }
        }
    }

    /**
     * Always null, so this image is never required for submission.
     */
    public String checkError() {
        return null;
    }
}
