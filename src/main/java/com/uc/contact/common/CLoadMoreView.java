/*
 * Supplies the load-more footer layout and the ids of its loading, failed and end views to
 * LoadMoreView, which switches between them. Each id therefore has to be present in that layout.
 */
package com.uc.contact.common;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.uc.contact.R;

/**
 * 通讯录列表加载更多的底部视图
 */
public class CLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.c_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.c_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.c_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.c_load_more_end;
    }
}
