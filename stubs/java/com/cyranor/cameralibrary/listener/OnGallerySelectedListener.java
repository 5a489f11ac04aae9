// Stand-in for the camera library: the user tapped the gallery button (library absent; member name as the app calls it).
package com.cyranor.cameralibrary.listener;

import com.cyranor.cameralibrary.engine.model.GalleryType;

public interface OnGallerySelectedListener {
    void a(GalleryType type);
}
