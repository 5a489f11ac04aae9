package com.sydenex.store.widget.listener;

import com.sydenex.video.bean.VideoInfo;

/**
 * 点击视频Item的回调
 */
public interface VideoClickListener {
    /**
     * 点击视频回调
     */
    void onVideoClick(VideoInfo item);
}
