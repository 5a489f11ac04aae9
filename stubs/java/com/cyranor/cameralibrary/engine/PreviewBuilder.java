// Stand-in for the camera library: preview settings; starting hands the listeners what PreviewEngine's test hooks say, on the main looper (library absent; member names as the app calls them).
package com.cyranor.cameralibrary.engine;

import android.os.Handler;
import android.os.Looper;

import com.cyranor.cameralibrary.engine.model.GalleryType;
import com.cyranor.cameralibrary.listener.OnGallerySelectedListener;
import com.cyranor.cameralibrary.listener.OnPreviewCaptureListener;

public class PreviewBuilder {
    private OnGallerySelectedListener galleryListener;
    private OnPreviewCaptureListener captureListener;

    public PreviewBuilder a(boolean flag) { return this; }
    public PreviewBuilder b(boolean flag) { return this; }
    public PreviewBuilder c(boolean flag) { return this; }

    public PreviewBuilder a(OnGallerySelectedListener listener) {
        galleryListener = listener;
        return this;
    }

    public PreviewBuilder a(OnPreviewCaptureListener listener) {
        captureListener = listener;
        return this;
    }

    public void a() {
        start();
    }

    public void b() {
        start();
    }

    private void start() {
        final String capture = PreviewEngine.testCapture;
        final boolean gallery = PreviewEngine.testOpenGallery;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (capture != null && captureListener != null) {
                captureListener.a(capture, GalleryType.VIDEO);
            } else if (gallery && galleryListener != null) {
                galleryListener.a(GalleryType.VIDEO);
            }
        });
    }
}
