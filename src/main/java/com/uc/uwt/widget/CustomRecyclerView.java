/*
 * A RecyclerView that sets up a gray, anti-aliased stroke paint 0.5dp wide in its two-argument
 * constructor. dispatchDraw only calls the default child drawing and adds nothing of its own.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.uwt.R;
import com.sydenex.base.util.CommonUtils;

public class CustomRecyclerView extends RecyclerView {

    private Paint borderPaint;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.gray_cc));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        // Converts 0.5dp to pixels so the stroke has the same physical width on every screen
        // density.
        borderPaint.setStrokeWidth(CommonUtils.dp2px(getContext(),0.5f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * This constructor creates no paint, so borderPaint stays null when the view is built this
     * way.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
