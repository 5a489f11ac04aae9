/*
 * A RelativeLayout whose requestLayout calls can be switched off: while setRequestFlag(false) is
 * in effect they are dropped instead of reaching the parent class. The flag starts true.
 */
package com.sydenex.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DayOfYearView extends RelativeLayout {
    private boolean layoutEnabled = true;

    public DayOfYearView(Context context) {
        super(context);
    }

    public DayOfYearView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DayOfYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 关闭标志时忽略 requestLayout
    @Override
    public void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }

    /**
     * Pass true to let layout requests through again.
     */
    public void setRequestFlag(boolean flag) {
        layoutEnabled = flag;
    }
}
