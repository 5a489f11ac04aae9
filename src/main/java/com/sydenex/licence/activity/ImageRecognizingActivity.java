/*
 * Lets the user photograph the main and copy pages of a business licence, shows both images, and
 * passes the recognized licence data on. Tapping a slot sets the target ImageView and a fixed file
 * name. It then initializes the OCR access token and opens the camera. The camera's result is
 * compressed, displayed and sent to business-licence recognition, which copies non-empty fields
 * into the shared licenceInfo. targetImage and tempFileName carry the user's choice across the
 * camera round trip, so they must be set before licensePicBtn runs. Commit is enabled only while
 * both images are visible; it either returns licenceInfo to the caller or opens the licence info
 * screen.
 */
package com.sydenex.licence.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;
import com.sydenex.licence.bean.RecognizeBean;
import com.sydenex.licence.common.ImageUtil;
import com.sydenex.licence.common.LicenceFilePath;
import com.sydenex.licence.common.OCR_KEY;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing LicenceFilePath and OCR_KEY brings their constants, such as apiKey and apiSecret,
 * into scope without qualification.
 */
public class ImageRecognizingActivity extends BaseActivity implements LicenceFilePath, OCR_KEY {

    private RelativeLayout layoutMainImage, layoutCopyImage;
    /**
     * targetImage refers to either imageMain or imageCopy and decides which slot the next
     * recognized photo fills.
     */
    private ImageView imageMain, imageCopy, deleteCopyButton, deleteMainButton, targetImage;
    private Button commitButton;

    /**
     * Paths of the images currently shown. They are set from intent extras or camera results,
     * cleared to "" by the delete buttons, and copied into licenceInfo on commit.
     */
    private String mainImagePath, copyImagePath;
    /**
     * Name of the photo being taken. It is kept from licensePicBtn until onActivityResult because
     * the camera returns only a result code.
     */
    private String tempFileName;

    /**
     * Collects recognized fields from both photos; a later recognition overwrites a field only
     * when its new value is non-empty.
     */
    private final LicenceItemInfo licenceInfo = new LicenceItemInfo();

