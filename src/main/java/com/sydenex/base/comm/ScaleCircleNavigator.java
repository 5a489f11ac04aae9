/*
 * Draws a centered row of dots for a MagicIndicator pager and enlarges the current one.
 * onPageSelected picks the dot by taking the page position modulo the dot count, so looping pagers
 * map back onto the row. Taps are turned into the index of the nearest dot. Only selection changes
 * are used; scroll callbacks are ignored.
 */
package com.sydenex.base.comm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器：选中的圆点放大并换色，点击圆点回调其序号
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int circleCount;
    private int selected;
    private int normalCircleColor = 0x99FFFFFF;
    private int selectedCircleColor = 0xFFFFFFFF;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Dot radius is 3 dp, and centers sit 4 radii (12 dp) apart, as spacing() returns.
        radius = context.getResources().getDisplayMetrics().density * 3;
    }

    /**
     * Only stores the count; the row redraws on notifyDataSetChanged or on the next
     * onPageSelected.
     */
    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    private float spacing() {
        return radius * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centers the row: a width of 300 px at density 2 gives radius 6 and spacing 24, and with
        // 5 dots start = (300 - 96) / 2 = 102, so the centers fall at 102, 126, 150, 174 and 198.
        float start = (getWidth() - spacing() * (circleCount - 1)) / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(start + i * spacing(), getHeight() / 2f, i == selected ? radius * 1.5f : radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            float start = (getWidth() - spacing() * (circleCount - 1)) / 2f;
            // In the example above, a tap at x = 130 gives round(28 / 24) = 1; taps beyond either
            // end clamp to 0 or count - 1.
            int index = Math.round((event.getX() - start) / spacing());
            circleClickListener.onClick(Math.max(0, Math.min(circleCount - 1, index)));
        }
        // Returning true for every event, ACTION_DOWN included, is what lets this view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        // With no dots the modulo would divide by zero, so the position is ignored; position 7
        // with 5 dots selects dot 2.
        if (circleCount > 0) {
            selected = position % circleCount;
            invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
