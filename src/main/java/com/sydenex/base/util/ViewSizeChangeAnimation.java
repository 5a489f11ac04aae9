/*
 * Animates a view's LayoutParams width and height from the size captured at initialize() to fixed
 * targets, requesting a new layout on each frame that changes the size.
 */
package com.sydenex.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 把View的宽高从当前值渐变到目标值
 */
public class ViewSizeChangeAnimation extends Animation {
    private final View view;
    private final int targetHeight;
    private final int targetWidth;
    /**
     * The start size is taken from the width and height passed to initialize(), not from the
     * view's current LayoutParams.
     */
    private int startHeight;
    private int startWidth;

    public ViewSizeChangeAnimation(View view, int targetHeight, int targetWidth) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        startHeight = height;
        startWidth = width;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Linear interpolation, truncated toward zero: start 100, target 300, time 0.5 gives 100 +
        // (int)(200 * 0.5) = 200; shrinking 300 to 100 at 0.33 gives 300 + (int)(-66.0) = 234.
        int height = startHeight + (int) ((targetHeight - startHeight) * interpolatedTime);
        int width = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);
        // requestLayout is skipped when the size is unchanged, so frames that round to the same
        // pixels do not trigger a layout pass.
        if (params.height != height || params.width != width) {
            params.height = height;
            params.width = width;
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
