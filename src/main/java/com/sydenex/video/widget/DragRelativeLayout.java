/*
 * RelativeLayout whose direct children can be dragged freely with a finger and spring back to
 * their starting point on release. Every constructor builds a ViewDragHelper with MyDragHelper as
 * its callback. Touch events are routed into the helper: interception lets it take a gesture away
 * from children, and onTouchEvent feeds it everything. Release starts a settle animation that
 * computeScroll advances frame by frame.
 */
package com.sydenex.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class DragRelativeLayout extends RelativeLayout {

    private ViewDragHelper dragHelper;

    public DragRelativeLayout(Context context) {
        super(context);
        initDragHelper();
    }

    @Override
    public void computeScroll() {
        // Keeps invalidating while the settle animation has frames left, which makes computeScroll
        // run again on the next draw.
        if (dragHelper != null) {
            if (dragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // dragHelper is never null here, since all three constructors create it.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Claiming every event keeps the rest of the gesture (moves and up) coming to this layout
        // after the down.
        return true;
    }


    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, new MyDragHelper());
    }

    public class MyDragHelper extends ViewDragHelper.Callback {

        private int capturedLeft;
        private int capturedTop;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured, by any pointer.
            return true;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            //记录被拖拽View的左上角XY坐标
            capturedLeft = capturedChild.getLeft();
            capturedTop = capturedChild.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            //将View返回初始位置
            dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The proposed position is returned unchanged, so a child can be dragged past the
            // layout's edges on either axis.
            return left;
        }


        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return top;
        }

    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

}
