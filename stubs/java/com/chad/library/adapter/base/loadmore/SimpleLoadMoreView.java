// Stand-in for BaseRecyclerViewAdapterHelper 2.x: SimpleLoadMoreView, footer built in code (not served by the registry).
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public int getLayoutId() {
        // Returns no layout, unlike the library's simple footer, which names its own layout
        // resource; this stub builds the footer in createView instead.
        return 0;
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout loading = new LinearLayout(context);
        loading.setId(LOADING_ID);
        loading.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(context);
        loading.addView(bar, new LinearLayout.LayoutParams(height / 2, height / 2));
        loading.addView(text(context, 0, "正在加载中..."));
        root.addView(loading, new FrameLayout.LayoutParams(-1, -1));
        root.addView(text(context, FAIL_ID, "加载失败，请点我重试"), new FrameLayout.LayoutParams(-1, -1));
        root.addView(text(context, END_ID, "没有更多数据"), new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    private static TextView text(Context context, int id, String s) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(s);
        if (id != 0) {
            tv.setId(id);
            tv.setVisibility(View.GONE);
        }
        return tv;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
