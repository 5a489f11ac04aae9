/*
 * Shows one schedule, passed in the intent extra "data", as a card in the view rl_share, and lets
 * the user send a snapshot of that card as an image to DingTalk, WeCom or WeChat. onCreate fills
 * the four text views and wires the three share buttons. Each share path takes the card's
 * drawing-cache bitmap. DingTalk and WeChat receive that bitmap directly, while WeCom receives the
 * path of a JPEG file that captureViewToFile writes to external storage. The DingTalk and WeCom
 * API handles are created on the first click and then reused. Without "data" the activity finishes
 * at once.
 */
package com.sydenex.schedule.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.base.widget.NotInstallDialog;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.bean.ScheduleInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScheduleShareActivity extends BaseSwipeBackActivity {

    /**
     * Chosen once, when the class loads: the build environment "sit" selects the first key and any
     * other value selects the second.
     */
    private static final String appKey;

    static {
        appKey = BaseBuildConfig.BUILD_ENV.equals("sit") ? "YOUR_DINGTALK_APP_KEY_SIT" : "YOUR_DINGTALK_APP_KEY";
    }

    /**
     * These four views are assigned by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R2.id.tv_address)
    TextView tv_address;
    @BindView(R2.id.tv_create)
    TextView tv_create;
    @BindView(R2.id.tv_date)
    TextView tv_date;
    @BindView(R2.id.tv_test)
    TextView tv_test;
    /**
     * Created on the first WeCom click and reused for later clicks.
     */
    private IWWAPI wwApi;
    /**
     * Example: a start of 3 March 09:00 formats as "03月03日09:00".
     */
    private final DateFormat dateTimeFormat = new SimpleDateFormat("MM月dd日HH:mm", Locale.getDefault());
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Created on the first DingTalk click by shareToDingTalk and reused after that.
     */
    private IDDShareApi ddApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_share);
        adjustStatusBarPadding(R.id.status_inflater);
        // Must run after setContentView, because the binding looks up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        bindClick(findViewById(R.id.iv_back), v -> finish());
        final View shareView = findViewById(R.id.rl_share);
        ScheduleInfo data = (ScheduleInfo) getIntent().getSerializableExtra("data");
        if (data != null) {
            // An orgFlag of 1 labels the creator as a department; any other value labels it as a
            // person.
            if (data.getOrgFlag() == 1) {
                tv_create.setText(String.format("发起部门:%s", data.getEmpName()));
            } else {
                tv_create.setText(String.format("发起人:%s", data.getEmpName()));
            }

            if (TextUtils.isEmpty(data.getScheduleAddress())) {
                tv_address.setText("地点:无");
            } else {
                tv_address.setText(String.format("地点:%s", data.getScheduleAddress()));
            }


            // Both ends are compared as day-only strings. When they match, only the end's time is
            // shown: 09:00 to 10:30 on 3 March gives "03月03日09:00 - 10:30". A span across days
            // prints the date on both ends.
            final DateFormat dateFormat = CommonUtils.getDateFormat();
            if (TextUtils.equals(dateFormat.format(data.getScheduleStartTime()), dateFormat.format(data.getScheduleEndTime()))) {
                tv_date.setText(String.format("%s - %s", dateTimeFormat.format(data.getScheduleStartTime()), timeFormat.format(data.getScheduleEndTime())));
            } else {
                tv_date.setText(String.format("%s - %s", dateTimeFormat.format(data.getScheduleStartTime()), dateTimeFormat.format(data.getScheduleEndTime())));
            }

            tv_test.setText(data.getScheduleTopic());

            // The share buttons are wired only when data exists; without data the else branch
            // closes the screen.
            bindClick(findViewById(R.id.ll_dd), v -> shareToDingTalk(shareView));

            bindClick(findViewById(R.id.ll_wwx), v -> {
                if (wwApi == null) {
                    wwApi = WWAPIFactory.createWWAPI(ScheduleShareActivity.this);
                }
                // When WeCom is missing, a dialog is shown and nothing is sent.
                if (!wwApi.isWWAppInstalled()) {
                    new NotInstallDialog(ScheduleShareActivity.this, "您的设备没有安装企业微信").show();
                    return;
                }
                // Registration is repeated on every click, before the message is built.
                wwApi.registerApp("YOUR_WEWORK_SCHEMA");
                WWMediaImage image = new WWMediaImage();
                // The snapshot is written to disk synchronously on the click before its path is
                // handed to WeCom.
                image.filePath = captureViewToFile(shareView);
                image.appPkg = getPackageName();
                image.appName = getString(R.string.app_name);
                image.appId = "YOUR_WEWORK_CORP_ID";
                image.agentId = "YOUR_WEWORK_AGENT_ID";
                wwApi.sendMessage(image);
            });

            bindClick(findViewById(R.id.ll_wx), v -> {
                // Unlike the other two targets, a new WeChat API instance is created on each
                // click.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                if (!api.isWXAppInstalled()) {
                    new NotInstallDialog(ScheduleShareActivity.this, "您的设备没有安装微信").show();
                    return;
                }
                // The view's drawing cache supplies the bitmap, which is passed to WeChat without
                // being written to a file.
                shareView.buildDrawingCache();
                Bitmap bitmap = shareView.getDrawingCache();
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = imageObject;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = SendMessageToWX.Req.WXSceneSession;

                api.sendReq(req);
            });
        } else {
            finish();
        }
    }

    /**
     * Encodes the view's drawing-cache bitmap into share_view.<suffix> inside a "uwt" folder under
     * external storage, creating the folder if needed. It returns the file's absolute path even
     * when writing throws, because the exception is only printed.
     */
    private String captureViewToFile(View captureView) {
        captureView.buildDrawingCache();
        Bitmap bitmap = captureView.getDrawingCache();
        File dirPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "uwt");
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        String avatar = UserManager.getInstance().getUserInfo().getAvatar();
        final File captureFile;
        // The file suffix is taken from the user's avatar path, from its last '.' onwards. With an
        // empty avatar, or one whose last '.' is missing or followed by a '/', the fixed suffix
        // "jpg" is appended instead.
        if (TextUtils.isEmpty(avatar)) {
            captureFile = new File(dirPath.getPath() + File.separator + "share_view" + ".jpg");
        } else {
            final int suffix = avatar.lastIndexOf('.');
            final boolean hasSuffix = suffix >= 0 && avatar.indexOf('/', suffix) < 0;
            captureFile = new File(dirPath.getPath() + File.separator + "share_view" + (hasSuffix ? avatar.substring(suffix) : ".jpg"));
        }

        String path = captureFile.getPath();

        File viewFile = new File(path);
        try {
            FileOutputStream outputStream = new FileOutputStream(viewFile);
            // The bitmap is always JPEG at quality 60, whatever suffix the file name was given.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewFile.getAbsolutePath();
    }

    /**
     * Checks that DingTalk is installed and supports the share API, then sends the card bitmap as
     * an image message.
     */
    private void shareToDingTalk(View shareView) {
        if (ddApi == null) {
            ddApi = DDShareApiFactory.createDDShareApi(ScheduleShareActivity.this, appKey, true);
        }
        // Both checks run before either is tested, and the not-installed dialog takes precedence
        // over the unsupported-version one.
        boolean isInstall = ddApi.isDDAppInstalled();
        boolean isSupport = ddApi.isDDSupportAPI();
        if (!isInstall) {
            new NotInstallDialog(ScheduleShareActivity.this, "您的设备没有安装钉钉").show();
            return;
        }
        if (!isSupport) {
            new NotInstallDialog(ScheduleShareActivity.this, "您当前的钉钉版本不支持分享").show();
            return;
        }
        // The bitmap comes from the same drawing cache as the other share paths and is sent
        // without being saved to a file.
        shareView.buildDrawingCache();
        Bitmap bitmap = shareView.getDrawingCache();
//图片对象
        DDImageMessage imageMessage = new DDImageMessage(bitmap);
//将图片对象封装至多媒体消息中
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = imageMessage;

//发送请求消息到钉钉
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        ddApi.sendReq(req);
    }
}
