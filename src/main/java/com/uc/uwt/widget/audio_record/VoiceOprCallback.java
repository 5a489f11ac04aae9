/*
 * Recording actions the voice view triggers: start on press, stop on a normal release, cancel on a
 * cancelled release.
 */
package com.uc.uwt.widget.audio_record;

/**
 * 录音操作：开始、停止(发送)、取消
 */
public interface VoiceOprCallback {
    void onVoiceStart();

    void onVoiceStop();

    void onVoiceCancel();
}
