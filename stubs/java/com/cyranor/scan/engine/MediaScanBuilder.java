// Stand-in for the media scan library: picker settings; starting hands the listener MediaScanEngine's test selection, on the main looper (library absent; member names as the app calls them).
package com.cyranor.scan.engine;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyranor.scan.listener.OnMediaSelectedListener;
import com.cyranor.scan.loader.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScanBuilder {
    private OnMediaSelectedListener listener;

    public MediaScanBuilder a(MediaLoader loader) { return this; }
    public MediaScanBuilder a(int spanCount) { return this; }
    public MediaScanBuilder a(boolean flag) { return this; }
    public MediaScanBuilder b(boolean flag) { return this; }
    public MediaScanBuilder c(boolean flag) { return this; }
    public MediaScanBuilder d(boolean flag) { return this; }

    public MediaScanBuilder a(OnMediaSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void a() {
        final List<String> paths = MediaScanEngine.testPaths;
        final boolean isVideo = MediaScanEngine.testIsVideo;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paths == null || paths.isEmpty() || listener == null) return;
            List<Uri> uris = new ArrayList<>();
            for (String p : paths) uris.add(Uri.fromFile(new File(p)));
            listener.a(uris, new ArrayList<>(paths), isVideo);
        });
    }
}
