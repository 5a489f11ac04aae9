/*
 * Reports vertical motion to one OverScrollListener from two places: on ACTION_UP it passes the
 * finger's total travel since ACTION_DOWN, positive when dragged downward, and whenever
 * overScrollBy is invoked it passes that call's deltaY. Both reach the same method; scrolling
 * itself stays with RecyclerView.
 */
package com.sydenex.schedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    private OverScrollListener overScrollListener;
    /**
     * Y of the latest ACTION_DOWN; e.g. down at 300 and up at 420 reports 120.
     */
    public float touchDownY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候记录当前的坐标
                touchDownY = event.getY();
                event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (null != overScrollListener) {
                    overScrollListener.onOverScroll((int) (event.getY() - touchDownY));
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (null != overScrollListener) {
            overScrollListener.onOverScroll(deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    public  interface OverScrollListener {
        public void onOverScroll(int deltaY);
    }
}
