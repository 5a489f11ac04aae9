/*
 * Popup listing four filter options, with the one at selectedIndex drawn in the org_2 color.
 * Clicking any option dismisses it. Dismissal restores the activity's window alpha to 1 and asks
 * DisposableHolder to dispose whatever it holds for this popup.
 */
package com.sydenex.etc.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.etc.R;

public class FilterPopupWindow extends PopupWindow {

    private final BaseActivity activity;
    @BindView(2712)
    TextView tv_1;
    @BindView(2713)
    TextView tv_2;
    @BindView(2714)
    TextView tv_3;
    @BindView(2715)
    TextView tv_4;

    public FilterPopupWindow(BaseActivity activity, int selectedIndex) {
        super();
        this.activity = activity;
        //设置contentView
        View view = activity.getLayoutInflater().inflate(R.layout.view_filter, null);
        setContentView(view);
        // Binding must happen right after inflation, because the selectedIndex branch below reads
        // tv_1 to tv_4.
        ButterKnife.bind(this, view);
        setWidth(CommonUtils.dpToPx(activity, 100.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));

        setAnimationStyle(R.style.filterAnim);
        // This changes the soft input mode of the whole activity window, not just the popup, and
        // it stays changed after dismissal.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the alpha to fully opaque whichever way the popup was closed.
                FilterPopupWindow.this.activity.setWindowAlpha(1.0f);
                DisposableHolder.getInstance().dispose(FilterPopupWindow.this);
            }
        });

        // Only 0 to 3 highlight a row; any other value leaves every option in its default color.
        if (selectedIndex == 0) {
            tv_1.setTextColor(activity.getResources().getColor(R.color.org_2));
        } else if (selectedIndex == 1) {
            tv_2.setTextColor(activity.getResources().getColor(R.color.org_2));
        } else if (selectedIndex == 2) {
            tv_3.setTextColor(activity.getResources().getColor(R.color.org_2));
        } else if (selectedIndex == 3) {
            tv_4.setTextColor(activity.getResources().getColor(R.color.org_2));
        }
    }

    @OnClick(2712)
    public void onTv1(View v) {
        selectFilter(0);
    }

    @OnClick(2713)
    public void onTv2(View v) {
        selectFilter(1);
    }

    @OnClick(2714)
    public void onTv3(View v) {
        selectFilter(2);
    }

    @OnClick(2715)
    public void onTv4(View v) {
        selectFilter(3);
    }

    /**
     * The index is not used here; the call only dismisses, which runs the dismiss listener.
     */
    public void selectFilter(int index) {
        dismiss();
    }
}
