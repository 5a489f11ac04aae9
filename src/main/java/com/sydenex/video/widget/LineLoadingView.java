/*
 * Loading indicator that draws a white bar growing outward from the horizontal centre while it
 * fades and shrinks vertically. startLoading makes the view visible and plays three
 * ObjectAnimators together, on progress, alpha and scaleY. The progress animator reaches
 * setProgress through its property name, and setProgress stores the value and redraws. onDraw
 * sizes the bar from the dimensions saved in onSizeChanged. stopLoading cancels the set and hides
 * the view.
 */
package com.sydenex.video.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

public class LineLoadingView extends View {


    private AnimatorSet animatorSet;
    private Paint paint;
    private int viewWidth, viewHeight;

    public LineLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        //画笔大小
        paint.setStrokeWidth(10);
        paint.setColor(Color.parseColor("#FFFFFF"));

    }

    public void startLoading() {
        // Prevents stacking a second animator set while one is still running.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        setVisibility(VISIBLE);
        // "progress" is resolved to setProgress by name, so renaming that setter would leave the
        // bar unanimated.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", 0f, 100f);
        // Integer.MAX_VALUE / 2 repeats of 500 ms is about 17 years, so the animation runs until
        // stopLoading.
        objectAnimator.setRepeatCount(Integer.MAX_VALUE / 2);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alpha.setRepeatCount(Integer.MAX_VALUE / 2);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.5f);
        scaleY.setRepeatCount(Integer.MAX_VALUE / 2);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, alpha, scaleY);
        // A duration set on the AnimatorSet applies to each child, so all three cycles stay in
        // step.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public void stopLoading() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setVisibility(GONE);
    }

    private float progress;

    public float getProgress() {
        return progress;
    }

    private boolean drawn;

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is viewWidth * progress / 100 wide and centred: with a width of 200 and progress
        // 50 it spans x from 50 to 150, at full height.
        canvas.drawRect((viewWidth - viewWidth * progress / 100) / 2, 0, (viewWidth + viewWidth * progress / 100) / 2, viewHeight, paint);
        drawn = true;
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Until the first layout both sizes are 0, so onDraw draws an empty rect.
        this.viewWidth = w;
        this.viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Redraws are requested only after the view has drawn once.
        if (drawn) {
            invalidate();
        }
    }

}
