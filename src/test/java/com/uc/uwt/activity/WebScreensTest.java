/*
 * Tests the screens the H5 containers open, each built directly with Robolectric against
 * StubServer and WebRoutes, whose files, tokens and request log the tests set and read. setUp
 * takes the server's base URL and resets the routes. It also sets the app_domain config that the
 * video test expects as its referer, and mounts external storage so saving an image can write. The
 * web view tests read the last loaded URL from the Android WebView under the SDK view. The other
 * tests check toasts, dialogs, popups, files on disk and what WWAPIFactory records as sent.
 */
package com.uc.uwt.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.base.Waits;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.util.MD5;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.uc.uwt.R;
import com.uc.uwt.UwtTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stub.StubServer;
import stub.WebRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the H5 containers open: YM portal, document reader, image browser, QR scan, video, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebScreensTest extends UwtTestBase {
    private String server;

    @Before
    public void setUp() throws Exception {
        // The returned address prefixes every file URL the tests build.
        server = StubServer.start();
        WebRoutes.reset();
        AppConfig.getInstance().putString("app_domain", "https://app.example/");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String loaded(com.tencent.smtt.sdk.WebView w) {
        // The SDK view wraps an android.webkit.WebView, whose shadow records the last URL loaded.
        return shadowOf((android.webkit.WebView) w.getView()).getLastLoadedUrl();
    }

    @Test
    public void ymPortalSignsOnWithTheTokenTheOaIssued() throws Exception {
        YMServiceActivity a = Robolectric.buildActivity(YMServiceActivity.class, new Intent().putExtra("title", "云帆OA")).setup().get();
        assertEquals("云帆OA", a.tv_title.getText().toString());
        // frames come and go: once the bottom space has its size, they lay nothing out any more
        View root = a.getWindow().getDecorView();
        int[] layouts = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames, about one second; the counter is cleared at frame 40, so the
        // assertion below needs the last 20 frames to pass with no global layout.
        for (int frame = 0; frame < 60; frame++) {
            if (frame == 40) layouts[0] = 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        assertEquals(0, layouts[0]);
        Waits.until(() -> loaded(a.mWebView) != null);
        // The sign-on URL carries ym plus the employee code as work code, and the token WebRoutes
        // issued for that work code.
        assertEquals(BaseService1.oaBaseUrl + "ymdd/ssoLogin?workcode=ymE001&accesstoken=" + WebRoutes.ymTokens.get("ymE001") + "&type=app", loaded(a.mWebView));
        assertTrue(com.sydenex.store.HomeJobsTest.page(loaded(a.mWebView)).contains("<h1>亿米OA</h1><p>张伟（E001）"));
    }

    @Test
    public void ymUnknownEmployeeGetsNoTokenAndBackLeaves() throws Exception {
        // X9 has no token in WebRoutes, so none is issued.
        UserManager.getInstance().getUserInfo().setYmEmpCode("X9");
        YMServiceActivity a = Robolectric.buildActivity(YMServiceActivity.class).setup().get();
        Waits.until(() -> loaded(a.mWebView) != null);
        assertTrue(WebRoutes.ymTokens.isEmpty());
        // Concatenating the null token puts the text null into the URL; the URL itself is the
        // failure message.
        assertTrue(loaded(a.mWebView), loaded(a.mWebView).endsWith("workcode=ymX9&accesstoken=null&type=app"));
        assertTrue(com.sydenex.store.HomeJobsTest.page(loaded(a.mWebView)).contains("令牌无效"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private DocReaderActivity doc(String path) {
        // The path extra is the full URL, server base plus the relative path.
        return Robolectric.buildActivity(DocReaderActivity.class, new Intent().putExtra("path", server + path).putExtra("title", "制度")).setup().get();
    }

    @Test
    public void documentIsDownloadedOnceThenReadFromTheCache() {
        WebRoutes.putFile("/files/handbook.txt", "员工手册第一章".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Two openings of the same URL; the request log below must show one fetch, so the second
        // read comes from the cache.
        for (int i = 0; i < 2; i++) {
            DocReaderActivity a = doc("files/handbook.txt");
            assertEquals("制度", a.tv_title.getText().toString());
            TextView page = (TextView) a.tbsReaderView.getChildAt(0);
            Waits.until(() -> page.getText().toString().contains("员工手册第一章"));
            // The page begins with the cache file name: the MD5 of the full URL with the extension
            // kept.
            assertTrue(page.getText().toString().startsWith(MD5.md5(server + "files/handbook.txt") + ".txt"));
            a.finish();
        }
        assertEquals(1, StubServer.log.stream().filter(r -> r.path.endsWith("files/handbook.txt")).count());
    }

    @Test
    public void missingOrUnreadableDocumentsSaySo() {
        DocReaderActivity a = doc("files/none.docx");
        // No file is registered at this path; the screen shows the error toast and closes.
        Waits.until(a::isFinishing);
        assertEquals("打开文档出错了", ShadowToast.getTextOfLatestToast());
        WebRoutes.putFile("/files/pack.zip", new byte[]{1, 2});
        doc("files/pack.zip");
        // Each poll advances the main looper by one second, so delayed posts run and the dialog
        // can appear.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        assertEquals("文件预览插件版本过低，需要更新重启", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private ImageBrowserActivity images(String... urls) {
        // The index extra points at the last URL, so the pager opens on it.
        return Robolectric.buildActivity(ImageBrowserActivity.class, new Intent().putExtra("imageList", urls).putExtra("index", urls.length - 1)).setup().get();
    }

    @Test
    public void longPressedImageIsSavedToTheGallery() {
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        WebRoutes.putFile("/img/1.png", png);
        WebRoutes.putFile("/img/2.png", png);
        ImageBrowserActivity a = images(server + "img/1.png", server + "img/2.png");
        assertEquals(1, a.viewPager.getCurrentItem());
        // One indicator per image.
        assertEquals(2, a.linearLayout.getChildCount());
        a.viewPager.getChildAt(0).findViewById(R.id.zoompicview).performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.item_popupwindows_TextView2));
        Waits.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = server + "img/2.png";
        // The saved file lies under uwt in external storage, named from the MD5 of the current
        // item's URL.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "uwt/" + MD5.md5(url) + ".png").length() > 0);
    }

    @Test
    public void imageBrowserRules() {
        // An empty list closes the screen at once.
        assertTrue(images().isFinishing());
        ImageBrowserActivity a = images(server + "img/9.png");
        // Denied after setup, so the permission check happens at the long press below, and no menu
        // appears.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A single image shows no indicators.
        assertEquals(View.GONE, a.linearLayout.getVisibility());
        View page = a.viewPager.getChildAt(0).findViewById(R.id.zoompicview);
        page.performLongClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
        page.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanWithoutTheCameraSaysSoAndTheLightToggles() {
        QRCodeView.setTestScanText("code");
        ScanQCodeActivity2 a = Robolectric.buildActivity(ScanQCodeActivity2.class).setup().get();
        // Idling runs the posted camera start, which raises the error toast while the screen stays
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打开相机出错", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        TextView light = a.findViewById(R.id.tv_flashlight);
        click(light);
        assertEquals("关闭照明", light.getText().toString());
    }

    @Test
    public void attachedVideoPlaysWithTheRefererThenCloses() {
        String url = server + "files/intro.mp4";
        DataSource[] asked = new DataSource[1];
        // The provider records the data source the player asks for and answers with a 3000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            asked[0] = ds;
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("url", url)).setup().get();
        // The fake surface holder never creates a surface, so its callbacks are fired by hand to
        // start playback.
        for (SurfaceHolder.Callback cb : shadowOf(a.videoView).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(a.videoView.getHolder());
        }
        // The referer header is the app_domain set in setUp.
        assertEquals(DataSource.toDataSource(app, Uri.parse(url), Collections.singletonMap("referer", "https://app.example/")), asked[0]);
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, a.mImage.getVisibility());
        // Completion shows the cover image again and closes the screen.
        shadowOf(a.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, a.mImage.getVisibility());
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareGoesToWeComOnceInstalled() {
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
        LinearLayout items = (LinearLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        click(items.getChildAt(0));
        assertEquals("您的设备没有安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cleared so the assertNull below shows that the refused share sent nothing.
        WWAPIFactory.lastSentMessage = null;
        click(items.getChildAt(2));
        assertEquals("您的设备没有安装企业微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(WWAPIFactory.lastSentMessage);
        PackageInfo ww = new PackageInfo();
        ww.packageName = WWAPIFactory.WW_PACKAGE;
        // Registering a package under WW_PACKAGE is enough for the same item to send the link.
        shadowOf(app.getPackageManager()).installPackage(ww);
        click(items.getChildAt(2));
        WWMediaLink link = (WWMediaLink) WWAPIFactory.lastSentMessage;
        assertEquals(ShareActivity.shareUrl, link.webpageUrl);
        assertEquals("星桥", link.title);
    }
}
