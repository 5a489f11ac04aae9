package com.uc.uwt.widget;

import com.sydenex.base.comm.BaseLoadMoreView;

/**
 * 公告列表的加载更多底栏
 */
public class ZxLoadMoreView extends BaseLoadMoreView {
}
