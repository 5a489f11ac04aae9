/*
 * A TextView preset with a fixed hint telling the user that recording is in progress and that
 * swiping up cancels.
 */
package com.uc.uwt.widget.audio_record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 录音中提示
 */
public class AudioRecordingView extends TextView {

    public AudioRecordingView(Context context) {
        this(context, null);
    }

    public AudioRecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super applies the attributes, so this text replaces any text given in a
        // layout.
        setText("正在录音，上滑取消");
    }
}
