/*
 * Shows the user's current avatar and replaces it with a newly chosen photo. Tapping the more icon
 * opens the PhotoUtils dialog. Its results for request codes 222 and 333 are handed back to
 * PhotoUtils, and the cropped image arrives under code 888. That image is rewritten through
 * ImageFactory and uploaded as a multipart request together with the user's empCode.
 * onUploadResult() then shows the new image or the server message, and sets RESULT_OK with the
 * local path as "headerPath".
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.ImageFactory;
import com.uc.uwt.utils.PhotoUtils;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class UserAvatarActivity extends BaseSwipeBackActivity {

  @BindView(R.id.iv_avatar) ImageView iv_avatar;
  @BindView(R.id.iv_more) ImageView iv_more;
  private PhotoUtils photoUtils;
  /**
   * Path of the cropped image; it is set before the upload and read again in onUploadResult().
   */
  private String imagePath;

  /**
   * Sends empCode as a text/plain part and the file as an image/png part named "file", and passes
   * the parsed response to onUploadResult().
   */
  public void uploadAvatar(File file) {
    Map<String, RequestBody> params = new HashMap<>();
    params.put("empCode", RequestBody.create(MediaType.parse("text/plain"), UserManager.getInstance().getUserInfo().getEmpCode()));
    RequestBody attachmentBody = RequestBody.create(MediaType.parse("image/png"), file);
    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), attachmentBody);
    ApiBuild.of(this).subscribe(ServiceHolder.create(ApiService.class).changeUserIcon(params, part), this::onUploadResult);
  }

  /**
   * Hides the progress that onActivityResult showed before the upload. Code 0 means success: the
   * new image is loaded from the local path, falling back to the default drawable if loading
   * fails.
   */
  public void onUploadResult(DataInfo<UserInfo> userInfo) {
    dismissLoading();
    if (userInfo.getCode() == 0) {
      ImageHelper.getInstance().loadWithError(this, iv_avatar, imagePath, R.drawable.b_headportrait_bg);
    } else {
      showToast(userInfo.getMsg());
    }
    // The result intent is set whatever the response code, and always carries the local cropped
    // path.
    Intent intent = new Intent();
    intent.putExtra("headerPath", imagePath);
    setResult(RESULT_OK, intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed sub-activities are ignored for every request code.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 888:
          imagePath = PhotoUtils.getCropPath();
          try {
            // Rewrites the cropped file in place. An IOException is only logged, and the upload
            // below still runs.
            ImageFactory.saveBitmap(ImageFactory.loadBitmap(imagePath), imagePath, 500);
          } catch (IOException e) {
            e.printStackTrace();
          }
          if (!TextUtils.isEmpty(imagePath)) {
            showProgress();
            uploadAvatar(new File(imagePath));
          }
          break;
        case 222:
        // These request codes belong to the photo picker flow and are handed back to PhotoUtils to
        // process.
        case 333:
          photoUtils.handleResult(requestCode, resultCode, data);
          break;
      }
    }
  }

  @OnClick(R.id.iv_back) public void onBack(View view) {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_avatar);
    adjustStatusBarPadding(R.id.status_inflater);
    ButterKnife.bind(this);
    photoUtils = new PhotoUtils(this);
    ImageHelper.getInstance().load(this, iv_avatar, UserManager.getInstance().getUserInfo().getAvatar());
    // throttleFirst drops further taps within 200 ms of a handled one, so the dialog is not opened
    // twice by a double tap.
    RxView.clicks(iv_more).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> {
      photoUtils.showPhotoDialog();
    });
  }
}