    /**
     * 拍摄执照照片（正本或副本），先初始化 OCR 的 token，成功后打开相机
     */
    private void licensePicBtn(final String fName) {
        // The progress indicator stays up through token initialization and the camera trip; it is
        // dismissed on error or in onActivityResult.
        showProgress();
        tempFileName = fName;
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Intent intent = new Intent(ImageRecognizingActivity.this, CameraActivity.class);
                // The camera writes its photo to this file; the same fName is resolved again
                // through ImageUtil.getImageFile when the photo is read back.
                String filePath = FileUtil.getLicenceImageFile(getApplication(), fName).getAbsolutePath();
                intent.putExtra("outputFilePath", filePath);
                intent.putExtra("contentType", "general");
                // Request code 123 is matched in onActivityResult to pick up this capture.
                startActivityForResult(intent, 123);
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                dismissLoading();
                showToast(error.getMessage());
            }
        }, ImageRecognizingActivity.this, apiKey, apiSecret);
    }

    /**
     * 显示拍得的执照图片，并调用营业执照识别，把识别结果填入 licenceInfo
     *
     * @param filePath 图片文件名
     */
    public void recognizeLicenceImage(String filePath) {
        dismissLoading();
        OcrRequestParams param = new OcrRequestParams();
        // If no file is found, nothing is drawn, but the slot bookkeeping below and the OCR
        // request still run.
        File file = ImageUtil.getImageFile(this, filePath);
        targetImage.setVisibility(View.VISIBLE);
        param.setImageFile(file);
        if (file != null) {
            Bitmap bitmap = CommonUtils.decodeBitmap(file.getAbsolutePath());
            targetImage.setImageBitmap(bitmap);
        }
        // A reference comparison picks the slot: any target other than imageMain is treated as the
        // copy page.
        if (targetImage == imageMain) {
            deleteMainButton.setVisibility(View.VISIBLE);
            mainImagePath = filePath;
            licenceInfo.setImgUrl(filePath);
        } else {
            deleteCopyButton.setVisibility(View.VISIBLE);
            copyImagePath = filePath;
            licenceInfo.setImgUrlCopy(filePath);
        }

        // Commit is enabled only when both slots show an image. For example, after the main photo
        // is taken while the copy slot is still hidden, the button keeps its earlier state.
        if (imageMain.getVisibility() == View.VISIBLE && imageCopy.getVisibility() == View.VISIBLE) {
            commitButton.setEnabled(true);
        }

        //识别营业执照
        OCR.getInstance(this).recognizeBusinessLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                Log.logError("result", result.getJsonRes());
                // The raw JSON is parsed into RecognizeBean. Each field below is copied only if
                // its entry and its words are both present, so a blank result leaves earlier
                // values in licenceInfo untouched.
                RecognizeBean bean = new Gson().fromJson(result.getJsonRes(), new TypeToken<RecognizeBean>() {
                }.getType());
                if (bean != null && bean.getWords_result() != null) {
                    RecognizeBean.WordResult words_result = bean.getWords_result();
                    if (words_result.get单位名称() != null && !TextUtils.isEmpty(words_result.get单位名称().getWords())) {
                        licenceInfo.setEnterpriseName(words_result.get单位名称().getWords());
                    }
                    if (words_result.get地址() != null && !TextUtils.isEmpty(words_result.get地址().getWords())) {
                        licenceInfo.setAddress(words_result.get地址().getWords());
                    }
                    if (words_result.get注册资本() != null && !TextUtils.isEmpty(words_result.get注册资本().getWords())) {
                        licenceInfo.setRegisteredAssets(words_result.get注册资本().getWords());
                    }
                    if (words_result.get社会信用代码() != null && !TextUtils.isEmpty(words_result.get社会信用代码().getWords())) {
                        licenceInfo.setCreditCode(words_result.get社会信用代码().getWords());
                    }
                    if (words_result.get法人() != null && !TextUtils.isEmpty(words_result.get法人().getWords())) {
                        licenceInfo.setLegalPerson(words_result.get法人().getWords());
                    }
                    if (words_result.get成立日期() != null && !TextUtils.isEmpty(words_result.get成立日期().getWords())) {
                        licenceInfo.setEstablishTime(words_result.get成立日期().getWords());
                    }
                    if (words_result.get经营范围() != null && !TextUtils.isEmpty(words_result.get经营范围().getWords())) {
                        licenceInfo.setBusinessScope(words_result.get经营范围().getWords());
                    }
                    if (words_result.get类型() != null && !TextUtils.isEmpty(words_result.get类型().getWords())) {
                        licenceInfo.setType(words_result.get类型().getWords());
                    }
                    if (words_result.get有效期() != null && !TextUtils.isEmpty(words_result.get有效期().getWords())) {
                        licenceInfo.setBusnissTerm(words_result.get有效期().getWords());
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // A recognition failure is only logged; the photo stays shown and the commit state
                // is unchanged.
                Log.logError("onError", "----->" + error.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the capture started in licensePicBtn is handled; a
        // cancelled camera falls straight through to dismissLoading.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            File file = ImageUtil.getImageFile(this, tempFileName);
            if (file != null) {
                // Luban writes a compressed copy into the app's files directory and leaves files
                // below the ignoreBy threshold as they are.
                Luban.with(this)
                        .load(file)
                        .ignoreBy(5000)
                        .setTargetDir(getFilesDir().getAbsolutePath())
                        .setCompressListener(new OnCompressListener() {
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
                                // Recognition runs on tempFileName, the file the camera wrote, not
                                // on the file passed to this callback.
                                recognizeLicenceImage(tempFileName);
                            }
                        }).launch();
            } else {
                dismissLoading();
            }
        }
        // This runs for every activity result, whether or not compression was started above.
        dismissLoading();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_recognizing);
        adjustStatusBarPadding(R.id.status_inflater);

        layoutMainImage = findViewById(R.id.rl_3);
        layoutCopyImage = findViewById(R.id.rl_4);

        imageMain = findViewById(R.id.iv_1);
        imageCopy = findViewById(R.id.iv_2);
        deleteCopyButton = findViewById(R.id.iv_delete_2);
        deleteMainButton = findViewById(R.id.iv_delete_1);

        // A main image path passed by the caller pre-fills the main slot, so it starts out shown,
        // deletable and browsable.
        String mainImgPath = getIntent().getStringExtra("mainImgPath");
        if (!TextUtils.isEmpty(mainImgPath)) {
            imageMain.setVisibility(View.VISIBLE);
            deleteMainButton.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(this, mainImgPath, imageMain);
            mainImagePath = mainImgPath;
        }

        // The copy page is pre-filled the same way from the mainImgPathCopy extra.
        String mainImgPathCopy = getIntent().getStringExtra("mainImgPathCopy");
        if (!TextUtils.isEmpty(mainImgPathCopy)) {
            imageCopy.setVisibility(View.VISIBLE);
            deleteCopyButton.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(this, mainImgPathCopy, imageCopy);
            copyImagePath = mainImgPathCopy;
        }

        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });

        // Deleting either image hides it and disables commit, because both slots are no longer
        // visible. The path becomes "", while the fields already recognized stay in licenceInfo.
        deleteMainButton.setOnClickListener((v) -> {
            imageMain.setVisibility(View.GONE);
            deleteMainButton.setVisibility(View.GONE);
            commitButton.setEnabled(false);
            mainImagePath = "";
        });
        deleteCopyButton.setOnClickListener((v) -> {
            imageCopy.setVisibility(View.GONE);
            deleteCopyButton.setVisibility(View.GONE);
            commitButton.setEnabled(false);
            copyImagePath = "";
        });

        // targetImage must be set before licensePicBtn because recognizeLicenceImage reads it when
        // the camera result arrives. The two slots use different file names, so one capture does
        // not overwrite the other.
        layoutMainImage.setOnClickListener((v) -> {
            targetImage = imageMain;
            licensePicBtn("licence00.jpg");
        });

        layoutCopyImage.setOnClickListener((v) -> {
            targetImage = imageCopy;
            licensePicBtn("licence01.jpg");
        });

        // commitButton is looked up only here, after the delete listeners that use it are
        // installed; those listeners run only on a click, by which time it is set.
        commitButton = findViewById(R.id.tv_commit);
        // Initially enabled only when both extras have filled the two slots.
        commitButton.setEnabled(imageMain.getVisibility() == View.VISIBLE && imageCopy.getVisibility() == View.VISIBLE);
        commitButton.setOnClickListener((v) -> {
            Intent intent = new Intent(this, LicenceInfoActivity.class);
            // The current paths are written again so that a deleted slot (path "") and pre-filled
            // paths from the extras both reach the next screen.
            licenceInfo.setImgUrl(mainImagePath);
            licenceInfo.setImgUrlCopy(copyImagePath);
            intent.putExtra("licenceInfo", licenceInfo);
            // When the setResult extra is true, the caller receives licenceInfo with result code
            // 1; otherwise LicenceInfoActivity is started. In both cases this screen then
            // finishes.
            boolean isSetResult = getIntent().getBooleanExtra("setResult", false);
            if (isSetResult) {
                setResult(1, intent);
            } else {
                Log.logError("recGeneralBasic", "startActivity----->" + new Gson().toJson(licenceInfo));
                startActivity(intent);
            }
            finish();
        });

        // Tapping a shown image opens the routed image browser with a one-element list holding
        // that slot's current path, marked as local, starting at index 0.
        imageMain.setOnClickListener((v) -> {
            String[] shareImgPaths = {mainImagePath};
            Intent intent = new Intent(this, Router.getRouterClass("ImageBrowserActivity"));
            intent.putExtra("index", 0);
            intent.putExtra("imageList", shareImgPaths);
            intent.putExtra("isLocal", true);
            startActivity(intent);
        });
        imageCopy.setOnClickListener((v) -> {
            String[] shareImgPaths = {copyImagePath};
            Intent intent = new Intent(this, Router.getRouterClass("ImageBrowserActivity"));
            intent.putExtra("index", 0);
            intent.putExtra("imageList", shareImgPaths);
            intent.putExtra("isLocal", true);
            startActivity(intent);
        });
    }
}
