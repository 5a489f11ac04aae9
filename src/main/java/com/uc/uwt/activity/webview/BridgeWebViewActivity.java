/*
 * Hosts a web page in an in-app web view and carries out the native features that the page
 * requests: pictures, camera, video, QR scanning, audio, downloads, watermarks, links, schedules,
 * contact sharing and analytics records. Page requests arrive through the JavaScript interface
 * registered as "ISANDNative", which is given messageHandler; the handler dispatches on msg.what
 * to the feature methods. Results go back through callJs, which serializes an AndroidParams to
 * JSON and passes it to ISJSBridge.AppCallBack in the page. Features that open another screen keep
 * the request's AndroidParams in the androidParams field, and onActivityResult or an EventBus
 * event later answers with its callback id. onCreate reads the intent and loads the page, and
 * onDestroy destroys the web view and deletes the files this screen created.
 */
package com.uc.uwt.activity.webview;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyranor.cameralibrary.fragment.CameraPreviewFragmentH5;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uc.uwt.R;
import com.uc.uwt.UApplication;
import com.uc.uwt.common.h5support.AliCloudSupport;
import com.uc.uwt.common.h5support.audio_recorder.AudioFileUtil;
import com.uc.uwt.common.h5support.audio_recorder.AudioTrackPlayer;
import com.uc.uwt.dialog.AudioRecordDialog;
import com.uc.uwt.dialog.DownloadNoWIFIDialog;
import com.uc.uwt.dialog.NoticeDialog;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataBuried;
import com.sydenex.base.bean.MeetingBean;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AMapUtil;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.Base64Utils;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.html.AndroidParams;
import com.sydenex.base.html.H5Business;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.activity.StaffSelectActivity;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.store.service.Api;
import com.sydenex.video.activity.PublishVideoActivity;
import com.sydenex.video.common.OpenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Extends BaseActivity, which supplies the showProgress, dismissLoading, showToast,
 * adjustStatusBarPadding, setWindowAlpha and recordEnterWithError helpers called here.
 */
