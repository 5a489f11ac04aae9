package com.sydenex.base.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 点赞、收藏等图标的选中切换与缩放动画
 */
public class AnimUtil {

    public static void selectWithAnim(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
        scale(view, selected ? 1.3f : 0.8f, 300);
    }

    public static void setSelectedWithAnim(View view, boolean selected) {
        selectWithAnim(view, selected);
    }

    public static void playSelectAnim(View view, boolean selected) {
        selectWithAnim(view, selected);
    }

    public static void playLikeAnimation(View view, boolean liked) {
        selectWithAnim(view, liked);
    }

    public static void playThumbAnim(View view, boolean liked) {
        selectWithAnim(view, liked);
    }

    public static void animateLike(View view, boolean liked) {
        selectWithAnim(view, liked);
    }

    public static void showIconAnim(View view) {
        if (view != null) {
            scale(view, 1.5f, 200);
        }
    }

    private static void scale(View view, float peak, long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, peak, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, peak, 1f));
        set.setDuration(duration);
        set.start();
    }
}
