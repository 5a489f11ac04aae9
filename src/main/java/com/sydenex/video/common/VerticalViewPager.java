/*
 * A ViewPager that can page vertically. When vertical is on, each touch event's coordinates are
 * remapped from the vertical axis onto the horizontal one before ViewPager handles them. A page
 * transformer then cancels the horizontal slide and moves pages along Y instead. The transformer
 * is installed only by setVertical, so horizontal mode gets its fade-and-scale effect only after
 * setVertical has been called at least once.
 */
package com.sydenex.video.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 垂直滚动的ViewPager
 */
public class VerticalViewPager extends ViewPager {

    private boolean vertical = false;

    /**
     * 设置垂直/水平滚动效果
     * @param vertical 是否垂直滚动
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        setupTransformer();
    }

    public VerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public VerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (vertical){
            // swapXY changes the event in place, so it is swapped back after interception, and
            // children that later receive the same event see its real coordinates.
            MotionEvent nev = swapXY(ev);
            boolean result = super.onInterceptTouchEvent(nev);
            swapXY(nev);
            return result;
        }else return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (vertical){
            return super.onTouchEvent(swapXY(ev));
        }else return super.onTouchEvent(ev);

    }

    private void setupTransformer(){
        setPageTransformer(true,new HorizontalVerticalPageTransformer());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Scales rather than just exchanging the values, so the point stays inside a non-square view.
     * On a 1080x1920 view, a touch at (540, 480) becomes (270, 960), and applying the mapping
     * twice restores the original point.
     */
    private MotionEvent swapXY(MotionEvent ev){
        final float width = getWidth();
        final float height = getHeight();

        final float swappedX = (ev.getY() / height) * width;
        final float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX,swappedY);
        return ev;
    }


    private class HorizontalVerticalPageTransformer implements PageTransformer{

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (vertical){
                // For pages within one width of center, translationX cancels ViewPager's
                // horizontal offset and translationY places the page above or below. Position 0.5
                // on a 1080x1920 page gives a translation of (-540, 960).
                if (position >= -1 && position <= 1) {
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            }else {
                final int pageWidth = page.getWidth();
                if (position < -1) { // [-Infinity, -1)
                    page.setAlpha(0);
                } else if (position <= 0) { // [-1,0]
                    page.setAlpha(1);
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                } else if (position <= 1) { // (0,1]
                    page.setAlpha(1 - position);
                    page.setTranslationX(pageWidth * -position);
                    page.setTranslationY(0);
                    // Scale falls linearly from 1 at position 0 to 0.75 at position 1; position
                    // 0.5 gives 0.875, while translationX holds the page in place as it fades.
                    final float scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                } else { // (1,+Infinity]
                    page.setAlpha(0);
                }
            }
        }
    }

}
