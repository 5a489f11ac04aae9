/*
 * Base fragment that implements BaseView and owns the cleanup of what attaches to it. A
 * BasePresenter registers itself here from its constructor, and onDestroy disposes every
 * presenter, unregisters from EventBus, dismisses the loading dialog and disposes DisposableHolder
 * entries keyed on this fragment. For progress it prefers an indicator inside the layout
 * (loadingView, or a view with id free_progress) and falls back to a lazily built CustomDialog.
 * The hidden flag is saved in onSaveInstanceState and reapplied in onCreate, so a recreated
 * fragment keeps its visibility. Click helpers throttle taps with RxView.
 */
package com.sydenex.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.comm.CustomDialog;
import com.sydenex.base.service.DisposableHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class BaseFragment extends Fragment implements BaseView {

    /**
     * Filled by BasePresenter constructors through attachPresenter and drained in onDestroy.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();

    /**
     * Optional in-layout indicator. When set it takes precedence over free_progress and over the
     * dialog in isLoading.
     */
    protected View loadingView;

    /**
     * Built on the first showLoadingDialog call and reused after that.
     */
    protected CustomDialog loadingDialog;

    @Override
    public void attachPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    /**
     * 获取颜色
     */
    protected int getColorRes(int resColor) {
        return getResources().getColor(resColor);
    }

    /**
     * 显示Toast
     */
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 显示加载的对话
     */
    public void showLoadingDialog(boolean canCancelable) {
        // The cancelable flag is fixed when the dialog is first built. A later call with a
        // different canCancelable reuses the existing dialog unchanged.
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this.getContext(), R.style.CustomDialog);
            loadingDialog.setCancelable(canCancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = loadingDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
            loadingDialog.setMessage("请稍后...");
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载过程
     */
    public void hideLoading() {
        // Hides only the in-layout indicators. dismissLoading also dismisses the dialog.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (getView() != null && getView().findViewById(R.id.free_progress) != null) {
            getView().findViewById(R.id.free_progress).setVisibility(View.GONE);
        }
    }
    
    /**
     * When loadingView exists, only its visibility counts. Otherwise only the dialog is checked,
     * and a visible free_progress reports false.
     */
    public boolean isLoading() {
        boolean ret = false;
        if(loadingView != null) {
            ret = loadingView.getVisibility() == View.VISIBLE;
        } else {
            ret = loadingDialog != null && loadingDialog.isShowing();
        }
        return ret;
    }

    /**
     * 显示加载中。。。
     */
    public boolean showLoadingView() {
        // Returns true if an in-layout indicator was shown, and false if the layout has neither
        // loadingView nor free_progress, which tells showProgress to fall back to the dialog.
        boolean needUseDefault = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            needUseDefault = true;
        } else {

            if (getView() != null && getView().findViewById(R.id.free_progress) != null) {
                getView().findViewById(R.id.free_progress).setVisibility(View.VISIBLE);
                needUseDefault = true;
            }
        }
        return needUseDefault;
    }

    /**
     * 加载缓冲中...
     */
    public void showProgress() {
        boolean needUseDefault = showLoadingView();
        if (!needUseDefault) {
            showLoadingDialog(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reapplies the saved hidden state through the fragment manager before super.onCreate.
        // Without this, a recreated fragment would show even if it was hidden.
        if (savedInstanceState != null) {
            //恢复之前隐藏或显示的状态
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        super.onCreate(savedInstanceState);
    }

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each presenter releases its DisposableHolder entries, keyed on the presenter itself.
        for (BasePresenter presenter : presenters) {
            presenter.dispose();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Releases disposables registered under this fragment as the key.
        DisposableHolder.getInstance().dispose(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page end and start are keyed by the simple class name, so onPause and onResume must
        // report the same name for the pair to match.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the flag that onCreate reads back under the same key.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        hideLoading();
    }

    public void callPhone(String phone, boolean direct) {
        Intent intent;
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission. ACTION_DIAL
        // only opens the dialer with the number filled in.
        if(direct) {
            intent = new Intent(Intent.ACTION_CALL);
        }else{
            intent = new Intent(Intent.ACTION_DIAL);
        }
        Uri data = Uri.parse("tel:"+phone);
        intent.setData(data);
        startActivity(intent);
    }

    protected String getStringById(int id) {
        return getResources().getString(id);
    }


    protected void bindClickToActivity(View view, final Class activityClass) {
        // throttleFirst passes the first click in each 200 ms window and drops the rest, so a
        // double tap opens one activity.
        RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(getContext(), activityClass);
            startActivity(intent);
        });
    }

    protected void bindClick(View view, Action1<Void> onClick) {
        bindClickWithInterval(view, onClick, 200);
    }

    protected void bindClickWithInterval(View view, Action1<Void> onClick, long millis) {
        RxView.clicks(view).throttleFirst(millis, TimeUnit.MILLISECONDS).subscribe(onClick);
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Requires the fragment to be attached, because getActivity() is dereferenced directly.
        // Alpha ranges from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void adjustViewHeight(View targetView, int viewId) {
        // Acts only when the host is a BaseActivity with a tinted status bar of positive height.
        // It then sizes the placeholder view to that height, for example 72 px, so content sits
        // below the status bar.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isStatusBarTinted() && baseActivity.getStatusBarHeight() > 0) {
                View titleBar = targetView.findViewById(viewId);
                if (titleBar != null) {
                    ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
                    layoutParams.height = baseActivity.getStatusBarHeight();
                    titleBar.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
