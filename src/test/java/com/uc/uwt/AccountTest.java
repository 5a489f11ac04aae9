/*
 * Drives the account screens end to end against the stub HTTP server and checks both what the
 * screens show and what the stub routes recorded. reset() points the app's domain at the stub,
 * clears every route table and leaves E001 logged in with a token the stub knows, so each test
 * starts from the same server and client state. The tests click through real activities and
 * fragments, wait on asynchronous replies with Waits.until, and then read static route fields such
 * as AppRoutes.accounts or AccountRoutes.grants to confirm that the server side changed. Some
 * tests first shape the server, for example by raising the published version, seeding a grant or
 * posting logins directly, to reach a branch the screens can't reach alone.
 */
package com.uc.uwt;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.Waits;
import com.sydenex.base.manager.UserManager;
import com.sydenex.store.fragment.HomeFragment;
import com.sydenex.base.util.MD5;
import com.uc.uwt.activity.*;
import com.uc.uwt.adapter.LoginPagerAdapter;
import com.uc.uwt.dialog.VersionUpdateDialog;
import com.uc.uwt.fragment.AuthManagerFragment;
import com.uc.uwt.fragment.PersonalFragment;
import com.uc.uwt.service.DownloadService;
import com.uc.uwt.utils.AppConfig;
import com.uc.uwt.utils.PhotoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stub.AccountRoutes;
import stub.AppRoutes;
import stub.ContactRoutes;
import stub.StoreRoutes;
import stub.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, about and update, push preferences, devices, passwords, avatar and authority. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UwtTestBase {

    @Before
    public void reset() throws Exception {
        // start() returns the stub's base address, which is also used as the prefix for direct
        // posts and for the expected avatar address; storing it as "app_domain" sends the app's
        // own requests to the stub.
        AppConfig.getInstance(app).set("app_domain", StubServer.start());
        AppRoutes.reset();
        ContactRoutes.reset();
        AccountRoutes.reset();
        // The published version matches the version the about screen shows as installed
        // ("版本2.6.4V"), so by default a version check finds nothing newer; tests raise it to reach
        // the update dialog.
        AppRoutes.latestVersion = "2.6.4";
        AppRoutes.enforce = "0";
        // The token is mapped to E001 on the server and set on the client, so authenticated
        // requests resolve to E001.
        AppRoutes.tokens.put("token-E001", "E001");
        UserManager.getInstance().getUserInfo().setTokenId("token-E001");
        AppConfig.getInstance(app).set("login state", "log_in");
    }

    private static void sheetItem(int index) {
        // The test reads the latest dialog's rows by ids counting up from 101, so index 1 looks up
        // id 102 and index 2 looks up id 103.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(101 + index));
    }

    /** The personal tab of the main screen, where settings, avatar and authority start. */
    private static PersonalFragment personal() {
        // Each call builds a new MainActivity, so state left on an earlier main screen isn't
        // shared.
        return personal(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static PersonalFragment personal(MainActivity main) {
        // Clicking the personal tab is what adds the PersonalFragment, so the search below only
        // finds it after the click; AssertionError if the tab never appeared.
        click(main.findViewById(R.id.ll_personal));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return (PersonalFragment) f;
        }
        throw new AssertionError("no personal tab");
    }

    private static String post(String path, String json) throws Exception {
        // Calls the stub directly, without the app, to put server state in place that the screens
        // under test only read.
        okhttp3.Request q = new okhttp3.Request.Builder().url(StubServer.start() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(q).execute()) {
            // try-with-resources closes the response, and body().string() reads the whole reply
            // before that.
            return r.body().string();
        }
    }

    @Test
    public void settingsClearsCacheOpensItsScreensAndLogsOut() throws Exception {
        // 2048 bytes under the cache's UCT folder make the screen show "2.00KB" (2048 / 1024 =
        // 2.00), and "0B" after the clear.
        File cached = new File(app.getCacheDir(), "UCT/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        PersonalFragment p = personal();
        click(p.getView().findViewById(R.id.ll_settings));
        SettingsActivity s = next(p.getActivity(), SettingsActivity.class);
        assertEquals("2.00KB", text(s, R.id.tv_local_data));
        click(s.findViewById(R.id.rl_local_data));
        // The action-sheet item that confirms the clear; the file must be gone and the size label
        // reset afterwards.
        sheetItem(1);
        assertFalse(cached.exists());
        assertEquals("0B", text(s, R.id.tv_local_data));
        // rows[i] must open screens[i], so the two arrays have to stay the same length and in the
        // same order.
        int[] rows = {R.id.rl_about, R.id.rl_devices, R.id.rl_modify_password, R.id.rl_notification};
        Class<?>[] screens = {AboutActivity.class, DevicesManageActivity.class, EditPasswordActivity.class, NotificationConfigActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(s.findViewById(rows[i]));
            assertEquals(screens[i].getName(), waitNext(s).getComponent().getClassName());
        }
        click(s.findViewById(R.id.tv_logout));
        // The logout confirm dialog's sure button; the tests then check the login screen starts,
        // the server recorded the logout, the saved login state flips to "log_out" and the cached
        // user is cleared.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        assertEquals(LoginActivity.class.getName(), waitNext(s).getComponent().getClassName());
        assertTrue(AppRoutes.loggedOut.contains("E001"));
        assertEquals("log_out", AppConfig.getInstance(app).get("login state"));
        assertNull(UserManager.getInstance().getUserInfo());
    }

    private static Dialog updateDialog() {
        // The check reply comes back asynchronously and other dialogs may show first, so it waits
        // until the latest dialog is both the update dialog and showing.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutFindsNewVersionDownloadsAndInstalls() {
        // "2.10.0" is newer than "2.6.4" only when parts are compared as numbers (10 > 6);
        // compared as strings it would sort lower, so this value checks the numeric comparison.
        AppRoutes.latestVersion = "2.10.0";
        // Allowing package installs keeps the install step from turning into a permission request.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // bindService for DownloadService then hands the activity a binder from a service actually
        // set up by Robolectric, so the download really runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        AboutActivity a = open(AboutActivity.class, null);
        assertEquals("版本2.6.4V", text(a, R.id.tv_version_info));
        click(a.findViewById(R.id.rl_check_version));
        Dialog update = updateDialog();
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_update_msg)).getText().toString());
        click(update.findViewById(R.id.btn_commit));
        Dialog downloading = ShadowDialog.getLatestDialog();
        TextView tip = downloading.findViewById(R.id.tv_progress_tip);
        // The progress tip reaches 100% only after the whole apk has been read from the stub.
        Waits.until(() -> "下载进度:100%".equals(tip.getText().toString()));
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must carry the apk MIME type and a content address from the app's
        // FileProvider authority.
        assertEquals("com.uc.uwt.fileProvider", install.getData().getAuthority());
        File apk = new File(Environment.getExternalStorageDirectory(), "UCT/2.10.0.apk");
        // The saved apk is named after the new version and must match the stub's apk byte for byte
        // in length.
        assertEquals(AccountRoutes.apk.length, apk.length());
    }

    @Test
    public void versionHistoryPagesTenAtATime() {
        AboutActivity a = open(AboutActivity.class, null);
        click(a.findViewById(R.id.tv_version_recoder));
        VersionListActivity v = next(a, VersionListActivity.class);
        RecyclerView rv = v.findViewById(R.id.rv);
        // The stub serves ten entries per page, newest first, so page one starts at entry 12.
        Waits.until(() -> rv.getAdapter().getItemCount() >= 10);
        assertEquals("修复已知问题12", ((TextView) row(rv, 0, R.id.content)).getText().toString());
        // Laying the list out down to position 10 is what makes the adapter ask for the next page;
        // the returned view isn't used.
        row(rv, 10, 0);
        Waits.until(() -> rv.getAdapter().getItemCount() >= 13);
        // With 13 entries (12 down to 0) the second page holds only 2, 1 and 0, so position 12 is
        // entry 0 and the list stops at 13.
        assertEquals("修复已知问题0", ((TextView) row(rv, 12, R.id.content)).getText().toString());
    }

    @Test
    public void pushPreferencesSwitchOneAndAll() {
        NotificationConfigActivity n = open(NotificationConfigActivity.class, null);
        RecyclerView rv = n.findViewById(R.id.rv_push_type);
        Waits.until(() -> rv.getAdapter().getItemCount() == 3);
        // The stub starts with no forbidden types, so every switch shows on.
        Switch second = (Switch) row(rv, 1, R.id.switch_notification);
        assertTrue(second.isChecked());
        // The whole row takes the click; turning the second type off adds UCT_SCHEDULE to E001's
        // forbidden set on the server.
        click(row(rv, 1, R.id.rl_switch));
        Waits.until(() -> !second.isChecked());
        assertTrue(AccountRoutes.forbidden.get("E001").contains("UCT_SCHEDULE"));
        click(n.findViewById(R.id.disable_tv));
        // The disable-all action forbids all three types at once.
        Waits.until(() -> AccountRoutes.forbidden.get("E001").size() == 3);
        NotificationConfigActivity again = open(NotificationConfigActivity.class, null);
        RecyclerView rv2 = again.findViewById(R.id.rv_push_type);
        // A new screen reads its state back from the server, so the first switch shows off only if
        // the change was saved there.
        Waits.until(() -> rv2.getAdapter().getItemCount() == 3 && !((Switch) row(rv2, 0, R.id.switch_notification)).isChecked());
    }

    @Test
    public void devicesListTheLoginsAndShowOne() throws Exception {
        // The password goes over as the MD5 of "123456", the stub's starting password.
        String login = "{\"userName\":\"E001\",\"password\":\"" + MD5.md5("123456") + "\",\"equipmentType\":\"android\",";
        post("user/loginV2.do", login + "\"equipmentNum\":\"A1\",\"equipmentName\":\"Pixel 8\"}");
        // A second device logging in for the same account is answered with type "2"; the SMS query
        // and check that follow register it, so the list then holds both devices.
        assertTrue(post("user/loginV2.do", login + "\"equipmentNum\":\"B2\",\"equipmentName\":\"Mate 60\"}").contains("\"type\":\"2\""));
        post("loginsms/queryV2", "{\"empCode\":\"E001\"}");
        post("loginsms/checkSmsV2", "{\"empCode\":\"E001\",\"equipmentNum\":\"B2\",\"code\":\"" + AppRoutes.smsCodes.get("E001") + "\"}");
        DevicesManageActivity d = open(DevicesManageActivity.class, null);
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        Waits.until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 2);
        TextView name = (TextView) row(rv, 1, R.id.tv_item_os);
        click(row(rv, 1, R.id.rl_item));
        DeviceInfoActivity info = next(d, DeviceInfoActivity.class);
        assertEquals(name.getText().toString(), text(info, R.id.tv_device_name));
        // The stub doesn't fix the order of devices, so row 1 may be either one; the screen must
        // only pass on the name of the row clicked.
        assertTrue(text(info, R.id.tv_device_name).matches("Pixel 8|Mate 60"));
        assertEquals("android", text(info, R.id.tv_device_type));
    }

    @Test
    public void changePasswordThenLogInAgain() {
        EditPasswordActivity e = open(EditPasswordActivity.class, null);
        fill(e, "123456", "Uwt#2468x", "Uwt#2468x");
        assertEquals(LoginActivity.class.getName(), waitNext(e).getComponent().getClassName());
        // The stub keeps only the MD5 of the password, under this account key.
        assertEquals(MD5.md5("Uwt#2468x"), AppRoutes.accounts.get("Portal//E001").passwordMd5);
    }

    private static void fill(EditPasswordActivity e, String old, String pwd, String again) {
        ((TextView) e.findViewById(R.id.et_old_pwd)).setText(old);
        ((TextView) e.findViewById(R.id.et_new_pwd_1)).setText(pwd);
        ((TextView) e.findViewById(R.id.et_new_pwd_2)).setText(again);
        // Fills the old, new and repeat fields before tapping confirm, so each case replaces all
        // three values.
        click(e.findViewById(R.id.btn_edit_passwoed_queding));
    }

    @Test
    public void passwordRulesAndWrongOldPassword() {
        EditPasswordActivity e = open(EditPasswordActivity.class, null);
        // Each case is old, new, repeat and the expected toast: an empty old password, "Ab#1" of
        // only 4 characters, two different new passwords, new equal to old, only lowercase
        // letters, the run "aaa", the run "123", and last a correct new password with the wrong
        // old one, which only the server rejects.
        String[][] cases = {{"", "x", "x", "请输入旧密码"}, {"123456", "Ab#1", "Ab#1", "密码长度不得少于8位"},
                {"123456", "Uwt#2468x", "Uwt#2468y", "两次填写密码不一致,请确认"}, {"Uwt#2468x", "Uwt#2468x", "Uwt#2468x", "新旧密码不可一致,请重新设置"},
                {"123456", "uwtuwtuwt", "uwtuwtuwt", "密码必须包含英文字母大写、小写，数字及特殊符号3种类型"},
                {"123456", "Uwt#aaa68", "Uwt#aaa68", "不允许出现三位以上重复字符"}, {"123456", "Uwt#12368", "Uwt#12368", "不允许出现三位以上正序或倒序的字母或者数字"},
                {"654321", "Uwt#2468x", "Uwt#2468x", "原密码错误"}};
        for (String[] c : cases) {
            fill(e, c[0], c[1], c[2]);
            toast(c[3]);
        }
        // Every case fails, so no screen may start and the stored password stays the MD5 of
        // "123456".
        assertNull(shadowOf(e).peekNextStartedActivity());
        assertEquals(MD5.md5("123456"), AppRoutes.accounts.get("Portal//E001").passwordMd5);
    }

    @Test
    public void resetPasswordFromLoginBySms() {
        // Clearing the cached user and resetting the manager makes the login screen act as if no
        // one is signed in.
        UserManager.getInstance().clearCacheUserInfo();
        UserManager.getInstance().reset();
        LoginActivity login = open(LoginActivity.class, null);
        ((LoginPagerAdapter) ((ViewPager) login.findViewById(R.id.vp_2_login)).getAdapter()).getLoginWays()[0].getAccountEdit().setText("E001");
        click(login.findViewById(R.id.tv_find_password));
        FindPasswordActivity1 f1 = next(login, FindPasswordActivity1.class);
        // The first reset step's button is found by its place in the layout rather than by id.
        click(findButton(f1));
        FindPasswordActivity2 f2 = next(f1, FindPasswordActivity2.class);
        // The phone number comes from the stub's record for E001 and is masked in the middle.
        assertEquals("138****0001", text(f2, R.id.et_tel_num));
        click(f2.findViewById(R.id.tv_get_code));
        // The code is sent asynchronously; the test waits until the stub has issued one.
        Waits.until(() -> AccountRoutes.resetCodes.containsKey("E001"));
        ((TextView) f2.findViewById(R.id.et_code)).setText("000000".equals(AccountRoutes.resetCodes.get("E001")) ? "111111" : "000000");
        // The wrong code is built to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        click(f2.findViewById(R.id.btn_next));
        toast("验证码错误");
        ((TextView) f2.findViewById(R.id.et_code)).setText(AccountRoutes.resetCodes.get("E001"));
        click(f2.findViewById(R.id.btn_next));
        FindPasswordActivity3 f3 = next(f2, FindPasswordActivity3.class);
        ((TextView) f3.findViewById(R.id.et_pwd1)).setText("New#Pass82");
        ((TextView) f3.findViewById(R.id.et_pwd2)).setText("New#Pass82");
        click(f3.findViewById(R.id.btn_submit));
        assertEquals(LoginActivity.class.getName(), waitNext(f3).getComponent().getClassName());
        // The new password must land on the server as its MD5 before the flow returns to the login
        // screen.
        assertEquals(MD5.md5("New#Pass82"), AppRoutes.accounts.get("Portal//E001").passwordMd5);
    }

    private static View findButton(Activity a) {
        // Takes the first child of the content frame, that is the layout's root, and returns its
        // last child, so the button has to stay last in that layout.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1);
    }

    /** Finds the screen a asked the system for (a picker, the cropper). */
    private static void started(Activity a, String action) {
        // Drains started intents in order until one has the action; intents passed on the way are
        // consumed, and the test fails naming the action if none matches.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) return;
        }
        fail(action);
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        File chosen = new File(app.getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            // A real 64 by 64 JPEG is written so that decoding the picked file and the cropped
            // file works.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        UserManager.getInstance().getUserInfo().setAvatar(chosen.getPath());
        // External storage is reported mounted so the crop output path can be used.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalFragment p = personal();
        click(p.getView().findViewById(R.id.user_icon));
        UserAvatarActivity a = next(p.getActivity(), UserAvatarActivity.class);
        click(a.findViewById(R.id.iv_more));
        // The action-sheet item that picks from the album, which starts ACTION_PICK.
        sheetItem(2);
        started(a, Intent.ACTION_PICK);
        // Hands back the picked file as the pick result; the screen answers it by starting the
        // system cropper.
        a.onActivityResult(222, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        started(a, "com.android.camera.action.CROP");
        new File(PhotoUtils.getCropPath()).getParentFile().mkdirs();
        // No cropper runs in the test, so the picked image is copied to the crop path before the
        // crop result arrives.
        java.nio.file.Files.copy(chosen.toPath(), new File(PhotoUtils.getCropPath()).toPath());
        a.onActivityResult(888, Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously; the screen sets its OK result only after it, with the
        // crop path in "headerPath".
        Waits.until(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertEquals(PhotoUtils.getCropPath(), shadowOf(a).getResultIntent().getStringExtra("headerPath"));
        String avatar = ContactRoutes.emps.get("E001").avatar;
        // The stub stores an avatar address under its own base plus "avatar/E001-".
        assertTrue(avatar.startsWith(StubServer.start() + "avatar/E001-"));
    }

    private static java.util.List<Fragment> tabs(AuthManagementActivity2 a) {
        // Only AuthManagerFragment pages count; the first is the app list, a second one appears
        // once a grant exists.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AuthManagerFragment).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void authorityDelegatedToAnEmployeeThenCancelled() {
        PersonalFragment p = personal();
        click(p.getView().findViewById(R.id.ll_auth));
        AuthManagementActivity m = next(p.getActivity(), AuthManagementActivity.class);
        click(m.findViewById(R.id.rl_1));
        AuthManagementActivity2 m2 = next(m, AuthManagementActivity2.class);
        // The department name arrives from the server, so the test waits for it before reading the
        // tabs.
        Waits.until(() -> text(m2, R.id.tv_dept).contains("信息技术部"));
        RecyclerView apps = (RecyclerView) tabs(m2).get(0).getView();
        Waits.until(() -> apps.getAdapter().getItemCount() == 3);
        // Row 1 of the three apps is the announcement-publishing app, passed on as "appName".
        click(row(apps, 1, R.id.tv_action));
        AuthActionActivity act = next(m2, AuthActionActivity.class);
        assertEquals("公告发布", act.getIntent().getStringExtra("appName"));
        RecyclerView emps = act.findViewById(R.id.recyclerView);
        Waits.until(() -> emps.getAdapter().getItemCount() >= 10);
        String code = ((TextView) row(emps, 0, R.id.tv_item_jobcode)).getText().toString();
        click(row(emps, 0, R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        // Accepting the grant finishes the picker, and the server stores the chosen employee's
        // code.
        Waits.until(act::isFinishing);
        assertEquals(code, AccountRoutes.grants.get(0).empCode);
        // Moves the main looper 100 ms ahead so delayed work on the management screen runs and the
        // granted tab can be added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Waits.until(() -> tabs(m2).size() == 2);
        RecyclerView granted = (RecyclerView) tabs(m2).get(1).getView();
        Waits.until(() -> granted.getAdapter().getItemCount() == 1);
        click(row(granted, 0, R.id.tv_action));
        // The grant row's action cancels it; the stub's grant list must then be empty.
        toast("已取消授权");
        assertTrue(AccountRoutes.grants.isEmpty());

        click(m.findViewById(R.id.rl_2));
        AuthManagementActivity3 m3 = next(m, AuthManagementActivity3.class);
        Switch s = m3.findViewById(R.id.s_auth);
        // rl_2 turns visible once the switch state has loaded, so the click isn't lost on a screen
        // still waiting for data.
        Waits.until(() -> m3.findViewById(R.id.rl_2).getVisibility() == View.VISIBLE);
        click(s);
        // The switch click must set entry 10 in the stub's scan-switch map to 1; getOrDefault
        // keeps the check from throwing before any entry exists.
        Waits.until(() -> AccountRoutes.scanSwitch.getOrDefault(10, 0) == 1);
    }

    @Test
    public void aboutUpToDateAndForcedUpdate() {
        AboutActivity a = open(AboutActivity.class, null);
        click(a.findViewById(R.id.rl_check_version));
        // With the default "2.6.4" published, the check finds nothing newer and also updates the
        // tips label.
        toast("当前已是最新版本");
        assertEquals("已是最新版本", text(a, R.id.tv_version_tips));
        AppRoutes.latestVersion = "2.7.0";
        AppRoutes.enforce = "1";
        // A new about screen is opened so its check runs against the forced "2.7.0" release.
        AboutActivity b = open(AboutActivity.class, null);
        click(b.findViewById(R.id.rl_check_version));
        Dialog update = updateDialog();
        // A forced update hides the cancel button and relabels commit as update now.
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.btn_commit)).getText().toString());
    }

    @Test
    public void switchesStayWhenNotificationsAreOffAndGrantsAreNotRepeated() {
        // With system notifications off the screen won't change a push type.
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NotificationConfigActivity n = open(NotificationConfigActivity.class, null);
        RecyclerView rv = n.findViewById(R.id.rv_push_type);
        Waits.until(() -> rv.getAdapter().getItemCount() == 3);
        click(row(rv, 0, R.id.rl_switch));
        assertTrue(((Switch) row(rv, 0, R.id.switch_notification)).isChecked());
        // Nothing reached the server, so E001 has no forbidden set at all.
        assertNull(AccountRoutes.forbidden.get("E001"));

        Intent i = new Intent().putExtra("appName", "考勤管理").putExtra("id", 1L).putExtra("orgId", 10);
        // Opens the employee picker directly, with the app id and org id a grant is made for.
        AuthActionActivity act = open(AuthActionActivity.class, i.setClass(app, AuthActionActivity.class));
        RecyclerView emps = act.findViewById(R.id.recyclerView);
        Waits.until(() -> emps.getAdapter().getItemCount() >= 10);
        AccountRoutes.Grant g = new AccountRoutes.Grant();
        g.appId = 1;
        g.orgId = 10;
        g.empCode = ((TextView) row(emps, 0, R.id.tv_item_jobcode)).getText().toString();
        // The seeded grant has the same app, org and employee as row 0, so the server sees the new
        // grant as a repeat.
        AccountRoutes.grants.add(g);
        click(row(emps, 0, R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept));
        toast("该员工已有此权限");
        // A repeated grant keeps the picker open and adds nothing to the stub.
        assertFalse(act.isFinishing());
        assertEquals(1, AccountRoutes.grants.size());
    }

    @Test
    public void unknownAccountCannotResetItsPassword() {
        // The account arrives as an intent extra and X999 isn't in the stub.
        FindPasswordActivity1 f1 = open(FindPasswordActivity1.class, new Intent(app, FindPasswordActivity1.class).putExtra("account", "X999"));
        click(findButton(f1));
        toast("账号不存在");
        assertNull(shadowOf(f1).peekNextStartedActivity());
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // 我的 for a site employee: the server's score and stars, both rankings, both balances; the tips show its rules.
    @Test
    public void siteEmployeeSeesScoreRankingsAndBalances() {
        UserManager.getInstance().getUserInfo().setOrgId(10);
        UserManager.getInstance().getUserInfo().setOrgType(30);
        PersonalFragment p = personal();
        View v = p.getView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The idle above runs delayed loads first; the score then comes from the stub for org 10.
        Waits.until(() -> "92.5".equals(shown(v, R.id.tv_score_value)));
        assertEquals(4f, ((com.idlestar.ratingstar.RatingStarView) v.findViewById(R.id.starView)).getRating(), 0);
        // Rankings and both balances are joined in one string so a single failure shows all four
        // values.
        assertEquals("第 2 名 / 共 4 人|第 1 名 / 共 3 人|12800.00|350.00", shown(v, R.id.tv_ranking_value) + "|" + shown(v, R.id.tv_ranking_2_value)
                + "|" + shown(v, R.id.tv_yue_e_value) + "|" + shown(v, R.id.tv_dong_jie_value));
        click(v.findViewById(R.id.iv_tips));
        // The tips popup's text must start with the quality-score rule.
        assertTrue(((TextView) shadowOf(p.getActivity().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_desc)).getText().toString().startsWith("质量分按近30天"));
    }

    // 切换机构 lists the employee's orgs, refuses the current one, switches, and the main screen reloads for the new org.
    @Test
    public void changeOrgListsRefusesCurrentSwitchesAndRestarts() {
        UserManager.getInstance().getUserInfo().setOrgId(10);
        UserManager.getInstance().getUserInfo().setOrgType(30);
        UserManager.getInstance().getUserInfo().setPassword("123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PersonalFragment p = personal(main.get());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Waiting for the score makes sure the personal tab has loaded before the change dialog
        // opens.
        Waits.until(() -> "92.5".equals(text(main.get(), R.id.tv_score_value)));
        click(p.getView().findViewById(R.id.ic_change));
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView orgs = dialog.findViewById(R.id.recycler_view);
        // Row 0 is the current org and row 1 the other org of E001.
        assertEquals("信息技术部|运维组", shown(row(orgs, 0, 0), R.id.tv_user_name) + "|" + shown(row(orgs, 1, 0), R.id.tv_user_name));
        click(row(orgs, 0, 0));
        click(dialog.findViewById(R.id.confirm));
        // Confirming the current org is refused with a toast and nothing changes.
        toast("请选择其他机构");
        click(row(orgs, 1, 0));
        click(dialog.findViewById(R.id.confirm));
        // Set before the main screen reloads, so the home menu it fetches for the new org starts
        // with item 7.
        StoreRoutes.added.put("E001", new ArrayList<>(Collections.singletonList(7L)));
        Intent restart = waitNext(main.get());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The stub must record the switch by moving E001 to org 102.
        assertEquals(102, ContactRoutes.emps.get("E001").orgId);
        // MainActivity is singleTask: the same screen gets the intent
        main.pause().newIntent(restart).resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // appMenus is static, so it is checked for the reloaded menu: two items with 7 first.
        Waits.until(() -> HomeFragment.appMenus != null && HomeFragment.appMenus.size() == 2 && HomeFragment.appMenus.get(0).getId() == 7);
        click(main.get().findViewById(R.id.ll_personal));
        // After the reload the personal tab must show the new department, its score and its
        // balance.
        Waits.until(() -> "部门: 运维组".equals(text(main.get(), R.id.tv_employee_dept_value)));
        Waits.until(() -> "88".equals(text(main.get(), R.id.tv_score_value)));
        assertEquals("5600.50", text(main.get(), R.id.tv_yue_e_value));
    }
}
