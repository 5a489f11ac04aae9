/*
 * Shows a screen-wide popup at the bottom of a BaseActivity offering four share targets: WeChat
 * chat, WeChat timeline, DingTalk and WeCom. The caller sets title, webpageUrl, description and
 * imageUrl, then calls showAtBottom. A tap reads those fields at that moment. Each share path
 * checks that the target app is usable and shows NotInstallDialog if not. It then loads imageUrl
 * through Glide as a bitmap, and from the Glide listener sends a message carrying a 200×200
 * thumbnail, or the bundled link icon if loading fails. The activity window is dimmed from
 * construction until the popup is dismissed.
 */
package com.sydenex.base.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.R;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.util.CommonUtils;

/**
 * @description: 分享
 */


public class BaseSharePopupWindow extends PopupWindow implements Urls {
    /**
     * Side length in pixels of the square thumbnail attached to every shared message.
     */
    private static final int THUMB_SIZE = 200;
    private final BaseActivity activity;
    /**
     * Built once in the constructor and reused for every http image request made by toImageModel.
     */
    private final LazyHeaders imageHeaders;

    /**
     * Created once per popup, while the WeChat and WeCom APIs are created on each tap.
     */
    private IDDShareApi ddShareApi;

    private String title;
    private String webpageUrl;
    private String description;
    private String imageUrl;

    static {
        BaseBuildConfig.ENVIRONMENT.equals("sit");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BaseSharePopupWindow(BaseActivity activity) {
        this.activity = activity;
        // The DingTalk app key is chosen by build environment: "sit" builds use one key and every
        // other environment uses the other.
        ddShareApi = DDShareApiFactory.createDDShareApi(activity, BaseBuildConfig.ENVIRONMENT.equals("sit") ? "YOUR_DINGTALK_APP_KEY_SIT" : "YOUR_DINGTALK_APP_KEY", true);
        View view = activity.getLayoutInflater().inflate(R.layout.view_base_share, null);

        //设置SharePopupWindow的View
        this.setContentView(view);
        //设置SharePopupWindow的LayoutParams x轴
        this.setWidth(CommonUtils.getScreenWidth(activity));
        //设置SharePopupWindow的LayoutParams y轴
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SharePopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // With focusable and outside-touchable set together with a background drawable, a tap
        // outside the content dismisses the popup.
        this.setOutsideTouchable(true);
        //设置SharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Each share target has two tappable views, a row and a text, wired to the same action.
        // The popup is dismissed right away, while the thumbnail load and send continue
        // asynchronously.
        view.findViewById(R.id.rl_3).setOnClickListener(v -> {
            shareToDingTalk();
            dismiss();
        });

        view.findViewById(R.id.tv_3).setOnClickListener(v -> {
            shareToDingTalk();
            dismiss();
        });

        view.findViewById(R.id.rl_2).setOnClickListener(v -> {
            shareToWeChat(true);
            dismiss();
        });

        view.findViewById(R.id.tv_2).setOnClickListener(v -> {
            shareToWeChat(true);
            dismiss();
        });

        view.findViewById(R.id.rl_1).setOnClickListener(v -> {
            shareToWeChat(false);
            dismiss();
        });

        view.findViewById(R.id.tv_1).setOnClickListener(v -> {
            shareToWeChat(false);
            dismiss();
        });

        view.findViewById(R.id.rl_4).setOnClickListener(v -> {
            shareToWeCom();
            dismiss();
        });

        view.findViewById(R.id.tv_4).setOnClickListener(v -> {
            shareToWeCom();
            dismiss();
        });


        // The dim is applied when the popup is constructed, not when it is shown, and the dismiss
        // listener below is what restores full opacity.
        activity.setWindowAlpha(0.8f);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setOnDismissListener(() -> activity.setWindowAlpha(1f));
        setTouchable(true);

        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Image requests for http URLs carry a referer header with the app domain.
        builder.addHeader("referer", AppConfig.getAppDomain());
        imageHeaders = builder.build();

    }

    /**
     * Sends a web link card to WeCom. The installed and API-support checks each stop with a dialog
     * before anything is built. The message is sent only from the Glide listener, once the
     * thumbnail has either loaded or failed.
     */
    private void shareToWeCom() {
        IWWAPI wwApi = WWAPIFactory.createWWAPI(activity);
        if (!wwApi.isWWAppInstalled()) {
            //未安装企业微信
            new NotInstallDialog(activity, "您的设备没有安装企业微信").show();
            return;
        }
        if (!wwApi.isWWAppSupportAPI()) {
            //企业微信版本不兼容
            new NotInstallDialog(activity, "您的企业微信不支持分享").show();
            return;
        }
        final WWMediaLink mediaLink = new WWMediaLink();
        mediaLink.webpageUrl = webpageUrl;
        mediaLink.title = title;
        mediaLink.description = description;
        mediaLink.appPkg = activity.getPackageName();
        mediaLink.appName = activity.getString(R.string.app_name);
        mediaLink.appId = "YOUR_WECOM_APP_ID";
        mediaLink.agentId = "YOUR_WECOM_AGENT_ID";
        // Glide needs a target to start the request, and the 200×200 size tells it what to decode.
        // The bitmap itself is handled in the listener, so this callback is empty.
        SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

            }
        };
        BitmapTypeRequest<Object> bitmapTypeRequest = Glide.with(activity)
                .load(toImageModel(imageUrl))
                .asBitmap();

