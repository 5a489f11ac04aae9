package com.uc.uwt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HomeAppMenuLayout extends LinearLayout {

    public HomeAppMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout(){
        setOrientation(HORIZONTAL);
        setWeightSum(3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Width takes the full size of the spec and height is forced to the first child's measured
     * height, as LinearLayout measured it for its weighted share. With no children, LinearLayout's
     * own result stands.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0){
            setMeasuredDimension(width,getChildAt(0).getMeasuredHeight());
        }
    }

    public HomeAppMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }
}
