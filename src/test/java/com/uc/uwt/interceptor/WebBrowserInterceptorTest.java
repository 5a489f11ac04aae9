package com.uc.uwt.interceptor;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.sydenex.base.Waits;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.schedule.activity.StaffSelectActivity;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.video.activity.VideoDetailActivity;
import com.uc.uwt.R;
import com.uc.uwt.activity.DocReaderActivity;
import com.uc.uwt.activity.FWActivity;
import com.uc.uwt.activity.ImageBrowserActivity;
import com.uc.uwt.activity.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import stub.StubServer;
import stub.WebRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old container: the page calls js://uct?method=..., the interceptors answer with javascript:method(args). */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserInterceptorTest {
    private String server;
    private WebBrowserActivity activity;
    private ShadowWebView web;
    /**
     * The platform WebView that holds the client and receives the javascript: replies.
     */
    private android.webkit.WebView inner;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DeviceInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "");
        UserInfo user = new UserInfo();
        user.setEmpCode("E300");
        user.setEmpName("李四");
        // These two values come back from Hybrid.empCode in the form
        // "otherOrgIdStr:5,6@otherOrgId:5".
        user.setOtherOrgId(5);
        user.setOtherOrgIdStr("5,6");
        UserManager.getInstance().setUserInfo(user);
    }

    private void open(Class<? extends WebBrowserActivity> cls, Intent intent) {
        // The caller's intent is reused. url is filled in only when the caller left it out, but
        // appId 21 and the title are always written and override the caller's values.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        if (!intent.hasExtra("url")) intent.putExtra("url", server + "h5/old.html");
        activity = Robolectric.buildActivity(cls, intent.putExtra("appId", 21L).putExtra("title", "网点助手")).setup().get();
        inner = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.wv)).getView();
        web = shadowOf(inner);
    }

    private void page(String query) {
        // Calls the client directly, as a page navigation would. Extra arguments follow the method
        // after "&", for example "Hybrid.watermark&visible=1".
        inner.getWebViewClient().shouldOverrideUrlLoading(inner, "js://uct?method=" + query);
    }

    @Test
    public void pageAsksForUserAndOrgIds() {
        open(WebBrowserActivity.class, new Intent().putExtra("openAllAuth", true));
        assertEquals(server + "h5/old.html", web.getLastLoadedUrl());
        page("Hybrid.userInfo");
        // The reply calls a JavaScript function with the same name as the method, and the user
        // data is passed as a quoted string.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:Hybrid.userInfo(\""));
        assertTrue(web.getLastLoadedUrl().contains("E300"));
        page("Hybrid.empCode");
        assertEquals("javascript:Hybrid.empCode(\"otherOrgIdStr:5,6@otherOrgId:5\")", web.getLastLoadedUrl());
    }

    @Test
    public void onlyTheAppsGrantedInterceptorsAnswer() {
        ArrayList<Integer> auth = new ArrayList<>();
        // Only 1010 is granted. With it, userInfo gets no answer and the last loaded URL stays the
        // page, while watermark is still handled.
        auth.add(1010);
        open(WebBrowserActivity.class, new Intent().putIntegerArrayListExtra("authList", auth));
        page("Hybrid.userInfo");
        assertEquals(server + "h5/old.html", web.getLastLoadedUrl());
        View mark = activity.findViewById(R.id.rl_container2);
        page("Hybrid.watermark&visible=1");
        // visible=1 shows the watermark container and visible=0 hides it with GONE.
        assertEquals(View.VISIBLE, mark.getVisibility());
        page("Hybrid.watermark&visible=0");
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void statusBarColourOnlyOnATransparentBar() {
        open(WebBrowserActivity.class, new Intent().putExtra("openAllAuth", true).putExtra("transparentBar", true));
        page("setStatusBarColor&color=ff0000&statusBarMode=1");
        View bar = activity.findViewById(R.id.uwt_base_statusbar_view);
        // The page sends "ff0000" without alpha, and the bar ends up fully opaque red, 0xffff0000.
        assertEquals(0xffff0000, ((ColorDrawable) bar.getBackground()).getColor());
        page("closeWebview");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachmentsImagesAndNoticesOpenTheirScreens() {
        open(WebBrowserActivity.class, new Intent().putExtra("openAllAuth", true));
        page("attachment&arg1=制度&arg2=" + server + "files/a.pdf&title=制度");
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocReaderActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(server + "files/a.pdf", doc.getStringExtra("path"));
        // arg1 is the comma-separated list and arg2 the picture to show first. Its position in the
        // list, 1 here, becomes the index extra.
        page("photoBrowser&arg1=http://i/1.png,http://i/2.png&arg2=http://i/2.png");
        Intent img = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), img.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://i/1.png", "http://i/2.png"}, img.getStringArrayExtra("imageList"));
        assertEquals(1, img.getIntExtra("index", 0));
        page("navigation&type=2&id=88");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // id=88 with type=2 opens the video screen with 88 as the long extra videoId2.
        assertEquals(88L, video.getLongExtra("videoId2", 0));
        // The target URL keeps its own "?a=1" query because it contains no "&" that would split it
        // into another argument.
        page("Hybrid.jumpToCaiNiao&url=https://cn.example/p?a=1");
        Intent cn = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), cn.getComponent().getClassName());
        assertEquals("https://cn.example/p?a=1", cn.getStringExtra("url"));
        assertTrue(cn.getBooleanExtra("cn", false));
    }

    @Test
    public void meetingNotesAreSharedWithTheChosenStaff() {
        // No auth extras are passed; the share call still opens the staff picker.
        open(WebBrowserActivity.class, new Intent());
        page("Hybrid.shareSummary&id=N7");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaffSelectActivity.class.getName(), pick.getComponent().getClassName());
        DeptInfo who = new DeptInfo();
        who.setEmpCode("E301");
        ArrayList<DeptInfo> chosen = new ArrayList<>();
        chosen.add(who);
        // receiveResult matches the picker intent to its request code and returns result code 1
        // with the chosen staff under "data".
        shadowOf(activity).receiveResult(pick, 1, new Intent().putExtra("data", chosen));
        Waits.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server records the note id together with the empCodes it was shared to.
        assertEquals("[E301]", WebRoutes.sharedNotes.get("N7").toString());
    }

    @Test
    public void collectionPageHandlesBackWhenItUsesTheBridge() {
        open(WebBrowserActivity.class, new Intent().putExtra("interceptor", CollectionWebInterceptor.class.getName()));
        // The page first uses the bridge. After that, back goes to the page as
        // javascript:webViewBackButton() instead of closing the screen.
        page("Hybrid.userInfo");
        activity.onBackPressed();
        assertEquals("javascript:webViewBackButton()", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oaAppRegistersTheUserThenOpensThePushedPage() {
        // No url extra is given, so open adds the default page. The test then waits until the
        // pushed navigation_url is loaded and checks that the user was registered on the stub
        // server with empName.
        open(FWActivity.class, new Intent().putExtra("navigation_url", server + "oa/flow/9"));
        Waits.until(() -> (server + "oa/flow/9").equals(web.getLastLoadedUrl()));
        assertEquals("李四", WebRoutes.fwUsers.get("E300").get("empName").getAsString());
    }
}
