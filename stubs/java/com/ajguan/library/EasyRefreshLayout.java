// Stand-in for EasyRefreshLayout 1.3.x: pull-down refresh around one content child (not served by the registry).
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ajguan.library.view.SimpleRefreshHeaderView;

public class EasyRefreshLayout extends FrameLayout {
    private View refreshHeaderView;
    private State state = State.RESET;
    private LoadModel loadMoreModel = LoadModel.COMMON_MODEL;
    private EasyEvent easyEvent;
    private boolean enablePullToRefresh = true;
    private final int touchSlop;
    private float downY;
    private float offset;
    private boolean dragging;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeadView(new SimpleRefreshHeaderView(context));
    }

    public void setRefreshHeadView(View headerView) {
        if (!(headerView instanceof IRefreshHeader)) {
            throw new ClassCastException("Refresh header view must be an implement of IRefreshHeader");
        }
        if (refreshHeaderView != null) removeView(refreshHeaderView);
        refreshHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        headerView.setVisibility(INVISIBLE);
        header().reset();
    }

    private IRefreshHeader header() {
        return (IRefreshHeader) refreshHeaderView;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshHeaderView) return getChildAt(i);
        }
        return null;
    }

    private float refreshPos() {
        int h = refreshHeaderView.getHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    private void moveTo(float pos) {
        float last = offset;
        offset = Math.max(0, pos);
        View content = content();
        if (content != null) content.setTranslationY(offset);
        refreshHeaderView.setTranslationY(offset - refreshPos());
        refreshHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header().onPositionChange(offset, last, refreshPos(), dragging, state);
    }

    public void addEasyEvent(EasyEvent event) {
        this.easyEvent = event;
    }

    /**
     * Only stored here and never read, while EasyRefreshLayout uses it to choose how loading more
     * at the list's end behaves.
     */
    public void setLoadMoreModel(LoadModel loadMoreModel) {
        this.loadMoreModel = loadMoreModel;
    }

    public void setEnablePullToRefresh(boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void autoRefresh() {
        post(() -> {
            if (state == State.REFRESHING) return;
            startRefresh();
        });
    }

    private void startRefresh() {
        state = State.REFRESHING;
        moveTo(refreshPos());
        header().refreshing();
        if (easyEvent != null) easyEvent.onRefreshing();
    }

    /**
     * The header and content snap back at once, and COMPLETE lasts only within this call, whereas
     * EasyRefreshLayout animates the return.
     */
    public void refreshComplete() {
        if (state == State.REFRESHING) {
            state = State.COMPLETE;
            header().complete();
        }
        state = State.RESET;
        moveTo(0);
        header().reset();
    }

    /** Load-more through this layout is not built in (every screen uses LoadModel.NONE). */
    public void loadMoreComplete() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return checkDrag(ev);
    }

    private boolean checkDrag(MotionEvent ev) {
        if (!enablePullToRefresh || state != State.RESET) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                dragging = true;
                state = State.PULL;
                header().pull();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return checkDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && enablePullToRefresh;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo((ev.getY() - downY - touchSlop) / 2);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (offset >= refreshPos()) {
                startRefresh();
            } else {
                state = State.RESET;
                moveTo(0);
                header().reset();
            }
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefreshing();
    }

    public interface LoadMoreEvent {
        void onLoadMore();
    }

    public interface EasyEvent extends OnRefreshListener, LoadMoreEvent {
    }
}
