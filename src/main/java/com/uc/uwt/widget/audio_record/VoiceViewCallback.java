/*
 * UI feedback from the voice view: a status message after a normal release, and a reset after a
 * cancel.
 */
package com.uc.uwt.widget.audio_record;

/**
 * 录音界面状态：松手发送时给出提示文字，取消时复位
 */
public interface VoiceViewCallback {
    void onTextUpdate(String message);

    void onViewReset();
}
