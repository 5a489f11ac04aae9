/*
 * A ScrollView that stretches the header image img_header while the user over-scrolls, and springs
 * it back when the finger lifts. The header lookup and its base height are posted to run after
 * layout, so the measured height is known by then. Stretching happens only in dev debug builds,
 * while the spring-back on ACTION_UP runs in every build. All three methods share currentHeight
 * and baseHeight.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.uc.uwt.R;
import com.sydenex.base.comm.BaseBuildConfig;

public class ImageHeaderScrollView extends ScrollView {

    private ImageView headerView;
    private int currentHeight;
    private int baseHeight;

    public ImageHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Posted so the header is looked up after measuring; until it runs, headerView is null.
        post(() -> initHeader());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Animates from the current height back to baseHeight over 400 ms. The overshoot
                // interpolator makes the header dip a little below its base height before it
                // settles. currentHeight is reset at once, not at the end of the animation.
                ResetAnimation ani = new ResetAnimation(baseHeight);
                ani.setInterpolator(new OvershootInterpolator());
                ani.setDuration(400);
                headerView.startAnimation(ani);
                currentHeight = baseHeight;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A negative deltaY means pulling past the top, and the header grows by -deltaY. The limit
        // is checked before adding, so one step can pass it: with a base of 200, a current height
        // of 495 and deltaY -20, the height becomes 515.
        if (deltaY < 0 && ImageHeaderScrollView.isDevBuild()) {
            if (currentHeight < baseHeight + 300) {
                currentHeight -= deltaY;
                headerView.getLayoutParams().height = currentHeight;
                headerView.requestLayout();
            }
        } else if (ImageHeaderScrollView.isDevBuild()) {
            // A positive deltaY shrinks the stretched header back toward its base height. The last
            // step can take it below the base, because the check comes before the subtraction.
            if (currentHeight > baseHeight) {
                currentHeight -= deltaY;
                headerView.getLayoutParams().height = currentHeight;
                headerView.requestLayout();
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public static boolean isDevBuild() {
        return TextUtils.equals(BaseBuildConfig.ENVIRONMENT, "dev") && BaseBuildConfig.DEBUG;
    }

    private void initHeader() {
        headerView = (ImageView) findViewById(R.id.img_header);
        baseHeight = headerView.getMeasuredHeight();
        currentHeight = baseHeight;
    }

    public class ResetAnimation extends Animation {

        private final int startHeight;

        private final int heightDelta;

        // the parameter is the height to animate back to
        ResetAnimation(int startHeight) {
            // The parameter is hidden by the field of the same name, so the field takes the
            // header's current height and heightDelta is the current height minus the target. With
            // a height of 400 and a target of 200, the delta is 200, so the height is 400 at time
            // 0 and 200 at time 1, and an overshoot to 1.1 gives 180.
            this.startHeight = headerView.getHeight();
            heightDelta = headerView.getHeight() - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            headerView.getLayoutParams().height = (int) (startHeight - heightDelta * interpolatedTime);
            headerView.requestLayout();
            super.applyTransformation(interpolatedTime, t);
        }
    }

    public ImageHeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        post(() -> initHeader());
    }
}
