/*
 * Load-more footer that is hidden once loading has ended instead of showing an end message.
 */
package com.sydenex.schedule.commom;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * 列表加载更多的底部视图；加载完后不显示“没有更多”
 */
public class SLoadMoreView extends SimpleLoadMoreView {
    public SLoadMoreView() {
        setLoadMoreEndGone(true);
    }
}
