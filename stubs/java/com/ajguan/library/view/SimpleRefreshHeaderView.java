// Stand-in for EasyRefreshLayout 1.3.x: SimpleRefreshHeaderView, a text header built in code (not served by the registry).
package com.ajguan.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;

public class SimpleRefreshHeaderView extends TextView implements IRefreshHeader {
    public SimpleRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SimpleRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        reset();
    }

    @Override
    public void reset() {
        setText("下拉刷新");
    }

    @Override
    public void pull() {
    }

    @Override
    public void refreshing() {
        setText("正在刷新...");
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        if (isTouch && state == State.PULL) setText(currentPos >= refreshPos ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void complete() {
        setText("刷新完成");
    }
}
