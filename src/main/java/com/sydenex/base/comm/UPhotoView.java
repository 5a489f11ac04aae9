/*
 * ImageView that scales itself with pinch gestures once enable() is called, by setting its own
 * scaleX and scaleY around the view's pivot. Until then it behaves like a plain ImageView.
 */
package com.sydenex.base.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：enable() 后生效，最大放大到 setMaxScale 的倍数
 */
public class UPhotoView extends ImageView {
    private boolean enabled;
    private float maxScale = 2.5f;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public UPhotoView(Context context) {
        this(context, null);
    }

    public UPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Each gesture step multiplies the scale, which is then clamped to [1, maxScale]:
                // at 2.0 a factor of 1.5 gives 3.0, which the default limit clamps to 2.5.
                scale = Math.max(1f, Math.min(maxScale, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    /**
     * A lower limit applies from the next scale step; the current scale is not reduced right away.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            detector.onTouchEvent(event);
            // Multi-finger events are consumed here and do not reach the ImageView's own handling;
            // single-finger events still go to it, but the method always returns true.
            if (event.getPointerCount() > 1) {
                return true;
            }
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
