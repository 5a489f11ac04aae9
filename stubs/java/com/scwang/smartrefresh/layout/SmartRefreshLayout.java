// Stand-in for SmartRefreshLayout 1.x: pull-down refresh around one content child (not served by the registry).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A plain text header in place of the library's refresh header views; this stub has no
        // footer and no load-more.
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerHeight(), Gravity.TOP));
    }

    private float triggerHeight() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private void moveTo(float pos) {
        offset = Math.max(0, pos);
        View content = content();
        if (content != null) content.setTranslationY(offset);
        header.setTranslationY(offset - triggerHeight());
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (!refreshing) header.setText(offset >= triggerHeight() ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        post(this::startRefresh);
        return true;
    }

    private void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        header.setText("正在刷新...");
        moveTo(triggerHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        // The layout closes at once; the library animates the header back.
        moveTo(0);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    private boolean checkDrag(MotionEvent ev) {
        if (refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return checkDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo((ev.getY() - downY - touchSlop) / 2);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (offset >= triggerHeight()) {
                startRefresh();
            } else {
                moveTo(0);
            }
        }
        return true;
    }
}
