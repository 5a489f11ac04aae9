/*
 * Bottom popup menu for urging on a schedule, with urge-all, custom and cancel options. It is
 * configured through chainable setters and shown with showAtBottom. The activity window is dimmed
 * from construction until dismissal, which restores full opacity.
 */
package com.sydenex.schedule.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;

/**
 * 日程日程催办弹出菜单
 */
public class UrgePopupWindow extends PopupWindow {

    private final BaseActivity activity;
    private final View contentView;
    private IClickListener clickListener;

    public UrgePopupWindow(BaseActivity activity) {
        this.activity = activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.popup_urge, null);
        // A non-null background together with focusable and outside-touchable lets taps outside
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setContentView(contentView);
        setOutsideTouchable(true);
        setWidth(CommonUtils.getScreenWidth(activity));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dimming starts at construction, not at show, and lasts until the dismiss listener below
        // resets it.
        activity.setWindowAlpha(0.8f);
        setAnimationStyle(com.sydenex.video.R.style.AnimBottom);

        setOnDismissListener(() -> activity.setWindowAlpha(1.0f));

        setTouchable(true);

        // Each option notifies the listener, if one is set, and then dismisses; cancel only
        // dismisses.
        contentView.findViewById(R.id.tv_urge_all).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onUrgeAll();
            }
            dismiss();
        });
        contentView.findViewById(R.id.tv_urge_custom).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCustom();
            }
            dismiss();
        });
        contentView.findViewById(R.id.tv_urge_cancel).setOnClickListener(v -> dismiss());
    }

    public UrgePopupWindow setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Shows or hides the urge-all option together with its divider line, and returns this for
     * chaining.
     */
    public UrgePopupWindow setAllOptionVisible(boolean isVisible) {
        if (isVisible) {
            contentView.findViewById(R.id.tv_urge_all).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_urge_all_line).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.tv_urge_all).setVisibility(View.GONE);
            contentView.findViewById(R.id.view_urge_all_line).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Anchored to the decor view, so the screen-wide popup sits at the bottom of the whole window.
     */
    public void showAtBottom() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface IClickListener {
        void onUrgeAll();

        void onCustom();
    }
}
