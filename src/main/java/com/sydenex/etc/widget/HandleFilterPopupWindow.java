/*
 * Full-width popup for choosing a type (1 to 3) and an h option (1 or 2), with 0 meaning none. The
 * choices live in typeIndex and hIndex, and the matching TextViews are marked selected. Confirm
 * dismisses the popup and passes both values to applyFilter. Any dismissal disposes what
 * DisposableHolder keeps for this popup, then calls onDismissed. In modes 0 and 2, the tv_1 and
 * ll_h views are hidden.
 */
package com.sydenex.etc.widget;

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
import com.sydenex.etc.R;

public class HandleFilterPopupWindow extends PopupWindow {

    @BindView(2712)
    TextView tv_1;
    @BindView(2740)
    TextView tv_h_1;
    @BindView(2741)
    TextView tv_h_2;
    @BindView(2778)
    TextView tv_type_1;
    @BindView(2779)
    TextView tv_type_2;
    @BindView(2780)
    TextView tv_type_3;
    @BindView(2448)
    View ll_h;
    /**
     * 0 means no type is chosen; the click handlers set 1, 2 or 3.
     */
    private int typeIndex = 0;
    private int hIndex;
    /**
     * mode and flag only affect which views are hidden and the h value that onClear restores.
     */
    private final int mode;
    private final boolean flag;

    public HandleFilterPopupWindow(BaseActivity activity, int typeIndex, int hIndex, int mode, boolean flag) {
        super();
        this.typeIndex = typeIndex;
        this.hIndex = hIndex;
        this.mode = mode;
        this.flag = flag;

        //设置contentView
        View view = activity.getLayoutInflater().inflate(R.layout.view_handle_filter, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                DisposableHolder.getInstance().dispose(HandleFilterPopupWindow.this);
                onDismissed();
            }
        });

        // Calling the click handlers with a null view replays the initial choice, so the selected
        // state and the index match. Values outside the handled range leave nothing selected but
        // are kept as passed.
        if (typeIndex == 1) {
            onType1(null);
        } else if (typeIndex == 2) {
            onType2(null);
        } else if (typeIndex == 3) {
            onType3(null);
        }

        if (hIndex == 1) {
            onH1(null);
        } else if (hIndex == 2) {
            onH2(null);
        }

        if (mode == 2 || mode == 0) {
            tv_1.setVisibility(View.GONE);
            ll_h.setVisibility(View.GONE);
        }
    }

    @OnClick(2566)
    public void onRl2(View v) {

    }

    @OnClick(2721)
    public void onClear(View v) {
        tv_h_1.setSelected(false);
        tv_h_2.setSelected(false);
        tv_type_1.setSelected(false);
        tv_type_2.setSelected(false);
        tv_type_3.setSelected(false);
        typeIndex = 0;
        // In modes 0 and 2 the h row is hidden, so clear falls back to a fixed h value instead of
        // none: mode 2 with flag true gives hIndex 2, with flag false 1; other modes give 0.
        if (mode == 0 || mode == 2) {
            if (flag) {
                hIndex = 2;
            } else {
                hIndex = 1;
            }
        } else {
            hIndex = 0;
        }
    }

    @OnClick(2722)
    public void onConfirm(View v) {
        // The window closes first and then applyFilter gets the current pair; choosing the third
        // type in mode 1 with no h picked passes 3 and 0.
        dismiss();
        applyFilter(typeIndex, hIndex);
    }

    @OnClick(2740)
    public void onH1(View v) {
        // The two h options are exclusive; selecting one clears the other.
        tv_h_1.setSelected(true);
        tv_h_2.setSelected(false);
        hIndex = 1;
    }

    @OnClick(2741)
    public void onH2(View v) {
        tv_h_1.setSelected(false);
        tv_h_2.setSelected(true);
        hIndex = 2;
    }

    @OnClick(2778)
    public void onType1(View v) {
        tv_type_1.setSelected(true);
        tv_type_2.setSelected(false);
        tv_type_3.setSelected(false);
        typeIndex = 1;
    }

    @OnClick(2779)
    public void onType2(View v) {
        tv_type_1.setSelected(false);
        tv_type_2.setSelected(true);
        tv_type_3.setSelected(false);
        typeIndex = 2;
    }

    @OnClick(2780)
    public void onType3(View v) {
        tv_type_1.setSelected(false);
        tv_type_2.setSelected(false);
        tv_type_3.setSelected(true);
        typeIndex = 3;
    }

    // Meant to be overridden by the caller.
    public void onDismissed() {
    }


    // Meant to be overridden by the caller.
    public void applyFilter(int typeIndex, int hIndex) {
    }
}
