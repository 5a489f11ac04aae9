// Stand-in for the camera library: the preview captured a file (library absent; member name as the app calls it).
package com.cyranor.cameralibrary.listener;

import com.cyranor.cameralibrary.engine.model.GalleryType;

public interface OnPreviewCaptureListener {
    void a(String path, GalleryType type);
}
