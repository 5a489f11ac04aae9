package com.uc.uwt.activity.webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.uc.uwt.common.h5support.AliCloudSupport;
import com.uc.uwt.common.h5support.audio_recorder.AudioFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import stub.StubServer;
import stub.WebRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page drives the bridge the way it does on a phone: ISANDNative.CallApp(json), answer via ISJSBridge.AppCallBack. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    private String server;
    private BridgeWebViewActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "");
        UserInfo user = new UserInfo();
        user.setEmpCode("E100");
        user.setEmpName("张三");
        user.setOrgId(12);
        user.setOrgName("上海网点");
        user.setYmEmpCode("YM100");
        UserManager.getInstance().setUserInfo(user);
    }

    private void open(Class<? extends BridgeWebViewActivity> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", server + "h5/index.html").putExtra("appId", 9L);
        if (extras != null) intent.putExtras(extras);
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        web = shadowOf((android.webkit.WebView) activity.mWebView.getView());
    }

    /** The page's call; returns the JSON handed back to ISJSBridge.AppCallBack. */
    private JsonObject call(String action, String params) throws Exception {
        String before = web.getLastEvaluatedJavascript();
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative"))
                .CallApp("{\"action\":\"" + action + "\",\"jsCallBackId\":\"cb_" + action + "\",\"params\":" + params + "}");
        Waits.until(() -> web.getLastEvaluatedJavascript() != before && web.getLastEvaluatedJavascript().contains("cb_" + action));
        String js = web.getLastEvaluatedJavascript();
        String prefix = "javascript:ISJSBridge.AppCallBack('";
        assertTrue(js, js.startsWith(prefix));
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void pageLoadsAndGetsTheUserThroughTheBridge() throws Exception {
        open(BridgeWebViewActivity.class, null);
        assertEquals(server + "h5/index.html", web.getLastLoadedUrl());
        JsonObject user = call("getUserInfo", "{}").getAsJsonObject("data");
        assertEquals("E100", user.get("empCode").getAsString());
        assertEquals("12", user.get("orgId").getAsString());
        assertEquals("9", user.get("appId").getAsString());
        assertEquals("Portal", user.get("userAccountType").getAsString());
    }

    @Test
    public void deviceNetworkAndLocationAnswerThePage() throws Exception {
        open(BridgeWebViewActivity.class, null);
        assertEquals("ANDROID", call("getDeviceInfo", "{}").getAsJsonObject("data").get("systemName").getAsString());
        assertNotNull(call("getNetworkType", "{}").getAsJsonObject("data").get("network"));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(121.5);
        fix.setLatitude(31.2);
        fix.setAddress("上海市浦东新区");
        AMapLocationClient.setTestLocation(fix);
        JsonObject loc = call("geolocationGet", "{}").getAsJsonObject("data");
        assertEquals("121.5", loc.get("longitude").getAsString());
        assertEquals("上海市浦东新区", loc.get("address").getAsString());
    }

    @Test
    public void openLinkOpensANewContainerWithTheDataAsQuery() throws Exception {
        open(BridgeWebViewActivity.class, null);
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"openLink\",\"params\":{\"url\":\"" + server + "h5/d.html\",\"title\":\"详情\",\"showBar\":true,\"data\":{\"id\":\"7\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(server + "h5/d.html?id=7&", next.getStringExtra("url"));
        assertEquals("详情", next.getStringExtra("title"));
        assertTrue(next.getBooleanExtra("isShowBar", false));
    }

    @Test
    public void closeWebViewFinishes() throws Exception {
        open(BridgeReadWebActivity.class, null);
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp("{\"action\":\"closeWebView\",\"params\":{}}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToDingTalkNeedsDingTalkInstalled() throws Exception {
        open(BridgeWebViewActivity.class, null);
        String share = "{\"type\":1,\"url\":\"" + server + "h5/s.html\",\"title\":\"通知\",\"content\":\"内容\",\"image\":\"\"}";
        DDShareApiFactory.lastSentReq = null;
        assertEquals("0", call("shareApp", share).getAsJsonObject("data").get("code").getAsString());
        assertNull(DDShareApiFactory.lastSentReq);
        PackageInfo dd = new PackageInfo();
        dd.packageName = DDShareApiFactory.DD_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dd);
        assertEquals("分享成功", call("shareApp", share).getAsJsonObject("data").get("message").getAsString());
        SendMessageToDD.Req req = (SendMessageToDD.Req) DDShareApiFactory.lastSentReq;
        assertEquals(server + "h5/s.html", ((DDWebpageMessage) req.mMediaMessage.mMediaObject).mUrl);
        assertEquals("通知", req.mMediaMessage.mTitle);
    }

    @Test
    public void recordedVoiceIsUploadedAndPlayedBackFromTheStore() throws Exception {
        open(BridgeWebViewActivity.class, null);
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.wav");
        byte[] data = new byte[44 + 800];
        data[24] = 0x40;
        data[25] = 0x1f;
        data[100] = 7;
        Files.write(wav.toPath(), data);
        String[] key = new String[1];
        new AliCloudSupport().uploadFile(wav.getPath(), "20261214093000", new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                key[0] = request.getObjectKey();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException e, ServiceException se) {
                key[0] = "failed";
            }
        });
        Waits.until(() -> key[0] != null);
        assertEquals("h5audio/20261214093000.wav", key[0]);
        assertArrayEquals(data, WebRoutes.objects.get("/uct-h5/h5audio/20261214093000.wav"));
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"playVoice\",\"params\":{\"localId\":\"" + key[0] + "\",\"type\":1}}");
        File played = new File(AudioFileUtil.tempDir, "20261214093000.wav");
        Waits.until(played::exists);
        Waits.until(() -> played.length() == data.length);
    }

    @Test
    public void dataBuriedIsRecordedWithTheUser() throws Exception {
        open(BridgeWebViewActivity.class, null);
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"dataBuried\",\"params\":{\"appName\":\"考勤\",\"name\":\"打卡\"}}");
        Waits.until(() -> StubServer.log.stream().anyMatch(r -> r.path.endsWith("ympBusinessRecord/add")));
        StubServer.Request r = StubServer.log.stream().filter(x -> x.path.endsWith("ympBusinessRecord/add")).reduce((a, b) -> b).get();
        assertEquals("YM100", r.str("empCode"));
        assertEquals("上海网点", r.str("orgName"));
    }
}
