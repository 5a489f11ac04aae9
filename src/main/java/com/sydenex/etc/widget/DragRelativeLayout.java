/*
 * A RelativeLayout that follows the finger while it is pressed, snaps back when released, and then
 * reports its index to a listener. onSizeChanged fixes the horizontal step used to offset touch
 * coordinates. The owner must call setPosition and setIndex so that the offsets and the reported
 * value are right.
 */
package com.sydenex.etc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.sydenex.base.util.CommonUtils;

public class DragRelativeLayout extends RelativeLayout {

    float downX, downY;
    private int index;

    private int itemWidth;
    private int position;

    private OnSelectListener selectListener;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Step per slot is the width plus whatever CommonUtils.dpToPx returns for 20; with w of
        // 300 and a return of 40, itemWidth is 340.
        itemWidth = w + CommonUtils.dpToPx(getContext(), 20.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shifts the touch x back by position slots; at position 2 and itemWidth 340, an x of 700
        // gives moveX 20.
        float moveX = event.getX() - position * itemWidth;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                float offsetY = event.getY();
                downY = offsetY;
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getX() - position * itemWidth + (moveX - downX));
                setTranslationY(getY() + (event.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
                setTranslationX(0);
                setTranslationY(0);
                // Posting the callback lets the current touch event finish before the listener
                // runs, and nothing is sent when no listener is set.
                if (selectListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            selectListener.onSelect(index);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                break;
        }
        // Returning true for every action keeps the whole gesture delivered to this view.
        return true;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface OnSelectListener {
        void onSelect(int i);
    }
}
