/*
 * Supplies shared screen behaviour for subclasses: a loading indicator that prefers an in-layout
 * view with id free_progress and falls back to a dialog built on first use, transparent status-bar
 * handling with a height lookup through the platform's internal dimen resource, keyboard helpers,
 * and throttled click bindings. onCreate reads appId, url and title from the launching Intent
 * before calling super, and getPageUrl and getAppId expose them only when both a title and a
 * non-zero appId are present. On each resume three storage and phone-state permissions are
 * checked, and unless skipPermissionCheck is set a missing one finishes every tracked screen and
 * exits the process.
 */
package com.sydenex.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.github.dfqin.grantor.PermissionsUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.comm.CustomDialog;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Base screen: each instance registers in a shared static stack in onCreate and leaves it in
 * finish or onDestroy. Presenters are disposed on destroy, and pages are reported to analytics on resume and
 * pause.
 */
public class BaseActivity extends BaseBehaviorRecordActivity implements BaseView {
    /**
     * Ordered oldest to newest, so the last element counts as the top screen; the writes in this
     * class synchronize on the list itself.
     */
    protected static final List<BaseActivity> activityStack = new LinkedList<>();
    /**
     * Built by the first showLoadingDialog call and reused afterwards, so the cancelable flag
     * passed on that first call is the one that sticks.
     */
    protected CustomDialog loadingDialog;
    /**
     * Set once setImmersiveStatusBar has applied the transparent style, so later calls to it do
     * nothing.
     */
    public boolean statusBarTinted;
    /**
     * Filled in by adjustStatusBarPadding and stays 0 if its reflective lookup fails.
     */
    public int statusBarHeight;
    /**
     * When true, onResume skips the permission check that would otherwise close every screen and
     * exit.
     */
    protected boolean skipPermissionCheck;
    public final String activityName = this.getClass().getSimpleName();
    /**
     * Filled by attachPresenter; duplicates are kept, so a presenter attached twice is disposed
     * twice.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();

    /**
     * Read from the "appId" extra in onCreate, defaulting to 0 when absent; 0 makes getPageUrl and
     * getAppId return null.
     */
    protected long appId;//应用id
    private String url;//应用url
    protected String title;//应用title

