package com.sydenex.etc.widget;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * 代理人搜索列表加载更多的底部视图
 */
public class ELoadMoreView extends SimpleLoadMoreView {
}
