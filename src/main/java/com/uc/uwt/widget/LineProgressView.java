/*
 * Draws a horizontal bar whose length is the stored percentage of the view's width, with the
 * percentage clamped to 0-100 and a redraw requested on every change.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：按进度(0-100)画一条横线
 */
public class LineProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3FB6E5"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is a float fraction of the width; for example, 40 on a 1080-pixel-wide view
        // fills 432 pixels across the full height.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
