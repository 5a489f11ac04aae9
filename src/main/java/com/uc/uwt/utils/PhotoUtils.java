/*
 * Lets the user take or pick a photo, then sends it to the system crop screen, with files kept in
 * folders on external storage. showPhotoDialog shows an action sheet. onItemClick checks for
 * permission, asking for it if missing, then calls takePhoto (request code 333) or startPickImage
 * (request code 222). The host must pass its activity results to handleResult, which calls
 * cropImage with a new crop Uri and request code 888. photoUri, photoFile and cropUri are static,
 * so every instance shares them; they carry the capture and crop targets from the launch to the
 * result.
 */
package com.uc.uwt.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.widget.ActionSheet;
import com.uc.uwt.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils implements ActionSheet.MenuItemClickListener {
    /**
     * Paths are built once, when the class loads, from the external storage root; photoDir and
     * cropDir sit inside appDir.
     */
    private static final String appDir = Environment.getExternalStorageDirectory() + "/UCT/";
    public static final String photoDir = Environment.getExternalStorageDirectory() + "/UCT/Photo/";
    private static final String cropDir = Environment.getExternalStorageDirectory() + "/UCT/Crop/";
    /**
     * Set by takePhoto and read again by handleResult for request 333, so it must keep its value
     * until the camera returns. On API 24 and up it holds a FileProvider content Uri, not a file
     * Uri.
     */
    public static Uri photoUri;
    public static File photoFile;
    private File cropFile;//裁剪图片
    /**
     * Replaced by each createCropUri call; getCropPath reads whatever was set last.
     */
    private static Uri cropUri;//裁剪图片uri
    private final Activity activity;
    private BaseFragment fragment;


    /**
     * appDir is created before its two subfolders because mkdir makes only the last part of a
     * path, not missing parents.
     */
    public PhotoUtils(Activity context) {
        this.activity = context;
        File file = new File(appDir);
        File file1 = new File(photoDir);
        File file2 = new File(cropDir);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file1.exists()) {
            file1.mkdir();
        }
        if (!file2.exists()) {
            file2.mkdir();
        }
    }

    /**
     * Same setup as the one-argument constructor; a non-null fragment makes every launch below go
     * through the fragment, so results come back to the fragment.
     */
    public PhotoUtils(Activity activity, BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
        File file = new File(appDir);
        File file1 = new File(photoDir);
        File file2 = new File(cropDir);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file1.exists()) {
            file1.mkdir();
        }
        if (!file2.exists()) {
            file2.mkdir();
        }
    }

    private static String formatDate(Date date, String pattern, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        return dateFormat.format(date);
    }

    /**
     * Names the file after the current second: a call at 14:05:09 gives a name ending
     * "_140509.jpg", so two calls in the same second share one file. It returns a file Uri, not a
     * content Uri.
     */
    private Uri createCropUri() {
        String timeStamp = formatDate(new Date(), "yyyyMMdd_HHmmss", Locale.CHINA);
        String pathDir = cropDir + "IMG_" + timeStamp + ".jpg";
        cropFile = new File(pathDir);
        cropUri = Uri.fromFile(cropFile);
        return cropUri;
    }

    /**
     * cropUri stays null until createCropUri has run, which happens in handleResult; calling this
     * earlier throws NullPointerException.
     */
    public static String getCropPath() {
        return cropUri.getPath();
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Shows nothing if the activity is finishing. onItemClick sends position 1 to the camera and
     * position 2 to the gallery.
     */
    private void showPickMenu() {
        if (!activity.isFinishing()) {
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.setCancelTitle("取消");
            actionSheet.setButtonTitles("选取图片", "拍照", "从相册选择");
            actionSheet.setMenuItemClickListener(this);
            actionSheet.setCancelableOnOutside(true);
            actionSheet.showSheet();
        }
    }

    /**
     * 直接跳转到拍照界面
     */
    public void takePhoto() {
        if (isSdCardMounted()) {
            String timeStamp = formatDate(new Date(), "yyyyMMdd_HHmmss", Locale.CHINA);
            String pathDir = photoDir + "IMG_" + timeStamp + ".jpg";
            photoFile = new File(pathDir);
            photoUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(activity, CompatHelper.authority, photoFile);
            }
            startCapture(activity, photoUri, 333);
        } else {
            Toast.makeText(activity, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示选择头像的对话框
     */
    public void showPhotoDialog() {
        // The theme is set before the sheet is built so that ActionSheet picks up this style.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        showPickMenu();
    }

    @Override
    public void onItemClick(int itemPosition) {
        // If permission is missing, requestPermission shows the tip dialog, and the grant callback
        // repeats the same action. A denial does nothing.
        switch (itemPosition) {
            case 2:
                if (com.github.dfqin.grantor.PermissionsUtil.hasPermission(activity, new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE})) {
                    startPickImage(activity, 222);
                } else {
                    com.github.dfqin.grantor.PermissionsUtil.TipInfo info = new com.github.dfqin.grantor.PermissionsUtil.TipInfo("权限申请",
                            "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开存储权限。",
                            "取消",
                            "设置");
                    com.github.dfqin.grantor.PermissionsUtil.requestPermission(activity, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            startPickImage(activity, 222);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {

                        }
                    }, new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, true, info);
                }

                break;
            case 1:
                if (com.github.dfqin.grantor.PermissionsUtil.hasPermission(activity, new String[]{
                        Manifest.permission.CAMERA
                })) {
                    takePhoto();
                } else {
                    com.github.dfqin.grantor.PermissionsUtil.TipInfo info = new com.github.dfqin.grantor.PermissionsUtil.TipInfo("权限申请",
                            "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。",
                            "取消",
                            "设置");
                    com.github.dfqin.grantor.PermissionsUtil.requestPermission(activity, new com.github.dfqin.grantor.PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            takePhoto();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {

                        }
                    }, new String[]{
                            Manifest.permission.CAMERA
                    }, true, info);
                }
                break;
        }
    }

    public void startCapture(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent();
        // Lets the camera app read the content Uri made in takePhoto.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the image into the given file instead of the
        // result Intent, so handleResult uses the static photoUri rather than the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (fragment == null)
            activity.startActivityForResult(intent, requestCode);
        else
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存图片到gallery
     *
     * @param uri
     * @param context
     */
    public static void saveToGallery(Uri uri, Context context) {
        // Takes only the last name from the Uri and looks for it in photoDir. A Uri ending in
        // IMG_a.jpg maps to photoDir/IMG_a.jpg. The file is inserted into MediaStore, and errors
        // are only printed. The media-scan broadcast is sent either way.
        if (uri == null) {
            return;
        }
        File uriPath = new File(photoDir, new File(uri.getPath()).getName());
        Uri localUri = Uri.fromFile(uriPath);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    uriPath.getAbsolutePath(), uriPath.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * 选择图片
     *
     * @param activity
     * @param requestCode
     */
    public void startPickImage(Activity activity, int requestCode) {
        // The picker returns the chosen image's Uri in the result Intent, which handleResult reads
        // with data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (fragment == null)
            activity.startActivityForResult(intent, requestCode);
        else
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁切图片
     *
     * @param activity
     * @param sourceUri
     * @param goalUri
     * @param requestCode
     */
    public void cropImage(Activity activity, Uri sourceUri,
                                 Uri goalUri, int aspectX, int aspectY, int outputX,
                                 int outputY, int requestCode) {
        // The crop result is written to goalUri, and return-data false keeps the bitmap out of the
        // result Intent. If the first launch throws, on API 24 and up the VM policy is set to an
        // empty builder's policy, which detects nothing, and the launch is tried once more. An
        // exception from that second try is passed up. saveToGallery then runs on the source Uri,
        // whatever the crop outcome.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, goalUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//压缩质量
        intent.putExtra("noFaceDetection", true);
        try {
            if (fragment == null)
                activity.startActivityForResult(intent, requestCode);
            else
                fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            if (fragment == null)
                activity.startActivityForResult(intent, requestCode);
            else
                fragment.startActivityForResult(intent, requestCode);
        }
        saveToGallery(sourceUri, activity);
    }

    /**
     * 处理 startActivityForResult()得到的rsultCode
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // 333 crops the captured file through the static photoUri. 222 crops the Uri the picker
        // returned, so data must be non-null for that code. Other codes, including the crop's 888,
        // fall through; the caller reads the crop through getCropPath.
        if (requestCode == 333) {
            cropImage(activity, photoUri, createCropUri(), 1, 1, 0, 0, 888);
        } else if (requestCode == 222) {
            if (isSdCardMounted()) {
                Uri originalUri = data.getData();
                cropImage(activity, originalUri, createCropUri(), 1, 1, 0, 0,
                        888);
            } else {
                Toast.makeText(activity, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
