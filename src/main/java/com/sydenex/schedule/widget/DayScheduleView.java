/*
 * Draws the hour grid behind a day schedule: a light gray fill, 25 two-pixel lines for 00:00
 * through 24:00 spaced hourHeight pixels apart and starting 15 dp from the top, and a time label
 * at the left of each line. Under UNSPECIFIED or AT_MOST, the height is sized to fit 24 hours, and
 * the lines run to the width captured in onSizeChanged.
 */
package com.sydenex.schedule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sydenex.base.R;
import com.sydenex.base.util.CommonUtils;

import java.util.Locale;

/**
 *CustomView
 *
 */
public class DayScheduleView extends View {
    private Paint paint;
    /**
     * Given in dp; initPaint converts it to pixels in place, so that must run exactly once per
     * instance, which each constructor does.
     */
    private int hourHeight = 50;
    private int width;
    public DayScheduleView(Context context) {
        super(context);
        initPaint();
    }

    private int measureHeight(int heightMeasureSpec) {
        int resultHeight = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Fits 24 hour bands of hourHeight plus a 2 px line each, with 5 dp to spare plus
                // vertical padding; at 3 px per dp that is 152 × 24 + 15 = 3663 px before padding.
                resultHeight = (hourHeight + 2) * 24 + CommonUtils.dpToPx(getContext(), 5) + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                resultHeight = size;
                break;
        }
        return resultHeight;
    }

    private int measureWidth(int widthMeasureSpec) {
        int resultWidth = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                resultWidth = Math.max(0, size);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                resultWidth = size;
                break;
        }
        return resultWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getContext().getResources().getColor(R.color.lighter_gray2));
        // Lines start 40 dp from the left, leaving room for the labels that start at 5 dp.
        int leftWidth = CommonUtils.dpToPx(getContext(), 40);
        int leftWidth2 = CommonUtils.dpToPx(getContext(), 15);
        int textLeftWidth = CommonUtils.dpToPx(getContext(), 5);
        int textLeftWidth2 = CommonUtils.spToPx(getContext(), 4);
        for (int i = 0; i < 25; i++) {
            canvas.drawRect(leftWidth, i * hourHeight + leftWidth2, width, i * hourHeight + 2 + leftWidth2, paint);
            // Pads single digits, so 7 becomes 07:00 while 24 stays 24:00.
            String text = i <= 9 ? String.format(Locale.getDefault(), "0%d:00", i) : String.format(Locale.getDefault(), "%d:00", i);
            // The label baseline sits 4 sp below the top of its line.
            canvas.drawText(text, textLeftWidth, i * hourHeight + textLeftWidth2 + leftWidth2, paint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Right edge for the lines drawn in onDraw.
        this.width = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public DayScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setTextSize(CommonUtils.spToPx(getContext(), 11));
        paint.setColor(getResources().getColor(com.sydenex.schedule.R.color.line_gray));
        hourHeight = CommonUtils.dpToPx(getContext(), hourHeight);
    }

    public DayScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
