/*
 * Shows a single drop-down menu whose rows come from a caller-supplied adapter, held in one
 * process-wide instance. create inflates the menu layout, lists the adapter vertically with 30
 * pixels above each row, and builds a fresh focusable PopupWindow sized to its content. show then
 * anchors that window below a view. Calls must go create then show, since show does nothing while
 * no window exists.
 */
package com.sydenex.store.widget.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.R;

public class HomeMenuPopup {

    private PopupWindow popupWindow = null;

    public HomeMenuPopup create(Activity ctx, BaseQuickAdapter adapter) {
        CommonUtils.isSoftInputVisible(ctx);

        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_home_meu_layout, null);
        RecyclerView rvContent = view.findViewById(R.id.pw_recycler);
        rvContent.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                outRect.top = 30;
            }
        });
        rvContent.setAdapter(adapter);
        // Closes and forgets any window from an earlier create, so at most one menu is held at a
        // time.
        dismiss();
        final PopupWindow window = new PopupWindow(ctx);
        popupWindow = window;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the field only if it still holds this window, so dismissing an older
                // window cannot drop a newer one.
                if (popupWindow == window) {
                    popupWindow = null;
                }
            }
        });
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(view);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        return this;
    }
    /**
     * The nested holder class is loaded on first use, so the single instance is made lazily and
     * only once.
     */
    public static HomeMenuPopup getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static final HomeMenuPopup instance = new HomeMenuPopup();
    }

    private HomeMenuPopup() {

    }

    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view);
        }
    }
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Nulled even when the window was not showing, so a later show needs a new create first.
        popupWindow = null;
    }
}
