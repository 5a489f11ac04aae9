/*
 * Scales the drawable so it covers the whole view and anchors it at the top-left, so any overflow
 * is cut from the bottom or right; it recalculates the matrix whenever the view frame changes.
 */
package com.sydenex.base.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽度铺满、从顶部开始裁剪的图片(头像照片露出上半身)
 */
public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix set in setFrame instead of a
        // built-in crop.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0) {
            // The larger ratio makes the image cover both dimensions. For a 200x200 view and a
            // 100x400 drawable, max(2, 0.5) = 2, so the drawable becomes 200x800 and the lower 600
            // px are clipped.
            float scale = Math.max((float) (r - l) / d.getIntrinsicWidth(), (float) (b - t) / d.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            // The matrix only scales and never translates, which is what keeps the top edge
            // visible.
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
