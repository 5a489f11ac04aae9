// Stand-in for the video edit library: the editor hands back the video it was given, posted as VideoEditCompleteMessage
// (library absent). Its cover is the given coverPath, or else a small solid-colour JPEG it writes beside the video, as an
// editor hands back a frame.
package com.cyranor.video.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.sydenex.base.comm.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEditActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("videoPath");
        if (path != null) {
            BaseMessageEvent.VideoEditCompleteMessage message = new BaseMessageEvent.VideoEditCompleteMessage(path);
            message.coverPath = getIntent().hasExtra("coverPath") ? getIntent().getStringExtra("coverPath") : frame(path + ".cover.jpg");
            EventBus.getDefault().post(message);
        }
        finish();
    }

    private static String frame(String coverPath) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(70, 130, 180));
        try (FileOutputStream out = new FileOutputStream(coverPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return coverPath;
    }
}
