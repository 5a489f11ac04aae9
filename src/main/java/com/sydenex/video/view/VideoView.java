/*
 * Callbacks through which a presenter hands a loaded video list or an error message to the screen.
 */
package com.sydenex.video.view;

import com.sydenex.base.BaseView;
import com.sydenex.video.bean.VideoInfo;

import java.util.List;

public interface VideoView extends BaseView {

    void showVideoList(List<VideoInfo> list);

    void showError(String error);
}
