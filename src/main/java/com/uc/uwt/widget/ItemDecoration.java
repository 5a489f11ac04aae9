/*
 * Draws a flat divider under every RecyclerView item: each item gets a gap of height pixels below
 * it, and onDraw fills that gap with the paint colour, light grey by default.
 */
package com.uc.uwt.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线，高度为 height 像素
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public ItemDecoration(int height) {
        this.height = height;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Only changes the paint; the new colour shows on the next redraw, since nothing is
     * invalidated here.
     */
    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adds space below every item, including the last one, and none on other sides.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills exactly the reserved gap, from the child's bottom down by height, across the
            // child's width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