    /**
     * Finishes every registered screen in stack order, oldest first.
     */
    public static void finishAll() {
        List<BaseActivity> copy;
        synchronized (activityStack) {
            copy = new ArrayList<>(activityStack);
        }

        // finish() removes from the stack, so iterate over a copy
        for (BaseActivity b : copy) {
            b.finish();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later adds and removes.
     */
    public static List<BaseActivity> getActivityStack() {
        return activityStack;
    }

    /**
     * 拿到最顶部的activity
     *
     */
    public static BaseActivity getTopActivity() {
        // Returns null when no screen is registered, otherwise the most recently added entry.
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }


    /**
     * Called from both finish and onDestroy; the contains check makes the second call a no-op once
     * the entry is gone.
     */
    private void removeFromStack() {

        if (activityStack.contains(this)) {
            synchronized (activityStack) {
                activityStack.remove(this);
            }
        }

    }


    /**
     * Same window flags as applyStatusBarStyle, but guarded by statusBarTinted so the style is
     * applied at most once per instance, and only on API 21 and above where setStatusBarColor
     * exists.
     */
    public void setImmersiveStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !statusBarTinted) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusBarTinted = true;
        }
    }

    /**
     * 设置全屏和透明状态栏
     */

    protected void applyStatusBarStyle() {
        // Unlike setImmersiveStatusBar this reapplies the style on every call and leaves
        // statusBarTinted untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Returns whether the layout contains a free_progress view; true means it was made visible and
     * no dialog is needed.
     */
    public boolean showFreeProgressView() {
        View freeProgressView = findViewById(R.id.free_progress);
        if (freeProgressView != null) {
            freeProgressView.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    public void showProgress() {
        // The dialog is used only when the layout has no free_progress view, and the cancelable
        // value takes effect only if this call creates the dialog.
        if (!showFreeProgressView()) {
            showLoadingDialog(true);
        }
    }


    @Override
    public void dismissLoading() {
        // Hides both indicators regardless of which one showProgress chose, so it can be called
        // when neither is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        hideFreeProgress();
    }

    public void showSoftInput(EditText editText) {
        // Focus moves to editText first; toggleSoftInput flips the keyboard state rather than only
        // showing it.
        if (getAppCompatActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                editText.requestFocus();
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Sizes the view with id statusBarId to the status-bar height so content under the transparent
     * bar is pushed down; nothing happens when the layout lacks that view.
     */
    public void adjustStatusBarPadding(int statusBarId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setImmersiveStatusBar();
            try {
                // Reads the status_bar_height field of the internal dimen class by reflection to
                // get a resource id, then resolves it to pixels; any failure is printed and leaves
                // statusBarHeight unchanged.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A positive height is used as is; otherwise the view falls back to 20dp converted
            // through CommonUtils.dpToPx.
            if (findViewById(statusBarId) != null && statusBarHeight > 0) {
                View mStatusBar = findViewById(statusBarId);
                ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
                layoutParams.height = statusBarHeight;
                mStatusBar.setLayoutParams(layoutParams);
            } else if (findViewById(statusBarId) != null) {
                View mStatusBar = findViewById(statusBarId);
                ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
                layoutParams.height = CommonUtils.dpToPx(this, 20.0F);
                mStatusBar.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void finish() {
        // The stack entry is dropped here, on finish, and also in onDestroy if still present.
        super.finish();
        removeFromStack();
    }

    /**
     * Creates the dialog once with centred gravity and a fixed wait message; later calls just show
     * the same dialog again.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this, R.style.CustomDialog);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            Window win = loadingDialog.getWindow();
            if (win != null) {
                win.setGravity(Gravity.CENTER);
            }
            loadingDialog.setMessage("请稍后...");
        }
        loadingDialog.show();
    }

    /**
     * 显示toast
     *
     */
    public void showToast(String msg) {
        // A Toast must be created on a thread with a Looper, so calls from other threads are
        // posted to the UI thread.
        if (isMainThread()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate runs, so getTopActivity already returns this screen
        // during the rest of creation.
        synchronized (activityStack) {
            activityStack.add(this);
        }
        Intent intent = getIntent();

        // Missing extras give appId 0 and a null url and title, which getPageUrl and getAppId
        // treat as no app context.
        appId = intent.getLongExtra("appId", 0);
        url = getIntent().getStringExtra("url");
        title = intent.getStringExtra("title");

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Also leaves the stack here when the screen is destroyed without finish, e.g. on a
        // configuration change.
        super.onDestroy();
        removeFromStack();
        for (BasePresenter presenter : presenters) {
            presenter.dispose();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Asks DisposableHolder to dispose whatever it holds for this screen.
        DisposableHolder.getInstance().dispose(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The page name is the runtime subclass's simple name, the same one onResume reports, so
        // start and end events pair up.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);

        // Missing any one of the three permissions triggers the exit; System.exit runs right after
        // finishAll queues the finishes, ending the process without waiting for them.
        if (!PermissionsUtil.hasPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}) && !skipPermissionCheck) {
            finishAll();
            System.exit(0);
        }
    }

    @Override
    public String getPageUrl() {

        // Both a title and a non-zero appId are needed; e.g. appId 5 with a null title still
        // yields null.
        if (title == null || appId == 0) {
            return null;
        }
        // Compares getLocalClassName, the package-relative class name, ignoring case; a match
        // hides the url.
        if ("com.uc.uwt.activity.WebBrowserActivity".equalsIgnoreCase(getAppCompatActivity().getLocalClassName())) {
            return null;
        } else {
            return url;
        }
    }

    @Override
    public Long getAppId() {
        // Applies the same checks as getPageUrl but returns the boxed appId.
        if (title == null || appId == 0) {
            return null;
        }
        if ("com.uc.uwt.activity.WebBrowserActivity".equalsIgnoreCase(getAppCompatActivity().getLocalClassName())) {
            return null;
        } else {
            return appId;
        }
    }


    /**
     * Returns this; the helpers in this class that need an activity or Context go through it.
     */
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }


    /**
     * Unlike adjustStatusBarPadding, this returns the height without storing it and falls back to
     * 20dp when reflection fails.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = CommonUtils.dpToPx(this, 20.0F);
        }
        return statusBarHeight;
    }

    public void hideFreeProgress() {
        // No-op when the layout has no free_progress view.
        if (findViewById(R.id.free_progress) != null) {
            findViewById(R.id.free_progress).setVisibility(View.GONE);
        }
    }

    public boolean isStatusBarTinted() {
        return statusBarTinted;
    }

    public boolean isMainThread() {
        // Compares threads directly; showToast uses it to decide whether to post.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void attachPresenter(BasePresenter presenter) {
        // Presenters are only added, never removed, and stay until onDestroy disposes them.
        presenters.add(presenter);
    }

    public void hideKeyboard(IBinder token) {
        // A null InputMethodManager makes this a no-op.
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null)
            mInputMethodManager.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 1.0 is fully opaque and 0.0 fully transparent, applied to the whole window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * throttleFirst passes the first click and drops any others within the next 200ms, so a double
     * tap starts target only once.
     */
    protected void bindClickToStart(View v, Class target) {
        RxView.clicks(v)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) event -> startActivity(new Intent(BaseActivity.this.getAppCompatActivity(), target)));
    }

    protected void bindClick(View v, Action1<Void> onClick) {
        // Uses the same 200ms throttle window as bindClickToStart.
        bindClickWithDelay(v, onClick, 200);
    }

    /**
     * delay is the throttle window in milliseconds.
     */
    protected void bindClickWithDelay(View v, Action1<Void> onClick, long delay) {
        RxView.clicks(v)
                .throttleFirst(delay, TimeUnit.MILLISECONDS)
                .subscribe(onClick);
    }

    public void hideEditTextKeyboard(EditText editText) {
        // Uses the EditText's own window token to close the keyboard.
        InputMethodManager imm = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
