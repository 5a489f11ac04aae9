/*
 * Image view that adds a horizontal drift proportional to its vertical translation each time its X
 * translation is set. The static isMove flag is shared by all instances. While it is on, every
 * call raises a per-instance counter and so scales the drift.
 */
package com.sydenex.clocking.wiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sydenex.base.util.CommonUtils;

public class CustomImageView extends AppCompatImageView {

    /**
     * A static field, so setIsMove switches counting on or off for every instance at once.
     */
    private static boolean isMove;
    private int screenWidth;
    /**
     * Only ever grows. Turning isMove off stops the growth but keeps the drift reached so far.
     */
    private int moveCount = 0;

    public CustomImageView(Context context) {
        super(context);
        initScreenWidth(context);
    }

    private void initScreenWidth(Context context){
        screenWidth = CommonUtils.getScreenWidth(context);
    }

    public static void setIsMove(boolean move){
        isMove = move;
    }

    @Override
    public void setTranslationX(float translationX) {
        if (isMove){
            moveCount ++;
        }
        float y = getTranslationY();
        // Example: with moveCount 3, a Y translation of 540 and a screenWidth of 1080, 3 × 0.5 =
        // 1.5 px is added to the requested X.
        translationX +=  moveCount * (y / screenWidth);
        super.setTranslationX(translationX);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }
}
