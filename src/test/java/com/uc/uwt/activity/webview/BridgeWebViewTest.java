/*
 * Robolectric tests that open the bridge web container against a local stub server and play the
 * page's part. Each test calls the ISANDNative JavaScript interface with an action in JSON, then
 * reads the reply from the last JavaScript the shadow WebView evaluated. setUp must run first: it
 * starts the server, grants permissions, binds DownloadService and installs a logged-in user, and
 * the activity reads all of these once open has started it. `call` waits for the reply in one
 * step. `send` and `answer` split that step for actions where a dialog, a touch or another
 * activity has to act before the reply arrives.
 */
package com.uc.uwt.activity.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenex.base.Screens;
import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.uc.uwt.R;
import com.uc.uwt.activity.ScanQCodeActivity2;
import com.uc.uwt.common.h5support.audio_recorder.AudioFileUtil;
import com.uc.uwt.dialog.AudioRecordDialog;
import com.uc.uwt.dialog.JustDownloadingDialog;
import com.uc.uwt.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import cn.bingoogolapple.qrcode.core.QRCodeView;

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
    /**
     * Base URL of the stub server; page and file URLs are made by appending relative paths such as
     * "h5/index.html" to it.
     */
    private String server;
    /**
     * Both of these are set by open and stay null until a test calls it.
     */
    private BridgeWebViewActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Granted on the shadow application, so permission checks in the activity, the recorder
        // and the downloader succeed without a runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppConfig.getInstance().putString("app_domain", "https://app.example/");
        // Downloads and recordings are written under external storage, which must report mounted
        // for that to happen.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A real service instance is registered, so a bindService call for DownloadService gets
        // this service's binder back under Robolectric.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(null));
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "");
        // The user fields are the values the tests assert later: E100 and orgId 12 in getUserInfo,
        // and YM100 and the org name in the dataBuried record.
        UserInfo user = new UserInfo();
        user.setEmpCode("E100");
        user.setEmpName("张三");
        user.setOrgId(12);
        user.setOrgName("上海网点");
        user.setYmEmpCode("YM100");
        UserManager.getInstance().setUserInfo(user);
    }

    /**
     * JUnit runs this after every test, including one that fails.
     */
    @After
    public void endScreens() {
        Screens.endAll();
    }

    /**
     * url and appId are put first, so extras passed by the caller replace them when they use the
     * same keys. appId is a long 9, which getUserInfo later reports as "9". setup() takes the
     * activity through create, start and resume before the WebView shadow is read.
     */
    private void open(Class<? extends BridgeWebViewActivity> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", server + "h5/index.html").putExtra("appId", 9L);
        if (extras != null) intent.putExtras(extras);
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        web = shadowOf((android.webkit.WebView) activity.mWebView.getView());
    }

    /** The page's call; returns the JSON handed back to ISJSBridge.AppCallBack. */
    private JsonObject call(String action, String params) throws Exception {
        // The earlier script is kept so the wait can tell a new evaluation apart from an old one.
        // The test compares references with !=, so any newly built string counts as new even if
        // its text is the same.
        String before = web.getLastEvaluatedJavascript();
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative"))
                .CallApp("{\"action\":\"" + action + "\",\"jsCallBackId\":\"cb_" + action + "\",\"params\":" + params + "}");
        // The callback id is "cb_" plus the action, so a reply is matched by action name only, and
        // two pending calls for the same action could not be told apart.
        Waits.until(() -> web.getLastEvaluatedJavascript() != before && web.getLastEvaluatedJavascript().contains("cb_" + action));
        String js = web.getLastEvaluatedJavascript();
        String prefix = "javascript:ISJSBridge.AppCallBack('";
        assertTrue(js, js.startsWith(prefix));
        // Drops the prefix and the last two characters.
        // "javascript:ISJSBridge.AppCallBack('{...}')" becomes "{...}", which works only while the
        // JSON is passed unescaped between single quotes.
        return JsonParser.parseString(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
    }

    @Test
    public void pageLoadsAndGetsTheUserThroughTheBridge() throws Exception {
        open(BridgeWebViewActivity.class, null);
        assertEquals(server + "h5/index.html", web.getLastLoadedUrl());
        JsonObject user = call("getUserInfo", "{}").getAsJsonObject("data");
        assertEquals("E100", user.get("empCode").getAsString());
        // orgId was set as the number 12; getAsString returns it as "12".
        assertEquals("12", user.get("orgId").getAsString());
        assertEquals("9", user.get("appId").getAsString());
        // setUp does not set this value, so it comes from the container's own code.
        assertEquals("Portal", user.get("userAccountType").getAsString());
    }

    @Test
    public void deviceNetworkAndLocationAnswerThePage() throws Exception {
        open(BridgeWebViewActivity.class, null);
        assertEquals("ANDROID", call("getDeviceInfo", "{}").getAsJsonObject("data").get("systemName").getAsString());
        // Only presence is checked, because the network type depends on the test environment.
        assertNotNull(call("getNetworkType", "{}").getAsJsonObject("data").get("network"));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(121.5);
        fix.setLatitude(31.2);
        fix.setAddress("上海市浦东新区");
        fix.setDistrict("浦东新区");
        // The location client gives this fix to geolocationGet, so longitude 121.5 comes back as
        // "121.5".
        AMapLocationClient.setTestLocation(fix);
        JsonObject loc = call("geolocationGet", "{}").getAsJsonObject("data");
        assertEquals("121.5", loc.get("longitude").getAsString());
        assertEquals("上海市浦东新区", loc.get("address").getAsString());
        assertEquals("浦东新区", loc.get("district").getAsString());
    }

    @Test
    public void openLinkOpensANewContainerWithTheDataAsQuery() throws Exception {
        open(BridgeWebViewActivity.class, null);
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"openLink\",\"params\":{\"url\":\"" + server + "h5/d.html\",\"title\":\"详情\",\"showBar\":true,\"data\":{\"id\":\"7\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The data object becomes a query in which every pair ends with "&": {"id":"7"} gives
        // "?id=7&", trailing ampersand included.
        assertEquals(server + "h5/d.html?id=7&", next.getStringExtra("url"));
        assertEquals("详情", next.getStringExtra("title"));
        // The page's showBar flag reaches the new container as the isShowBar extra.
        assertTrue(next.getBooleanExtra("isShowBar", false));
    }

    @Test
    public void closeWebViewFinishes() throws Exception {
        open(BridgeReadWebActivity.class, null);
        // A back press alone leaves this container open; only the page's closeWebView action
        // finishes it.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp("{\"action\":\"closeWebView\",\"params\":{}}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareToDingTalkNeedsDingTalkInstalled() throws Exception {
        open(BridgeWebViewActivity.class, null);
        String share = "{\"type\":1,\"url\":\"" + server + "h5/s.html\",\"title\":\"通知\",\"content\":\"内容\",\"image\":\"\"}";
        // Cleared so that the null check after the first share proves nothing was sent while the
        // package is missing.
        DDShareApiFactory.lastSentReq = null;
        // Without the DingTalk package installed, the share answers with code "0" and sends no
        // request.
        assertEquals("0", call("shareApp", share).getAsJsonObject("data").get("code").getAsString());
        assertNull(DDShareApiFactory.lastSentReq);
        PackageInfo dd = new PackageInfo();
        dd.packageName = DDShareApiFactory.DD_PACKAGE;
        // Registering a package under DD_PACKAGE makes the package manager report it as installed,
        // which lets the second share go through.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(dd);
        assertEquals("分享成功", call("shareApp", share).getAsJsonObject("data").get("message").getAsString());
        SendMessageToDD.Req req = (SendMessageToDD.Req) DDShareApiFactory.lastSentReq;
        assertEquals(server + "h5/s.html", ((DDWebpageMessage) req.mMediaMessage.mMediaObject).mUrl);
        assertEquals("通知", req.mMediaMessage.mTitle);
    }

    /**
     * Sends the same JSON as call but does not wait. It then idles the main looper so that posted
     * work, such as dialogs, fragments and started activities, runs before the test goes on.
     */
    private void send(String action, String params) throws Exception {
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"" + action + "\",\"jsCallBackId\":\"cb_" + action + "\",\"params\":" + params + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject answer(String action) {
        // Unlike call, there is no "before" snapshot. An earlier reply for the same action that is
        // still the last evaluated script would satisfy this wait.
        Waits.until(() -> web.getLastEvaluatedJavascript() != null && web.getLastEvaluatedJavascript().contains("cb_" + action));
        String js = web.getLastEvaluatedJavascript();
        // Parses from two characters after the first '(' (past "('") up to the closing "')". The
        // function name is not checked.
        return JsonParser.parseString(js.substring(js.indexOf('(') + 2, js.length() - 2)).getAsJsonObject();
    }

    private static void touch(android.view.View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Sends one event at (10,10) with down time and event time both set to now.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    @Test
    public void voiceIsRecordedUploadedAndPlayedBackFromTheStore() throws Exception {
        open(BridgeWebViewActivity.class, null);
        send("startRecord", "{}");
        // The recorder dialog is found by its fragment tag once send has let the fragment
        // transaction run.
        AudioRecordDialog dialog = (AudioRecordDialog) activity.getSupportFragmentManager().findFragmentByTag("AudioRecordDialog");
        touch(dialog.voiceArcControlBtn, MotionEvent.ACTION_DOWN);
        // A pcm path is asked for with the name "x" only to find the folder; its parent is the
        // directory the recording is written to.
        File pcm = new File(AudioFileUtil.getPcmFilePath("x")).getParentFile();
        // The finger is lifted only after a non-empty file exists, so there is real audio data to
        // convert and upload.
        Waits.until(() -> pcm.listFiles() != null && pcm.listFiles().length > 0 && pcm.listFiles()[0].length() > 0);
        touch(dialog.voiceArcControlBtn, MotionEvent.ACTION_UP);
        JsonObject result = answer("startRecord");
        assertEquals("1", result.get("code").getAsString());
        String key = result.getAsJsonObject("data").get("localId").getAsString();
        assertTrue(key, key.matches("h5audio/\\d{14}\\.wav"));
        // The upload is read back from the stub store under "/uct-h5/" plus the localId the page
        // received.
        byte[] wav = WebRoutes.objects.get("/uct-h5/" + key);
        assertEquals("RIFF", new String(wav, 0, 4));
        // The header names what was recorded: one channel at 44100 Hz.
        assertEquals(1, wav[22] | wav[23] << 8);
        // Bytes 24–26 hold the sample rate. 0x44 | 0xAC<<8 = 68 + 44032 = 44100. The & 0xff masks
        // are needed because 0xAC as a signed byte is negative.
        assertEquals(44100, (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16);
        send("playVoice", "{\"localId\":\"" + key + "\",\"type\":1}");
        // Playback writes the file into tempDir under the last path segment of the key, for
        // example "h5audio/x.wav" becomes "x.wav".
        File played = new File(AudioFileUtil.tempDir, new File(key).getName());
        // Equal length means the whole object came back down from the store before playing.
        Waits.until(() -> played.length() == wav.length);
    }

    @Test
    public void scannedCodeGoesBackToThePage() throws Exception {
        open(BridgeWebViewActivity.class, null);
        send("nativeScan", "{}");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQCodeActivity2.class.getName(), scan.getComponent().getClassName());
        // Text the scanner view reports when the scan screen starts.
        QRCodeView.setTestScanText("https://app.example/sign?id=5");
        // The scan activity is built from the captured intent, and the looper is idled so that it
        // can deliver the scan and finish.
        ScanQCodeActivity2 camera = Robolectric.buildActivity(ScanQCodeActivity2.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        // receiveResult looks up the request code for this intent and delivers the camera's result
        // to the bridge activity's onActivityResult.
        shadowOf(activity).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("https://app.example/sign?id=5", answer("nativeScan").getAsJsonObject("data").get("text").getAsString());
    }

    @Test
    public void downloadOffWifiAsksFirstThenSavesTheFile() throws Exception {
        byte[] pdf = "%PDF-1.4 员工手册".getBytes("UTF-8");
        WebRoutes.putFile("/files/rule.pdf", pdf);
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "UCT/rule.pdf");
        // Removes a file left by an earlier run, which would otherwise pass the length check
        // without a download.
        saved.delete();
        open(BridgeWebViewActivity.class, null);
        send("downloadFile", "{\"serverId\":\"" + server + "files/rule.pdf\",\"fileType\":3,\"isShowProgressTips\":1}");
        // Under the test environment, the container first asks to confirm a download off Wi-Fi.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("下载 rule.pdf\n是否在非wifi环境下载?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.btn_dw).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof JustDownloadingDialog);
        // The wait needs both the full byte count on disk and the progress text at 100%, so it
        // does not pass while the dialog is still updating.
        Waits.until(() -> saved.length() == pdf.length && "下载进度:100%".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_tip)).getText().toString()));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadCancelledOrMissingSavesNothing() throws Exception {
        open(BridgeWebViewActivity.class, null);
        // Counts logged server requests so the test can show that cancelling made none.
        int before = StubServer.log.size();
        send("downloadFile", "{\"serverId\":\"" + server + "files/none.pdf\",\"fileType\":3,\"isShowProgressTips\":1}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(before, StubServer.log.size());
        // none.pdf is never registered on the stub server, so confirming the download ends in the
        // failure toast and leaves no file.
        send("downloadFile", "{\"serverId\":\"" + server + "files/none.pdf\",\"fileType\":3,\"isShowProgressTips\":1}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dw).performClick();
        Waits.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(android.os.Environment.getExternalStorageDirectory(), "UCT/none.pdf").exists());
    }

    @Test
    public void dataBuriedIsRecordedWithTheUser() throws Exception {
        open(BridgeWebViewActivity.class, null);
        ((CustomJavascriptInterface) web.getJavascriptInterface("ISANDNative")).CallApp(
                "{\"action\":\"dataBuried\",\"params\":{\"appName\":\"考勤\",\"name\":\"打卡\"}}");
        Waits.until(() -> StubServer.log.stream().anyMatch(r -> r.path.endsWith("ympBusinessRecord/add")));
        // reduce keeps the last matching request, which is the one this call produced.
        StubServer.Request r = StubServer.log.stream().filter(x -> x.path.endsWith("ympBusinessRecord/add")).reduce((a, b) -> b).get();
        // The record carries ymEmpCode (YM100), not empCode (E100).
        assertEquals("YM100", r.str("empCode"));
        assertEquals("上海网点", r.str("orgName"));
    }
}
