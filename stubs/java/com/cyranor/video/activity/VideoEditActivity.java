// Stand-in for the video edit library: the editor hands back the video it was given, posted as VideoEditCompleteMessage (library absent).
package com.cyranor.video.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydenex.base.comm.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("videoPath");
        if (path != null) {
            BaseMessageEvent.VideoEditCompleteMessage message = new BaseMessageEvent.VideoEditCompleteMessage(path);
            message.coverPath = getIntent().hasExtra("coverPath") ? getIntent().getStringExtra("coverPath") : path;
            EventBus.getDefault().post(message);
        }
        finish();
    }
}
