// Stand-in for the media scan library: the user picked media (library absent; member name as the app calls it).
package com.cyranor.scan.listener;

import android.net.Uri;

import java.util.List;

public interface OnMediaSelectedListener {
    void a(List<Uri> uris, List<String> paths, boolean isVideo);
}
