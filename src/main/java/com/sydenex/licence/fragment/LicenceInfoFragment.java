/*
 * Collects a business licence and a road transport licence: four photo slots (front and back of
 * each) plus five text fields. In insert mode, tapping a slot's upload area fetches an OCR access
 * token and opens the camera with request code 106. onActivityResult then compresses the shot with
 * Luban, and recognizeImage shows it, records its path and runs general text recognition. For the
 * two front slots, recognized lines with known labels fill the matching text fields. checkError,
 * buildRequest and buildImgInfoList expose the form's state, bindLicenceInfo refills everything
 * from a LicenceItemInfo argument, and setEditable switches editing and the delete buttons.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;
import com.sydenex.licence.bean.RecognizeWordsInfo;
import com.sydenex.licence.common.ImageUtil;
import com.sydenex.licence.common.LicenceFilePath;
import com.sydenex.licence.common.OCR_KEY;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LicenceInfoFragment extends BaseLicenceFragment implements OCR_KEY, LicenceFilePath {

    private EditText expressLicenceInput;   //经营许可证编号
    private EditText licenceScopeInput;     //地域范围
    private EditText licenceTimeInput;      //发证日期
    private EditText licenceDeadlineInput;  //有效期至
    private EditText wayDeadlineInput;      //道路经营许可有效期至


    private ImageView licenceFrontImage;    //经营许可证图片（正面）
    private ImageView licenceBackImage;     //经营许可证图片（反面）
    private ImageView roadLicenceFrontImage;//道路经营许可证图片（正面）
    private ImageView roadLicenceBackImage; //道路经营许可证图片（反面）
    /**
     * Set by an upload click handler before the camera opens. recognizeImage compares it by
     * identity to pick the path field, the delete button and the OCR parsing branch.
     */
    private ImageView targetImage;          //当前要设置图片的控件


    private ImageView licenceFrontDeleteButton;//经营许可证图片（正面）删除按钮
    private ImageView licenceBackDeleteButton; //经营许可证图片（反面）删除按钮
    private ImageView roadFrontDeleteButton;   //道路经营许可证图片（正面）删除按钮
    private ImageView roadBackDeleteButton;    //道路经营许可证图片（反面）删除按钮

    /**
     * Empty or null means the slot has no image. Delete buttons reset a path to an empty string,
     * and TextUtils.isEmpty in buildImgInfoList and checkError treats empty and null the same.
     */
    private String licenceFrontPath;        //经营许可证图片（正面）
    private String licenceBackPath;         //经营许可证图片（反面）
    private String roadLicenceFrontPath;    //道路经营许可证图片（正面）
    private String roadLicenceBackPath;     //道路经营许可证图片（反面）

    /**
     * File name chosen in launchCamera; it is kept across the camera round trip so
     * onActivityResult and recognizeImage can find the shot again.
     */
    private String pendingImagePath; //待处理的图片路径
    /**
     * Gates the upload click handlers; read from the isInsert argument and changed later by
     * setEditable.
     */
    private boolean insertMode;

    /**
     * Produces zero to four entries, one per non-empty slot, in the order licence front, licence
     * back, road front, road back. imgType 1 marks the licence slots and 2 the road slots; imgFlag
     * 0 marks fronts and 1 backs, the same pairing bindLicenceInfo uses to put images back. For
     * example, with only the licence front and road back filled, the list is (type 1, flag 0) then
     * (type 2, flag 1). Each entry carries the current user's employee code.
     */
    public List<LicenceItemInfo.ImgInfo> buildImgInfoList() {
        List<LicenceItemInfo.ImgInfo> imgInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(licenceFrontPath)) {
            LicenceItemInfo.ImgInfo imgInfo = new LicenceItemInfo.ImgInfo();
            imgInfo.setImgUrl(licenceFrontPath);
            imgInfo.setImgType(1);
            imgInfo.setImgFlag(0);
            imgInfo.setCreateEmp(UserManager.getInstance().getUserInfo().getEmpCode());
            imgInfoList.add(imgInfo);
        }
        if (!TextUtils.isEmpty(licenceBackPath)) {
            LicenceItemInfo.ImgInfo imgInfo = new LicenceItemInfo.ImgInfo();
            imgInfo.setImgUrl(licenceBackPath);
            imgInfo.setImgType(1);
            imgInfo.setImgFlag(1);
            imgInfo.setCreateEmp(UserManager.getInstance().getUserInfo().getEmpCode());
            imgInfoList.add(imgInfo);
        }
        if (!TextUtils.isEmpty(roadLicenceFrontPath)) {
            LicenceItemInfo.ImgInfo imgInfo2 = new LicenceItemInfo.ImgInfo();
            imgInfo2.setImgUrl(roadLicenceFrontPath);
            imgInfo2.setImgType(2);
            imgInfo2.setImgFlag(0);
            imgInfo2.setCreateEmp(UserManager.getInstance().getUserInfo().getEmpCode());
            imgInfoList.add(imgInfo2);
        }
        if (!TextUtils.isEmpty(roadLicenceBackPath)) {
            LicenceItemInfo.ImgInfo imgInfo2 = new LicenceItemInfo.ImgInfo();
            imgInfo2.setImgUrl(roadLicenceBackPath);
            imgInfo2.setImgType(2);
            imgInfo2.setImgFlag(1);
            imgInfo2.setCreateEmp(UserManager.getInstance().getUserInfo().getEmpCode());
            imgInfoList.add(imgInfo2);
        }
        return imgInfoList;
    }

    /**
     * Copies the five text fields into a new request as typed, without trimming; wayCarriageTime
     * is always sent as an empty string.
     */
    public RequestBuild buildRequest() {
        RequestBuild requestBuild = RequestBuild.create();

        requestBuild.put("expressLicence", expressLicenceInput.getText().toString());
        requestBuild.put("licenceTime", licenceTimeInput.getText().toString());
        requestBuild.put("licenceDeadline", licenceDeadlineInput.getText().toString());
        requestBuild.put("licenceScope", licenceScopeInput.getText().toString());
        requestBuild.put("wayCarriageTime", "");
        requestBuild.put("wayDeadline", wayDeadlineInput.getText().toString());

        return requestBuild;
    }

    /**
     * Returns the first message in the order checked, or null when nothing is missing. Both
     * licence images and four of the text fields are required; the road licence images and
     * wayDeadlineInput are not checked.
     */
    public String checkError() {
        if (TextUtils.isEmpty(licenceFrontPath)) {
            return "请上传经营许可证正本";
        }
        if (TextUtils.isEmpty(licenceBackPath)) {
            return "请上传经营许可证副本";
        }
        if (!isFilled(expressLicenceInput)) {
            return "请填写经营许可证编号";
        }
        if (!isFilled(licenceScopeInput)) {
            return "请填写经营许可证地域范围";
        }
        if (!isFilled(licenceTimeInput)) {
            return "请填写经营许可证发证日期";
        }
        if (!isFilled(licenceDeadlineInput)) {
            return "请填写经营许可证有效期至";
        }
        return null;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 106, the one launchCamera uses, is handled. The loading indicator
        // shown by launchCamera is still up here, and each outcome either dismisses it or hands
        // over to recognizeImage, which dismisses it itself.
        if (resultCode == Activity.RESULT_OK && requestCode == 106) {
            File fileCamera = ImageUtil.getImageFile(getContext(), pendingImagePath);
            if (fileCamera != null) {
                Luban.Builder builder = Luban.with(getContext());
                builder.load(fileCamera);
                // Luban measures ignoreBy in kilobytes, so images under 5000 KB are not
                // compressed; output goes to the app's internal files directory.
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
                        // The compressed file's path is only logged; recognition looks the shot up
                        // again by pendingImagePath through ImageUtil.
                        Log.logError("MyTag===", file.getAbsolutePath());
                        recognizeImage(pendingImagePath);
                    }
                });
                builder.launch();
            } else {
                dismissLoading();
            }
        } else if (requestCode == 106) {
            // A cancelled or failed camera result for this request code still has to clear the
            // loading indicator.
            dismissLoading();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_licence_info, null);
        // isInsert decides whether the upload areas react to clicks; setEditable can change it
        // later.
        if (getArguments() != null) {
            insertMode = getArguments().getBoolean("isInsert");
        }

        expressLicenceInput = (EditText) contentView.findViewById(R.id.tv_no_value);
        licenceScopeInput = (EditText) contentView.findViewById(R.id.tv_addr_value);
        licenceTimeInput = (EditText) contentView.findViewById(R.id.tv_rq_value);
        licenceDeadlineInput = (EditText) contentView.findViewById(R.id.tv_qw_value);
        wayDeadlineInput = (EditText) contentView.findViewById(R.id.tv_no_value_2);
        licenceBackDeleteButton = (ImageView) contentView.findViewById(R.id.iv_delete_2);
        licenceFrontDeleteButton = (ImageView) contentView.findViewById(R.id.iv_delete_1);
        roadFrontDeleteButton = (ImageView) contentView.findViewById(R.id.iv_delete_3);
        roadBackDeleteButton = (ImageView) contentView.findViewById(R.id.iv_delete_4);
        // These handlers read the image fields only when clicked, so those fields can be assigned
        // further down. Deleting hides the preview and its button and empties the path. That
        // removes the slot from buildImgInfoList and, for the licence slots, makes checkError
        // return a message.
        licenceFrontDeleteButton.setOnClickListener(v -> {
            licenceFrontImage.setVisibility(View.GONE);
            licenceFrontDeleteButton.setVisibility(View.GONE);
            licenceFrontPath = "";
        });
        licenceBackDeleteButton.setOnClickListener(v -> {
            licenceBackImage.setVisibility(View.GONE);
            licenceBackDeleteButton.setVisibility(View.GONE);
            licenceBackPath = "";
        });
        roadFrontDeleteButton.setOnClickListener(v -> {
            roadLicenceFrontImage.setVisibility(View.GONE);
            roadFrontDeleteButton.setVisibility(View.GONE);
            roadLicenceFrontPath = "";
        });

        roadBackDeleteButton.setOnClickListener(v -> {
            roadLicenceBackImage.setVisibility(View.GONE);
            roadBackDeleteButton.setVisibility(View.GONE);
            roadLicenceBackPath = "";
        });

        licenceFrontImage = (ImageView) contentView.findViewById(R.id.iv_1);
        licenceBackImage = (ImageView) contentView.findViewById(R.id.iv_2);
        roadLicenceFrontImage = (ImageView) contentView.findViewById(R.id.iv_3);
        roadLicenceBackImage = (ImageView) contentView.findViewById(R.id.iv_4);
        // Tapping a preview opens the routed image browser with just that slot's path.
        licenceFrontImage.setOnClickListener(v -> openImageBrowser(licenceFrontPath));
        licenceBackImage.setOnClickListener(v -> openImageBrowser(licenceBackPath));
        roadLicenceFrontImage.setOnClickListener(v -> openImageBrowser(roadLicenceFrontPath));
        roadLicenceBackImage.setOnClickListener(v -> openImageBrowser(roadLicenceBackPath));
        RelativeLayout uploadLicenceFrontLayout = (RelativeLayout) contentView.findViewById(R.id.rl_3);
        RelativeLayout uploadLicenceBackLayout = (RelativeLayout) contentView.findViewById(R.id.rl_4);
        RelativeLayout uploadLoadFrontLayout = (RelativeLayout) contentView.findViewById(R.id.rl_5);
        RelativeLayout uploadLoadBackLayout = (RelativeLayout) contentView.findViewById(R.id.rl_6);
        // Outside insert mode the upload areas ignore clicks. Each slot records its preview as
        // targetImage and passes its own fixed file name, which becomes the slot's path once
        // recognizeImage runs.
        uploadLicenceFrontLayout.setOnClickListener(v -> {
            if (insertMode) {
                targetImage = licenceFrontImage;
                launchCamera("xkz10.jpg");
            }
        });
        uploadLicenceBackLayout.setOnClickListener(v -> {
            if (insertMode) {
                targetImage = licenceBackImage;
                launchCamera("xkz11.jpg");
            }
        });
        uploadLoadFrontLayout.setOnClickListener(v -> {
            if (insertMode) {
                targetImage = roadLicenceFrontImage;
                launchCamera("dlxkz20.jpg");
            }
        });
        uploadLoadBackLayout.setOnClickListener(v -> {
            if (insertMode) {
                targetImage = roadLicenceBackImage;
                launchCamera("dlxkz21.jpg");
            }
        });

        // Stored data is bound only after every view lookup above, because bindLicenceInfo writes
        // to the previews and text fields.
        if (getArguments() != null) {
            LicenceItemInfo licenceItemInfo = (LicenceItemInfo) getArguments().getSerializable("licenceItemInfo");
            if (licenceItemInfo != null) {
                bindLicenceInfo(licenceItemInfo);
            }
        }

        return contentView;
    }

    /**
     * May be called before onCreateView has created the views. View access is therefore guarded by
     * null checks, and in that case only insertMode is stored. In insert mode a delete button is
     * shown only for a slot whose preview is visible; leaving insert mode hides all four delete
     * buttons but keeps the images and paths.
     */
    public void setEditable(boolean isInsert){
        insertMode = isInsert;
        if (expressLicenceInput != null) {
            expressLicenceInput.setEnabled(isInsert);
            licenceScopeInput.setEnabled(isInsert);
            licenceTimeInput.setEnabled(isInsert);
            licenceDeadlineInput.setEnabled(isInsert);
            wayDeadlineInput.setEnabled(isInsert);
        }

        if (isInsert) {
            if (licenceFrontImage != null) {
                if (licenceFrontImage.getVisibility() == View.VISIBLE) {
                    licenceFrontDeleteButton.setVisibility(View.VISIBLE);
                }
                if (licenceBackImage.getVisibility() == View.VISIBLE) {
                    licenceBackDeleteButton.setVisibility(View.VISIBLE);
                }
                if (roadLicenceFrontImage.getVisibility() == View.VISIBLE) {
                    roadFrontDeleteButton.setVisibility(View.VISIBLE);
                }
                if (roadLicenceBackImage.getVisibility() == View.VISIBLE) {
                    roadBackDeleteButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (licenceFrontDeleteButton != null) {
                licenceFrontDeleteButton.setVisibility(View.GONE);
                licenceBackDeleteButton.setVisibility(View.GONE);
                roadFrontDeleteButton.setVisibility(View.GONE);
                roadBackDeleteButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills slots from the manage list (only imgType 1) and the road list (only imgType 2), with
     * imgFlag 0 for the front and 1 for the back. Entries with an empty URL or other flag values
     * are skipped, and if several entries map to one slot the last one wins. Delete buttons are
     * left to setEditable, and the text fields are then set from the item as given.
     */
    private void bindLicenceInfo(LicenceItemInfo licenceItemInfo) {
        List<LicenceItemInfo.ImgInfo> manageImageList = licenceItemInfo.getManageList();
        if (licenceItemInfo.getManageList() != null && licenceItemInfo.getManageList().size() > 0) {
            for (LicenceItemInfo.ImgInfo img : manageImageList) {
                if (img.getImgType() == 1) {
                    if (img.getImgFlag() == 0 && !TextUtils.isEmpty(img.getImgUrl())) {
                        licenceFrontImage.setVisibility(View.VISIBLE);
                        licenceFrontPath = img.getImgUrl();
                        ImageUtil.loadImage(this, img.getImgUrl(), licenceFrontImage);
                    } else if (img.getImgFlag() == 1 && !TextUtils.isEmpty(img.getImgUrl())) {
                        licenceBackImage.setVisibility(View.VISIBLE);
                        licenceBackPath = img.getImgUrl();
                        ImageUtil.loadImage(this, img.getImgUrl(), licenceBackImage);
                    }
                }
            }
        }
        List<LicenceItemInfo.ImgInfo> roadImageList = licenceItemInfo.getRoadList();
        if (roadImageList != null && roadImageList.size() > 0) {
            for (LicenceItemInfo.ImgInfo road : roadImageList) {
                if (road.getImgType() == 2) {
                    if (road.getImgFlag() == 0 && !TextUtils.isEmpty(road.getImgUrl())) {
                        roadLicenceFrontImage.setVisibility(View.VISIBLE);
                        roadLicenceFrontPath = road.getImgUrl();
                        ImageUtil.loadImage(this, road.getImgUrl(), roadLicenceFrontImage);
                    } else if (road.getImgFlag() == 1 && !TextUtils.isEmpty(road.getImgUrl())) {
                        roadLicenceBackImage.setVisibility(View.VISIBLE);
                        roadLicenceBackPath = road.getImgUrl();
                        ImageUtil.loadImage(this, road.getImgUrl(), roadLicenceBackImage);
                    }
                }
            }
        }

        expressLicenceInput.setText(licenceItemInfo.getExpressLicence());
        licenceScopeInput.setText(licenceItemInfo.getLicenceScope());
        licenceTimeInput.setText(licenceItemInfo.getLicenceTime());
        licenceDeadlineInput.setText(licenceItemInfo.getLicenceDeadline());
        wayDeadlineInput.setText(licenceItemInfo.getWayDeadline());

    }

    /**
     * Whitespace-only text counts as filled, since only emptiness is tested.
     */
    private boolean isFilled(EditText editText) {
        return !TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Shows progress first, then requests an OCR access token with apiKey and apiSecret from
     * OCR_KEY. Only after the token arrives does it open CameraActivity, writing to the licence
     * image file for the given name. On token failure the progress is dismissed, the error message
     * is shown and no camera opens.
     */
    private void launchCamera(final String name) {

        showProgress();

        // Stored before the asynchronous token request so the result handling can find the file
        // after the camera returns.
        pendingImagePath = name;

        OCR.getInstance(getContext()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Intent intent = new Intent(getContext(), CameraActivity.class);
                File file = FileUtil.getLicenceImageFile(getContext(), name);
                intent.putExtra("outputFilePath",
                        file.getAbsolutePath());
                intent.putExtra("contentType",
                        "general");

                // Request code 106 is the one onActivityResult checks for.
                startActivityForResult(intent, 106);
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                dismissLoading();
                showToast(error.getMessage());
            }
        }, getContext(), apiKey, apiSecret);

    }

    /**
     * Wraps the single path in an array opened at index 0; isLocal is passed as true for every
     * slot.
     */
    private void openImageBrowser(String imagePath) {
        Intent intent = new Intent(getContext(), Router.getRouterClass("ImageBrowserActivity"));
        intent.putExtra("index", 0);
        intent.putExtra("imageList", new String[]{imagePath});
        intent.putExtra("isLocal", true);
        startActivity(intent);
    }


    /**
     * 图片识别
     *
     * @param name 图片名称
     */
    public void recognizeImage(final String name) {

        // The loading shown since launchCamera is dismissed while the preview is updated, then
        // shown again for the OCR call.
        dismissLoading();

        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        File file = ImageUtil.getImageFile(getContext(), name);
        param.setImageFile(file);
        // The preview is made visible even if the file lookup returns null; only the bitmap step
        // is skipped then.
        targetImage.setVisibility(View.VISIBLE);

        if (file != null) {
            Bitmap bitmap = CommonUtils.decodeFileBitmap(file.getAbsolutePath());
            targetImage.setImageBitmap(bitmap);
        }

        // Identity comparison against the four previews picks which path to record and which
        // delete button to show.
        if (targetImage == licenceFrontImage) {
            licenceFrontDeleteButton.setVisibility(View.VISIBLE);
            licenceFrontPath = name;
        } else if (targetImage == licenceBackImage) {
            licenceBackDeleteButton.setVisibility(View.VISIBLE);
            licenceBackPath = name;
        } else if (targetImage == roadLicenceFrontImage) {
            roadFrontDeleteButton.setVisibility(View.VISIBLE);
            roadLicenceFrontPath = name;
        } else if (targetImage == roadLicenceBackImage) {
            roadBackDeleteButton.setVisibility(View.VISIBLE);
            roadLicenceBackPath = name;
        }


        showProgress();

        // Recognition is asynchronous; the listener reads targetImage when the result arrives, not
        // when the call is made.
        OCR.getInstance(getContext()).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                Log.logError("recGeneralBasic", "----->" + result.getJsonRes());
                dismissLoading();
                Gson gson = new Gson();
                // The raw JSON is parsed into RecognizeWordsInfo; each words_result entry holds
                // one recognized line.
                RecognizeWordsInfo wordsInfo = gson.fromJson(result.getJsonRes(), new TypeToken<RecognizeWordsInfo>() {
                }.getType());

                if (wordsInfo != null && wordsInfo.getWords_result() != null) {
                    for (RecognizeWordsInfo.Words word : wordsInfo.getWords_result()) {
                        if (!TextUtils.isEmpty(word.getWords())) {
                            // Only the two front slots feed text fields; back images are stored
                            // and shown without parsing.
                            if (targetImage == licenceFrontImage) {
                                // Each label includes its trailing colon, so adding the label
                                // length (5 characters here) skips it. For a line 许可证编号:ABC123 the
                                // label starts at index 1, start becomes 6 and the field gets
                                // ABC123. The first two labels may appear anywhere in a line, the
                                // last two only at its start. Because the branches are exclusive,
                                // a line feeds at most one field, and a later matching line
                                // overwrites an earlier one.
                                if (word.getWords().contains("可证编号:")) { //编号
                                    int startIndex = word.getWords().indexOf("可证编号:") + 5;
                                    String licenseNumber = word.getWords().substring(startIndex);
                                    expressLicenceInput.setText(licenseNumber);
                                } else if (word.getWords().contains("发证日期:")) { //经营许可证发证日期
                                    int startIndex = word.getWords().indexOf("发证日期:") + 5;
                                    String licenseNumber = word.getWords().substring(startIndex);
                                    licenceTimeInput.setText(licenseNumber);
                                } else if (word.getWords().startsWith("地域范围:")) { //地域范围
                                    int startIndex = word.getWords().indexOf("地域范围:") + 5;
                                    String licenseNumber = word.getWords().substring(startIndex);
                                    licenceScopeInput.setText(licenseNumber);
                                } else if (word.getWords().startsWith("有效期至:")) { //经营许可证有效期至
                                    int startIndex = word.getWords().indexOf("有效期至:") + 5;
                                    String licenseNumber = word.getWords().substring(startIndex);
                                    licenceDeadlineInput.setText(licenseNumber);
                                }
                            } else if (targetImage == roadLicenceFrontImage) {
                                // This label is 4 characters including its colon, hence the +4.
                                if (word.getWords().contains("有效期:")) { //道路经营许可有效期至
                                    int startIndex = word.getWords().indexOf("有效期:") + 4;
                                    String licenseNumber = word.getWords().substring(startIndex);

                                    wayDeadlineInput.setText(licenseNumber);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.logError("onError", "----->" + error.getLocalizedMessage());
                // On a recognition error the image and its path are already recorded; only the
                // text fields stay unfilled.
                dismissLoading();
                showToast(error.getMessage());
            }
        });
    }
}