        bitmapTypeRequest.listener(new RequestListener<Object, Bitmap>() {
            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target,
                                       boolean isFirstResource) {
                mediaLink.setThumbImage(createDefaultThumbnail());
                wwApi.sendMessage(mediaLink);
                // Returning false lets Glide go on with its normal failure handling on the target
                // after the fallback message has been sent.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Scaling to exactly 200×200 ignores aspect ratio; e.g. a 400×300 image is
                // stretched into a square.
                Bitmap thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                mediaLink.setThumbImage(thumb);
                wwApi.sendMessage(mediaLink);
                // Returning true marks the result as handled, so Glide does not pass the bitmap on
                // to imageTarget.
                return true;
            }
        });

        bitmapTypeRequest.into(imageTarget);

    }

    /**
     * Strings beginning with "http", https included, are wrapped in a GlideUrl so the referer
     * header is sent. Local paths and any other value go to Glide unchanged.
     */
    private Object toImageModel(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return new GlideUrl(url, imageHeaders);
        }
        return url;
    }

    public void showAtBottom() {
        // Anchoring to the decor view with BOTTOM gravity and zero offsets places the popup
        // against the bottom of the activity window.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fallback thumbnail used whenever the image load fails, scaled to the same 200×200 size as
     * loaded images.
     */
    private Bitmap createDefaultThumbnail() {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_base_link), THUMB_SIZE, THUMB_SIZE, true);
    }

    /**
     * Follows the same check, load, then send sequence as shareToWeCom, but routes the thumbnail
     * through sendDingTalkMessage. The link URL goes into a DDWebpageMessage wrapped by a
     * DDMediaMessage holding the title and description.
     */
    private void shareToDingTalk() {

        boolean isDDAppInstalled = ddShareApi.isDDAppInstalled();
        boolean isDDSupportAPI = ddShareApi.isDDSupportAPI();
        if (!isDDAppInstalled) {
            new NotInstallDialog(activity, "您的设备没有安装钉钉").show();
            return;
        }
        if (!isDDSupportAPI) {
            new NotInstallDialog(activity, "您当前的钉钉版本不支持分享").show();
            return;
        }
        // 初始化一个DDWebpageMessage并填充网页链接地址
        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        webpageMessage.mUrl = webpageUrl;
        // 构造一个DDMediaMessage对象
        final DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpageMessage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = description;
        SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

            }
        };
        BitmapTypeRequest<Object> bitmapTypeRequest = Glide.with(activity)
                .load(toImageModel(imageUrl))
                .asBitmap();

        bitmapTypeRequest.listener(new RequestListener<Object, Bitmap>() {
            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target,
                                       boolean isFirstResource) {
                sendDingTalkMessage(mediaMessage, createDefaultThumbnail());
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                Bitmap thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                sendDingTalkMessage(mediaMessage, thumb);
                return true;
            }
        });

        bitmapTypeRequest.into(imageTarget);
    }

    /**
     * The thumbnail must be set on the media message before it is placed in the request that
     * ddShareApi sends.
     */
    private void sendDingTalkMessage(DDMediaMessage mediaMessage, Bitmap image) {
        mediaMessage.setThumbImage(image);
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        ddShareApi.sendReq(req);
    }

    /**
     * Shared by the chat and timeline buttons: toTimeline picks the scene in sendWeChatMessage.
     * Only installation is checked before the image load starts.
     */
    private void shareToWeChat(boolean toTimeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            new NotInstallDialog(activity, "您的设备没有安装微信").show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

            }
        };
        BitmapTypeRequest<Object> bitmapTypeRequest = Glide.with(activity)
                .load(toImageModel(imageUrl))
                .asBitmap();

        bitmapTypeRequest.listener(new RequestListener<Object, Bitmap>() {
            @Override
            public boolean onException(Exception e, Object model, Target<Bitmap> target,
                                       boolean isFirstResource) {
                sendWeChatMessage(api, msg, toTimeline, createDefaultThumbnail());
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                Bitmap thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                sendWeChatMessage(api, msg, toTimeline, thumb);
                return true;
            }
        });

        bitmapTypeRequest.into(imageTarget);
    }

    private void sendWeChatMessage(IWXAPI api, WXMediaMessage msg, boolean toTimeline, Bitmap thumb) {
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // toTimeline true posts to the timeline scene, and false sends to a chat session.
        if (toTimeline) {
            msg.title = title;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }
}
