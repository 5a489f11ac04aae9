/*
 * FrameLayout that infers whether the soft keyboard is showing, and its height, on every global
 * layout pass. It does this by comparing the display height with the bottom of the window's
 * visible frame. A listener registered in the constructor updates this view's fields and forwards
 * every result to the optional KeyboardLayoutListener. release drops that listener and unregisters
 * the layout listener. The view needs an Activity context, because the callback casts getContext
 * to Activity.
 */
package com.sydenex.base.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 键盘布局
 */

public class KeyboardLayout extends FrameLayout{

    /**
     * 键盘高度
     */
    private int keyboardHeight = 0;

    /**
     * 键盘是否已显示
     */
    private boolean keyboardShowing;

    /**
     * 键盘状态变化监听
     */
    KeyboardOnGlobalChangeListener globalChangeListener;

    /**
     * 键盘监听回调
     */
    private KeyboardLayoutListener listener;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardLayoutListener getKeyboardListener() {
        return listener;
    }

    public KeyboardLayout(@NonNull Context context) {
        this(context, null,0);
    }

    public KeyboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        globalChangeListener = new KeyboardOnGlobalChangeListener();
        // Registered at construction, so measurement starts with the first layout; release
        // detaches it.
        getViewTreeObserver().addOnGlobalLayoutListener(globalChangeListener);
    }


    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        // removeOnGlobalLayoutListener exists only from API 16. On older versions only the
        // callback is cleared.
        if (Build.VERSION.SDK_INT > 15) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalChangeListener);
        }
    }


    /**
     * 键盘监听
     */
    public interface KeyboardLayoutListener {
        /**
         * 键盘状态变更
         * @param keyboardShowing 是否显示
         * @param keyboardHeight 键盘高度
         */
        void onKeyboardChanged(boolean keyboardShowing, int keyboardHeight);
    }


    /**
     * 键盘状态变化监听
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * 屏幕高度
         */
        int screenHeight=0;

        public KeyboardOnGlobalChangeListener() {

        }

        /**
         * 获取屏幕高度
         * @return 屏幕高度
         */
        private int getScreenHeight() {
            if (screenHeight>0) {
                return screenHeight;
            }

            // Cached after the first non-zero read, so later calls keep that first height.
            screenHeight = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            return screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            int screenHeight = getScreenHeight();
            Rect rect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Example: a screen height of 2000 with the visible frame ending at 1200 gives 800.
            // That is above 2000/5 = 400, so the keyboard counts as showing.
            int keyboardHeight = screenHeight - rect.bottom;
            boolean keyboardShowing = false;

            if (Math.abs(keyboardHeight) > screenHeight/5) {
                keyboardShowing = true; // 超过屏幕五分之一则表示弹出了键盘
                // Updated only while the keyboard shows, so getKeyboardHeight keeps the last shown
                // height after it hides. The listener still receives the raw difference every
                // time.
                KeyboardLayout.this.keyboardHeight = keyboardHeight;
            }
            KeyboardLayout.this.keyboardShowing = keyboardShowing;

            // Fires on every layout pass, not only when the state changes.
            if (listener != null) {
                listener.onKeyboardChanged(keyboardShowing, keyboardHeight);
            }

        }
    };
}