public class BridgeWebViewActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate, so nothing may read them before
     * ButterKnife.bind(this) has run.
     */
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.mLineProgressView)
    LineProgressView mLineProgressView;
    @BindView(R.id.title_view)
    View title_view;
    @BindView(R.id.rl_close)
    View rl_close;
    @BindView(R.id.rl_404)
    View rl_404;
    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.rl_container2)
    RelativeLayout rl_container2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Taken from the "isShowBar" intent extra, which may be sent either as a boolean or as a
     * string; onCreate accepts both forms.
     */
    private boolean showTitleBar;
    private String pageTitle;
    private String pageUrl;
    /**
     * Holds the picker's result from request 103 until uploadImages copies and clears it. Result
     * code 108 appends to this list instead of replacing it.
     */
    private ArrayList<ImageItem> pickedImages = new ArrayList<>();
    /**
     * The AndroidParams of the latest request that answers later. Its callback id is reused by the
     * results of the picker, camera, scanner and video upload, so each of those depends on the
     * matching handler branch having stored it first.
     */
    private AndroidParams androidParams;
    private UserInfo userInfo;
    /**
     * -1 means no app id was supplied. It is sent to the page in sendUserInfo and used for error
     * records in UWebViewClient.
     */
    private long pageAppId;
    /**
     * Camera shots from request 1001 wait here until uploadImages copies and clears the list.
     */
    private final ArrayList<ImageItem> cameraImages = new ArrayList<>();
    private String notesId;
    private String imageSizeType; //选择照片保存类型
    /**
     * Every compressed image written by uploadImages is recorded here, so that clearUploadCache
     * can delete those files when the screen is destroyed.
     */
    protected List<File> uploadFiles = new ArrayList<>();
    /**
     * Single-file chooser callback from openFileChooser. It is answered and cleared when request 2
     * returns.
     */
    protected ValueCallback<Uri> uploadCallback;
    /**
     * Multi-file chooser callback from onShowFileChooser. It is answered and set to null when
     * request 3 returns.
     */
    protected android.webkit.ValueCallback<Uri[]> filePathCallback;

    /**
     * 清除上次上传的所有图片
     */
    private void clearUploadCache() {
        // This must be the same directory that uploadImages gives Luban as its target, because the
        // deletion test below only matches files under this path.
        String dstFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UCT" + File.separator + "upload" + File.separator;
        for (File file : uploadFiles) {
            // Only files that still exist and lie inside the upload directory are deleted. Any
            // other file recorded in uploadFiles is left alone.
            if (file.exists() && file.getAbsolutePath().contains(dstFileDir)) {
                file.delete();
            }
        }
        // Audio files are cleared as well, so one call here removes both the image files and the
        // audio files.
        AudioFileUtil.clearAll();
    }

    /**
     * 隐藏容器
     */
    private void hideContainer() {
        rl_container2.setVisibility(View.GONE);
    }
    /**
     * 更新标题栏
     */
    private void updateTitleBar() {
        // The title text is replaced only when a title was supplied. An empty or missing title
        // leaves whatever text the layout already shows.
        title_view.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(pageTitle)) {
            tv_title.setText(pageTitle);
        }

    }
    /**
     * Configures the web view and loads pageUrl. The clients and the JavaScript interface are
     * attached before loadUrl, so the first page can already reach the bridge and report its
     * progress.
     */
    private void initWebView() {

        WebSettings settings = mWebView.getSettings();

        // JavaScript has to be enabled, because the bridge in both directions (the native
        // interface and AppCallBack) runs through page scripts.
        settings.setJavaScriptEnabled(true);//启用js

        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setDatabaseEnabled(true);
        // This private app directory is used below as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        // LOAD_NO_CACHE makes the view fetch resources from the network instead of its HTTP cache.
        // callJs and callJsFunction also clear the cache before each script call.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(settings.getMixedContentMode());
        }

        settings.setDatabasePath(getFilesDir().getAbsolutePath()+"db");//设置数据库目录

        settings.setAppCacheEnabled(true);

        settings.setAppCachePath(getFilesDir().getAbsolutePath()+"cache");//缓存文件的路径

        // The app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);// 设置缓存大小为5M

        settings.setAllowFileAccess(true);//设置可以访问文件了

        //布局
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);// 支持变焦
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setDisplayZoomControls(false);//webView不显示缩放图标

        // Appends a fixed suffix to the default user agent string, so that every request from this
        // view carries it.
        settings.setUserAgentString(settings.getUserAgentString()+"YMDD");

        // UWebChromeClient drives the progress line and the file choosers. createWebViewClient is
        // a public factory, so a subclass can supply its own UWebViewClient.
        mWebView.setWebChromeClient(new UWebChromeClient());
        mWebView.setWebViewClient(createWebViewClient());
        //开启webview Debugger
        WebView.setWebContentsDebuggingEnabled(false);
        if (Build.VERSION.SDK_INT >= 19) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        // The page reaches native code through the object named "ISANDNative". It receives
        // messageHandler, and the dispatch on msg.what in that handler decides which feature runs.
        mWebView.addJavascriptInterface(new CustomJavascriptInterface(this, messageHandler), "ISANDNative");
        Log.logError("h5bridge", "加载页面: "+ pageUrl);
        // pageUrl is never empty here, because onCreate finishes the activity before calling this
        // method when the url extra is missing.
        mWebView.loadUrl(pageUrl);
    }

    /**
     * Overridable factory for the web view client used in initWebView.
     */
    public UWebViewClient createWebViewClient() {
        return new UWebViewClient();
    }

    /**
     * 设置全屏状态栏
     */
    protected void setFullScreenUi(){
        //获取当前版本的android
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Between HONEYCOMB and KITKAT (both exclusive) the decor view gets the value View.GONE as
        // its system UI flags. From KITKAT on, the window attributes are set instead to hide the
        // navigation bar in immersive mode.
        if (currentApiVersion > android.os.Build.VERSION_CODES.HONEYCOMB && currentApiVersion < android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // hide & full
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(params);
        }
    }

    /**
     * Returns everything after the last '/'. For example, "/sdcard/x/pic.jpg" gives "pic.jpg", and
     * a path with no slash comes back unchanged because lastIndexOf returns -1 and the substring
     * then starts at 0. saveImage uses the result as the gallery entry name.
     */
    public String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 103 comes back from UImageGridActivity. Result code 1004 replaces the selection
        // with the original images, 1005 replaces it with the compressed items, and 108 appends.
        // uploadImages then runs whatever the result code was, and when nothing was picked it only
        // logs.
        if (requestCode == 103) {
            if (resultCode==1004) {
                if (data != null) {
                    //原图
                    pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                }

            }else if (resultCode==1005){
                if (data != null) {
                    //压缩后图片
                    pickedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                }
            }else if (resultCode==108){ //原图+压缩后
                ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems!=null) {
                    for (ImageItem item : imageItems) {
                        pickedImages.add(item);
                    }
                }
            }
            uploadImages(false,requestCode);
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // ImagePicker keeps the file it told the camera to write, so the path is read from it
            // rather than from the result intent.
            String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            imageItem.name = "delete";
            cameraImages.add(imageItem);
            // Passing 1001 makes uploadImages take its items from cameraImages, and true makes it
            // answer with a single localData value.
            uploadImages(true,1001);
        } else if (requestCode == 98) {
            // Request 98 is the QR scanner started by startScanQRCode. A non-empty "result" string
            // is returned under the callback id stored by the NativeScan branch, with code "1". A
            // cancelled or empty scan sends nothing back.
            if (data != null) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("text", result);
                    map.put("message", "成功");
                    map.put("code", "1");
                    AndroidParams tmpParams = new AndroidParams();
                    tmpParams.setJsCallBackId(androidParams.getJsCallBackId());
                    tmpParams.setData(map);
                    callJs(tmpParams);
                }
            }
        } else if (requestCode == 2) {
            // Without a pending single-file callback there is nothing to answer, so the result is
            // dropped.
            if (null == uploadCallback) {
                return;
            }
            // A cancelled or empty pick is reported as null, so the page's chooser is still
            // completed.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }else if(requestCode == 3){
            // Request 3 answers onShowFileChooser. results stays null on cancel, which tells the
            // web view that no file was chosen.
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent carries both clip data and a data string, the single data string
                // replaces the clip list. For example, one picked image with both set yields an
                // array of length 1 built from the data string.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            // Clearing the callback after answering ensures that each chooser request is completed
            // only once.
            filePathCallback = null;
        } else if (requestCode == 1001 && data != null) {
            // This is the StaffSelectActivity result started by selectShareContacts. Because the
            // earlier camera branch claims request 1001 when resultCode is RESULT_OK, this branch
            // only runs for other result codes, and it shares only when at least one DeptInfo was
            // selected.
            if (data.getSerializableExtra("data") != null) {
                List<DeptInfo> Data = (List<DeptInfo>) data.getSerializableExtra("data");
                if (Data!= null && Data.size() > 0) {
                    shareNotes(Data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the history holds more than one entry, the title bar is hidden before the view goes
        // back. When the view cannot go back, the activity handles the back press normally.
        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
        if (mWebView.canGoBack()) {
            if (mWebBackForwardList.getSize() > 1) {
                title_view.setVisibility(View.GONE);
            }
            mWebView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Built with a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, and the feature methods below run on that thread. Every branch ends by
     * returning false.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what == -1 carries params that are already complete, and they go straight back to
            // the page.
            if (msg.what == -1) { //native通信回js
                AndroidParams androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                callJs(androidParams);
            } else if (msg.what == H5Business.GetUserInfo.getWhat()) { //获取用户信息
                // This local variable shadows the field, so a user-info request leaves the stored
                // androidParams untouched. Missing params end the handling early.
                AndroidParams androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                if (androidParams == null) {
                    return false;
                }
                sendUserInfo(androidParams);
            } else if (msg.what == H5Business.ImgPicker.getWhat()) { //选择图片
                // sizeType is kept in a field for uploadImages. A missing sizeType becomes "",
                // which later selects the branch that returns both lists.
                imageSizeType = msg.getData().getString("sizeType", "");
                int photoNum = msg.getData().getInt("photoNum", 0);
                String sourceType = msg.getData().getString("sourceType", "");
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                // The limit is set only for a positive photoNum. Otherwise the ImagePicker
                // singleton keeps whatever limit it had before.
                if(photoNum>0){
                    ImagePicker.getInstance().setSelectLimit(photoNum);
                }
                // The picker grid offers a camera entry only when sourceType contains "camera".
                ImagePicker.getInstance().setShowCamera(sourceType.contains("camera"));
                Intent intent = new Intent(BridgeWebViewActivity.this, UImageGridActivity.class);
                startActivityForResult(intent, 103);
            } else if (msg.what == H5Business.Camera.getWhat()) { //拍照
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                // The camera starts directly when permission is already granted. Otherwise it
                // starts from the permission callback, and a denial does nothing, so the page gets
                // no answer.
                if (!PermissionsUtil.hasPermission(BridgeWebViewActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。", "取消", "设置");
                    PermissionsUtil.requestPermission(BridgeWebViewActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            ImagePicker.getInstance().takePicture(BridgeWebViewActivity.this, 1001);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    }, new String[]{Manifest.permission.CAMERA}, true, tipInfo);
                }else{
                    ImagePicker.getInstance().takePicture(BridgeWebViewActivity.this, 1001);
                }
            } else if (msg.what == H5Business.VedioShoot.getWhat()) { //摄像
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                // duration is in seconds and defaults to 60. It is stored in q0 multiplied by
                // 1000, so the default stores 60000.
                CameraPreviewFragmentH5.q0 = msg.getData().getInt("duration",60)*1000;
                if (!PermissionsUtil.hasPermission(BridgeWebViewActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。", "取消", "设置");
                    PermissionsUtil.requestPermission(BridgeWebViewActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            OpenUtils.openPreviewDirect(BridgeWebViewActivity.this);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                        }
                    }, new String[]{Manifest.permission.CAMERA}, true, tipInfo);
                }else{
                    OpenUtils.openPreviewDirect(BridgeWebViewActivity.this);
                }
            }else if(msg.what==H5Business.CallPhone.getWhat()){ //打电话
                // The number is shown in a confirmation dialog first. Only the confirm button
                // opens the dialer.
                String callPhone = msg.getData().getString("callPhone");
                showCallPhoneDialog(callPhone);
            }else if(msg.what==H5Business.NativeScan.getWhat()){  //扫码
                // The params are stored here so that onActivityResult request 98 can answer with
                // their callback id.
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                startScanQRCode();
            }else if(msg.what==H5Business.DownloadFile.getWhat()){  //音乐、视频、文件下载
                String serverId = msg.getData().getString("serverId");
                // isShowProgressTips is compared with 1 inside downloadFile to decide whether the
                // dialog shows progress tips.
                int fileType = msg.getData().getInt("fileType");
                int isShowProgressTips = msg.getData().getInt("isShowProgressTips");
                downloadFile(serverId,fileType,isShowProgressTips);
                Log.logError("h5bridge","downloadFile"+serverId + "-" + fileType + "-" + isShowProgressTips);
            }else if(msg.what==H5Business.Watermark.getWhat()){  //设置水印
                String waterStr = msg.getData().getString("waterStr");
                // 1 shows the watermark layer, and any other value hides it.
                int visible = msg.getData().getInt("visible");
                Log.logError("h5bridge","waterStr: "+waterStr+"visible: "+visible);
                setWatermark(visible,waterStr);
            }else if(msg.what==H5Business.SaveImage.getWhat()){  //保存图片到相册
                String url = msg.getData().getString("url");
                // This assigns the field, so saveImage receives the same object that
                // callBackWithResult writes into.
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                Log.logError("h5bridge","url: "+url);
                saveImage(url,androidParams);
            }else if(msg.what==H5Business.StartRecord.getWhat()){  //录制语音
                Log.logError("h5bridge","StartRecord");
                androidParams = (AndroidParams) msg.getData().getSerializable("androidParams");
                startRecord(androidParams);
            }else if(msg.what==H5Business.PlayVoice.getWhat()){  //播放语音
                Log.logError("h5bridge","PlayVoice");
                // Playback and stop requests carry no callback id, so the page receives no answer
                // for them.
                String localId = msg.getData().getString("localId");
                int type = msg.getData().getInt("type");
                playVoice(localId,type);
            }else if(msg.what==H5Business.StopVoice.getWhat()){  //停止播放语音
                Log.logError("h5bridge","StopVoice");
                String localId = msg.getData().getString("localId");
                int type = msg.getData().getInt("type");
                stopVoice(localId,type);
            }else if(msg.what==H5Business.OpenLink.getWhat()){  //打开原生详情页面
                Log.logError("h5bridge","OpenLink");
                String url = msg.getData().getString("url");
                String data = msg.getData().getString("data");
                String title = msg.getData().getString("title");
                // showBar defaults to false, so linked pages open without a title bar unless the
                // page asks for one.
                boolean showBar = msg.getData().getBoolean("showBar",false);
                openLink(url, data, title,showBar);
            }else if(msg.what==H5Business.ShareContactList.getWhat()){  //通讯录分享
                // The room id is kept as notesId until the contact picker returns.
                String roomId = msg.getData().getString("roomId");
                selectShareContacts(roomId);
            }else if(msg.what==H5Business.OpenSchedule.getWhat()) { //打开日程
                MeetingBean bean = (MeetingBean) msg.getData().getSerializable("MeetingBean");
                openSchedule(bean);
            }else if(msg.what==H5Business.DataBuried.getWhat()) { //数据埋点
                DataBuried bean = (DataBuried) msg.getData().getSerializable("bean");
                uploadBuriedData(bean);
            }
            return false;
        }
    });

    /**
     * Reads the intent, loads the page and registers for EventBus events. An empty url finishes
     * the activity before the web view or EventBus is set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_webview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        adjustStatusBarPadding(R.id.ll_parent);
        ButterKnife.bind(this);
        pageUrl = getIntent().getStringExtra("url");
        showTitleBar = getIntent().getBooleanExtra("isShowBar", false);
        pageTitle = getIntent().getStringExtra("title");
        // getLongExtra returns the default -1 when the extra is missing or was stored with another
        // type. For example, a String "42" yields -1 here and is then parsed to 42. A missing
        // extra makes parseLong throw, the exception is caught, and the value stays -1.
        pageAppId = getIntent().getLongExtra("appId", -1);
        if (pageAppId == -1) {
            String prop = getIntent().getStringExtra("appId");
            try {
                pageAppId = Long.parseLong(prop);
            } catch (Exception e) {

            }
        }
        // The string form is read only when the boolean form gave false. Boolean.parseBoolean
        // returns true only for "true" in any letter case, and it returns false for null.
        if (!showTitleBar) {
            String prop = getIntent().getStringExtra("isShowBar");
            try {
                showTitleBar = Boolean.parseBoolean(prop);
            } catch (Exception e) {

            }
        }

        if (pageAppId == -1) {
            String prop = getIntent().getStringExtra("appId");
            try {
                pageAppId = Long.parseLong(prop);
            } catch (Exception e) {

            }
        }

        Log.logError("h5bridge","获得appId: "+pageAppId);

        if (TextUtils.isEmpty(pageUrl)) {
            finish();
            return;
        }
        updateTitleBar();
        initWebView();
        // The back arrow goes through onBackPressed, so it moves back in the page history before
        // it closes the screen.
        findViewById(R.id.leftImage).setOnClickListener(v -> onBackPressed());

        // Registration is paired with the unregister call in onDestroy, and it lets onMessage and
        // onUploadMessage receive video events.
        EventBus.getDefault().register(this);
    }

    /**
     * Used by openSchedule to parse the meeting date together with its start or end time.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and set to null. After this point, any callJs or
        // callJsFunction runnable still queued would find no view.
        UApplication.getInstance().releaseResources();
        mWebView.destroy();
        mWebView = null;
        // Deletion runs before uploadFiles is cleared, because clearUploadCache walks that list.
        clearUploadCache();
        uploadFiles.clear();
        EventBus.getDefault().unregister(this);
        AMapUtil.stopLocation();

    }

    /**
     * Runs on the main thread. A finished video edit with a cover and a type other than 1 opens
     * the publish screen, which reads editCompleteMessage from a static field, so that field is
     * set before the screen starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BaseMessageEvent.VideoEditCompleteMessage message) {
        if (message.coverPath != null && message.type != 1) {
            Intent intent = new Intent(this, PublishVideoActivity.class);
            intent.putExtra("path", message.path);
            intent.putExtra("isH5",true);
            PublishVideoActivity.editCompleteMessage = message;
            startActivityForResult(intent,1002);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page's jumpToRecord function runs on every resume, including the first one right
        // after loadUrl in onCreate, and its return value is ignored.
        callJsFunction("jumpToRecord");
    }

    /**
     * Calls a global page function with no arguments. Below SDK 19 it loads a javascript: URL, and
     * from SDK 19 on it uses evaluateJavascript with an empty result callback.
     */
    private void callJsFunction(final String functionName) {
        runOnUiThread(() -> {
            mWebView.clearCache(true);
            //在 Android 4.4 之前思路是通过加载 javaScript:调用 JS 中的方法以获取返回值
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 19) {
                mWebView.loadUrl("javascript:" + functionName + "()");
            } else {
                String js = "javascript:" + functionName + "()";
                mWebView.evaluateJavascript(js, value -> {

                });
            }
        });
    }

    /**
     * Reports the uploaded video id under the callback id stored by the VedioShoot branch. The key
     * is spelled "vedioId", and the page reads it under that spelling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadMessage(BaseMessageEvent.UploadMessage message) {
        String vedioId = message.getContent();
        Map<String, String> map = new HashMap<>();
        map.put("vedioId", vedioId);
        AndroidParams tmpParams = new AndroidParams();
        tmpParams.setJsCallBackId(androidParams.getJsCallBackId());
        tmpParams.setData(map);
        callJs(tmpParams);
    }



    /**
     * 开始录音
     */
    private void startRecord(final AndroidParams androidParams) {
        AudioRecordDialog audioRecordDialog = AudioRecordDialog.Companion.newInstance();
        if(audioRecordDialog==null){
            return;
        }
        audioRecordDialog.setCallback((isSuccess, file) -> {

            if(isSuccess){
                androidParams.setCode("1");
                Map<String,String> map = new HashMap<>();
                map.put("localId",file);
                androidParams.setData(map);
                callJs(androidParams);

            }else{
                androidParams.setCode("0");
                androidParams.setData("");
                callJs(androidParams);
            }
            return null;
        });
        audioRecordDialog.show(getSupportFragmentManager(),"AudioRecordDialog");
    }
    private AudioTrackPlayer audioPlayer;
    /**
     * 停止播放
     */
    private void stopVoice(String localId, int type) {
        if(audioPlayer!=null){
            audioPlayer.stop();
        }
    }


    /**
     * 发送userInfo
     */
    private void sendUserInfo(AndroidParams androidParams) {
        userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        if (userInfo != null) {
            map.put("empCode", userInfo.getEmpCode());
            map.put("empName", userInfo.getEmpName());
            map.put("orgId", userInfo.getOrgId() + "");
            map.put("orgName", userInfo.getOrgName());
            map.put("otherOrgIdStr", userInfo.getOtherOrgIdStr());
            map.put("sysCode", "UCT");
            map.put("appId", String.valueOf(pageAppId));
            map.put("token", userInfo.getRemark());
            map.put("avatar", userInfo.getAvatar());
            map.put("phone", userInfo.getPhone());
            map.put("hrEmpCode", userInfo.getHrEmpCode());
            map.put("comeCode", userInfo.getCompCode());
            map.put("ymEmpCode", userInfo.getYmEmpCode());
            map.put("userAccountType", "ky".equals(AppConfig.getInstance(this).get("loginWay")) ? "Yinhe" : "Portal");
            map.put("orgType", userInfo.getOrgType() + "");
        }
        androidParams.setData(map);
        callJs(androidParams);
    }

    /**
     * Returns the text after the last dot, or "" for an empty name or a name without a dot. For
     * example, "a/b/c.jpeg" gives "jpeg", and uploadImages places this inside the data URI media
     * type.
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return ((dot > -1)) ? fileName.substring(dot + 1) : "";
    }

    /**
     * Opens another instance of this activity with the same extras that onCreate reads, and appId
     * goes in as a long.
     */
    private static void launch(Context context, String pageUrl, boolean showTitleBar, String pageTitle, long appId) {
        Intent intent = new Intent(context, BridgeWebViewActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("isShowBar", showTitleBar);
        intent.putExtra("title", pageTitle);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    /**
     * The new page inherits this page's app id.
     */
    private void launchPage(String pageUrl, boolean showTitleBar, String pageTitle) {
        launch(this, pageUrl, showTitleBar, pageTitle, pageAppId);
    }


    /**
     * 数据埋点信息上传
     */
    private void uploadBuriedData(DataBuried bean) {
        userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        bean.setEmpCode(userInfo.getYmEmpCode());
        bean.setEmpName(userInfo.getEmpName());
        bean.setOrgId(userInfo.getOrgId() + "");
        bean.setOrgName(userInfo.getOrgName());
        bean.setVersion(DeviceInfo.versionName);
        bean.setUuid(DeviceInfo.getDeviceId());
        CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        ApiBuild.of(this).subscribeQuietly(ServiceHolder.createTaggedService(Api.class, "AddedAppPresenter", BaseService1.storeBaseUrl).businessRecord(body));
    }

    /**
     * requestCode 1001 takes cameraImages and any other code takes pickedImages, and the source
     * list is cleared either way. Luban compresses each path into the upload directory. Each
     * onSuccess adds a base64 data URI to both lists and its path to localIdList, and the page is
     * answered once the number of files reaches the number of items.
     */
    private void uploadImages(final boolean isCamera,int requestCode) {
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        if (requestCode == 1001) {
            imageItems.addAll(cameraImages);
            cameraImages.clear();
        } else {
            imageItems.addAll(pickedImages);
            pickedImages.clear();
        }
        if (imageItems.size() > 0) {
            List<String> mPaths = new ArrayList<>();
            for (int i = 0; i < imageItems.size(); i++) {
                mPaths.add(imageItems.get(i).path);
            }

            final List<File> files = new ArrayList<>();
            String dstFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UCT" + File.separator + "upload" + File.separator;
            File dstFile = new File(dstFileDir);
            if (!dstFile.exists()) {
                dstFile.mkdirs();
            }

            final ArrayList<String> localIdList = new ArrayList<>();
            final ArrayList<String> originalList = new ArrayList<>();
            final ArrayList<String> compressedList = new ArrayList<>();

            Luban.Builder builder = Luban.with(this);
            builder.load(mPaths);
            // ignoreBy(100) sets the size threshold in kilobytes. Luban copies files at or below
            // it without compressing them.
            builder.ignoreBy(100);
            builder.setTargetDir(dstFileDir);
            builder.setCompressListener(new OnCompressListener() {

                @Override
                public void onStart() {
                    showProgress();
                    Log.logError("MyTag===", "onStart");
                }

                @Override
                public void onError(Throwable throwable) {
                    // A compression error hides the loading indicator and shows a toast. The page
                    // receives no callback in this case.
                    dismissLoading();
                    showToast("出错了");
                }

                @Override
                public void onSuccess(File file) {
                    Log.logError("MyTag===", file.getAbsolutePath());
                    files.add(file);
                    uploadFiles.add(file);
                    StringBuilder builder = new StringBuilder();
                    builder.append("data:image/");
                    builder.append(getFileExtension(file.getAbsolutePath()));
                    builder.append(";base64,");
                    builder.append(Base64Utils.encode(file));
                    originalList.add(builder.toString());
                    compressedList.add(builder.toString());
                    localIdList.add(file.getAbsolutePath());
                    // Each success adds one file, so with 3 picked images the first two calls only
                    // collect results and the third builds and sends the map.
                    if (files.size() >= imageItems.size()) {
                        Map<String, Object> imagesMap = new HashMap<>();

                        if (isCamera) {

                            // For a camera shot the value is the data URI builder of the file just
                            // compressed. Gson writes a StringBuilder as a plain string.
                            imagesMap.put("localData", builder);
                        }else{
                            //返回选择的图片
                            if (imageSizeType.contains("original") && imageSizeType.contains("compressed")) {
                                // originalList and compressedList contain the same data URIs.
                                // sizeType only decides which of the two is sent and which is sent
                                // as "". A sizeType naming neither, including "", sends both.
                                imagesMap.put("originals", originalList.toArray());
                                imagesMap.put("compresseds", compressedList.toArray());
                                imagesMap.put("localIds", localIdList.toArray());
                            } else if (imageSizeType.contains("original")) {
                                imagesMap.put("originals", originalList.toArray());
                                imagesMap.put("compresseds", "");
                                imagesMap.put("localIds", localIdList.toArray());
                            } else if (imageSizeType.contains("compressed")) {
                                imagesMap.put("originals", "");
                                imagesMap.put("compresseds", compressedList.toArray());
                                imagesMap.put("localIds", localIdList.toArray());
                            } else {
                                imagesMap.put("originals", originalList.toArray());
                                imagesMap.put("compresseds", compressedList.toArray());
                                imagesMap.put("localIds", localIdList.toArray());
                            }
                        }
                        AndroidParams tmpParams = new AndroidParams();
                        // The callback id comes from the androidParams field that the ImgPicker or
                        // Camera branch stored.
                        tmpParams.setJsCallBackId(androidParams.getJsCallBackId());
                        tmpParams.setData(imagesMap);
                        callJs(tmpParams);
                    }
                    // The loading indicator is hidden after every success, not only after the last
                    // one.
                    dismissLoading();
                }
            });
            builder.launch();
        } else {
            Log.logError("MyTag===", "imageItems为空");
        }
    }

    /**
     * Starts ScheduleDetailActivity for a meeting. A missing scheduleId means a new schedule, and
     * otherwise the id is parsed to a Long. With a null bean the intent carries no extras.
     */
    private void openSchedule(MeetingBean bean) {
        Intent intent = new Intent(BridgeWebViewActivity.this, ScheduleDetailActivity.class);
        if (bean != null) {

             ScheduleInfo info = null;
            try {
                info = new ScheduleInfo();
                // Date and time are joined with spaces to match the "yyyy-MM-dd HH:mm" pattern of
                // dateFormat. If parsing fails, the ScheduleInfo is sent with whatever fields were
                // set before the exception.
                String startTime = " " + bean.getDate() + " " + bean.getReserveBeginTime() + " ";
                info.setScheduleStartTime(dateFormat.parse(startTime).getTime());
                String endTime = " " + bean.getDate() + " " + bean.getReserveEndTime() + " ";
                info.setScheduleEndTime(dateFormat.parse(endTime).getTime());
                info.setScheduleAddress(bean.getAddress());
                info.setBoardroomReserveId(bean.getConferenceId());
                info.setBoardroomId(bean.getBoardroomId());
                if (bean.getNeedAudit()) {
                    info.setNeedAudit(1);
                } else {
                    info.setNeedAudit(0);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            intent.putExtra("data", info);
            intent.putExtra("fromPage", "meet");
            if (TextUtils.isEmpty(bean.getScheduleId())) {
                intent.putExtra("isCreate", true);
            }else{
                intent.putExtra("isCreate", false);
                intent.putExtra("scheduleId", Long.valueOf(bean.getScheduleId()));
            }
        }
        // An empty "jumpForResult" flag starts the detail screen directly. A non-empty flag
        // returns the intent to the caller with result code 1 and finishes this screen. The flag
        // is reset to "" on both paths.
        if (TextUtils.isEmpty(com.sydenex.base.comm.AppConfig.getInstance().getString("jumpForResult"))){
            com.sydenex.base.comm.AppConfig.getInstance().putString("jumpForResult","");
            startActivity(intent);
        }else{
            setResult(1,intent);
            com.sydenex.base.comm.AppConfig.getInstance().putString("jumpForResult","");
            finish();
        }
    }

    /**
     * Appends the JSON object in data as query pairs and opens the result in a new instance of
     * this activity. For example, url "page" with data {"k":"v"} becomes "page?k=v&", because each
     * pair is followed by '&'.
     */
    private void openLink(String url, String data, String title,boolean showBar){
        StringBuilder sbUrl = new StringBuilder();
        if (!TextUtils.isEmpty(data)) {
            // Gson returns null for JSON whose value is null, and in that case the url is left
            // without a query.
            Map<String,String> tempMap = new Gson().fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
            if(tempMap!=null){
                sbUrl.append("?");
                Set<Map.Entry<String,String>> entries  = tempMap.entrySet();
                for (Map.Entry<String,String> entry:entries){
                    sbUrl.append(entry.getKey());
                    sbUrl.append("=");
                    sbUrl.append(entry.getValue());
                    sbUrl.append("&");
                }
            }
        }
        if(sbUrl.length()>0){
            url += sbUrl;
        }
        Log.logError("h5bridge","加载url: "+url);
        launchPage(url, showBar, title);

    }

    /**
     * Fetches the file named by localId through AliCloudSupport. Inside the download callback any
     * current player is stopped and replaced, so only one AudioTrackPlayer is kept, and exceptions
     * from playback are caught and printed.
     */
    private void playVoice(String localId,int type){
        AliCloudSupport aliCloudSupport = new AliCloudSupport();
        aliCloudSupport.downloadFile(localId, (isDownloadSuccess, filePath)->{
            Log.logError("h5bridge","下载wav文件成功: "+isDownloadSuccess+" >>> "+filePath);
            try{
                if(audioPlayer!=null){
                    audioPlayer.stop();
                }
                audioPlayer = new AudioTrackPlayer();
                audioPlayer.setFilePath(filePath);
                audioPlayer.play();

            }catch (Exception e){
                e.printStackTrace();
            }

        });
    }

    /**
     * 成功无数据返回
     */
    private void callBackWithResult(AndroidParams androidParams, String code,String message) {
        this.androidParams.setCode(code);
        this.androidParams.setData(message);
        callJs(androidParams);
    }

    /**
     * Saves an http(s) URL or a base64 data:image string to the system image gallery and answers
     * with code "1" and "success", or code "0" with a reason. A null value returns without any
     * answer, and any other prefix is answered as unsupported.
     */
    private void saveImage(String data,AndroidParams androidParams){
        if(data==null){
            return;
        }
        if(data.startsWith("http")) {  //以http开头
            new DownloadNoWIFIDialog(this, data,false){
                @Override
                public void onDownloadComplete(boolean isSuccess, String localPath) {
                    super.onDownloadComplete(isSuccess, localPath);
                    Log.logError("h5bridge","在"+isSuccess+"状态下下载流程走完: "+localPath);
                    try {
                        // The image is inserted into the MediaStore under its file name, and a
                        // media-scan broadcast is sent for the same file.
                        MediaStore.Images.Media.insertImage(getContentResolver(), localPath, getFileName(localPath), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(localPath))));
                        callBackWithResult(androidParams,"1","success");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        callBackWithResult(androidParams,"0","false");
                    }
                }
            }.show();

        }else if(data.startsWith("data:image")) { //以data:image开头
            // A null path means decoding produced no file, and the page is told so with code "0".
            String filePath = Base64Utils.decodeToFile(data);
            if (filePath != null) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), filePath, getFileName(filePath), null);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                    callBackWithResult(androidParams,"1","success");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callBackWithResult(androidParams,"0","FileNotFoundException");
                }
            }else{
                callBackWithResult(androidParams,"0","filePath==null");
            }
        }else{
            callBackWithResult(androidParams,"0","格式不支持");
        }
    }

    /**
     * 设置水印
     */
    private void setWatermark(int visible,String waterStr){
        // 水印内容
        if (visible==1) {
            if(TextUtils.isEmpty(waterStr)){
                showContainerWithText(null);
            }else{
                showContainerWithText(waterStr);
            }
        }else{
            hideContainer();
        }
    }

    /**
     * type is not used. The dialog downloads url, and isShowTips == 1 turns on its progress tips.
     */
    private void downloadFile(String url,int type,int isShowTips){
        new DownloadNoWIFIDialog(this, url,isShowTips==1){
                @Override
                public void onDownloadComplete(boolean isSuccess, String localPath) {
                    super.onDownloadComplete(isSuccess, localPath);
                    Log.logError("h5bridge","在"+isSuccess+"状态下下载流程走完: "+localPath);
                }
            }.show();
    }

    /**
     * The whole AndroidParams becomes a JSON string inside single quotes in a call to
     * ISJSBridge.AppCallBack. The call is posted to the UI thread because callers include
     * compression and download callbacks.
     */
    protected void callJs(AndroidParams tmpParams){
        final String json = new Gson().toJson(tmpParams);
        Log.logError("callJs= ", String.valueOf(tmpParams.getJsCallBackId()));
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The cache is cleared before every callback. Below SDK 19 the script is
                    // loaded as a javascript: URL, and from SDK 19 on evaluateJavascript is used
                    // and its return value ignored.
                    mWebView.clearCache(true);
                    //在 Android 4.4 之前思路是通过加载 javaScript:调用 JS 中的方法以获取返回值
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt < 19) {
                        mWebView.loadUrl("javascript:ISJSBridge.AppCallBack('" + json + "')");
                    } else {
                        String js = "javascript:ISJSBridge.AppCallBack('" + json + "')";
                        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. The dialog is shown centred over the web view and setWindowAlpha is
     * called with 0.6. Confirming only opens the dialer with the tel: number, so no call starts
     * without the user.
     */
    private void showCallPhoneDialog(String desc){
        runOnUiThread(()->{
            new NoticeDialog(this, desc){
                @Override
                public void onConfirmed() {
                    super.onConfirmed();
                    startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+desc)));

                }
            }.showAtLocation(mWebView, Gravity.CENTER, 0,0);
            setWindowAlpha(0.6f);
        });
    }

    /**
     * Opens StaffSelectActivity with request 1001 and no preselected data. notesId is kept so that
     * shareNotes can send it once the selection returns.
     */
    private void selectShareContacts(String id){
        notesId = id;
        Intent intent = new Intent(BridgeWebViewActivity.this, StaffSelectActivity.class);
        intent.putExtra("data", (Serializable) null);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1001);
    }

    /**
     * 分享票据
     */
    private void shareNotes(List<DeptInfo> Data) {
        // Sends notesId, the selected departments and the logged-in user's name and code. The
        // loading indicator is hidden on success, on a failed response and on an error, and a
        // failed response shows its message in a toast.
        RequestBuild builder = RequestBuild.create();
        builder.put("notesId",notesId);
        builder.put("sharerList",Data);
        builder.put("currentLoginEmpName", UserManager.getInstance().getUserInfo().getEmpName());
        builder.put("currentLoginEmpCode",UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ApiService.class).shareSummary(body),baseInfo -> {
            dismissLoading();
            if (baseInfo.isSuccess()){
                showToast("分享成功");
            }else{
                showToast(baseInfo.getMsg()
                );
            }
        },throwable -> {
            dismissLoading();
        });
    }

    /**
     * Opens the QR scanner found by the router name "ScanQCodeActivity2" with request 98. It opens
     * immediately when the camera permission is already granted, or after it is granted, and a
     * denial does nothing.
     */
    private void startScanQRCode(){
        if (!PermissionsUtil.hasPermission(this, new String[]{Manifest.permission.CAMERA})) {
            PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。", "取消", "设置");
            PermissionsUtil.requestPermission(BridgeWebViewActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Intent intent2 = new Intent(BridgeWebViewActivity.this, Router.getRouterClass("ScanQCodeActivity2"));
                    intent2.putExtra("tip", "tip");
                    startActivityForResult(intent2, 98);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.CAMERA}, true, tipInfo);
        }else{
            Intent intent2 = new Intent(BridgeWebViewActivity.this, Router.getRouterClass("ScanQCodeActivity2"));
            intent2.putExtra("tip", "tip");
            startActivityForResult(intent2, 98);
        }
    }

    /**
     * 显示水印文字
     */
    private void showContainerWithText(String name) {
        // The container is made visible first, and then the watermark text is applied to it. A
        // null name still shows the container.
        rl_container2.setVisibility(View.VISIBLE);
        CommonUtils.applyWatermarkText(rl_container2, name);
    }

    /**
     * Handles page progress, file choosers and geolocation prompts for the web view.
     */
    private class UWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the line is hidden and any loading indicator is dismissed, and below 100 the
            // line shows the percentage. Nothing makes the line visible again, so it stays hidden
            // after the first page has loaded.
            if (newProgress == 100) {
                mLineProgressView.setVisibility(View.GONE);
                dismissLoading();
            } else {
                mLineProgressView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams) {
            // Both modes send the same image-only GET_CONTENT chooser under request 3 and keep the
            // callback for onActivityResult. Returning true tells the web view that the callback
            // will be answered.
            if(fileChooserParams.getMode()==0){
                Log.logError("h5bridge","拍照: "+fileChooserParams.getMode());
                BridgeWebViewActivity.this.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 3);
            }else {
                BridgeWebViewActivity.this.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 3);
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Grants geolocation to every origin that asks, and false means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadCallback = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 2);
        }
    }

    /****
     *  shouldOverrideUrlLoading：顾名思义，就是在加载Url的时候会回调这个函数，直接翻译就是，应不应该停用（或者重写）url（的）加载。
     */
    public class UWebViewClient extends WebViewClient {


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error is recorded only when the page has a known app id, with code 4000 and the
            // original pageUrl rather than the URL that failed.
            if (pageAppId != -1) {
                recordEnterWithError(String.valueOf(pageAppId), pageUrl, 4000, "error");
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling makes a page with any certificate error fail to load instead of
            // continuing.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
