package com.uc.uwt.common.h5support.audio_recorder;

/**
 * onAudioData and onSecondElapsed are called on the recording thread, onRecordFinished on the
 * merge thread.
 */
public interface RecordStreamListener {
    /**
     * 实时采集音频
     * @param buffer pcm buffer
     * @param start offset
     * @param length length
     */
    void onAudioData(byte[] buffer, int start, int length);

    /**
     * 录音时间
     * @param second 秒
     */
    void onSecondElapsed(int second);

    /**
     * 录音完成
     * @param success 成功失败
     * @param filePath path
     */
    void onRecordFinished(boolean success, String filePath);
}
