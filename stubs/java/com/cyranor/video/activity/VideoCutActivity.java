// Stand-in for the video edit library: the trim screen keeps the picked video whole and passes it to VideoEditActivity (library absent).
package com.cyranor.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VideoCutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        if (path != null) startActivity(new Intent(this, VideoEditActivity.class).putExtra("videoPath", path));
        finish();
    }
}
