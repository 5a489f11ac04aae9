// Stand-in for the camera library: opens the camera preview; what the camera records is the file a test or run set (library absent; member names as the app calls them).
package com.cyranor.cameralibrary.engine;

import android.app.Activity;

import com.cyranor.cameralibrary.engine.model.AspectRatio;

public class PreviewEngine {
    static String testCapture;
    static boolean testOpenGallery;

    /** The video file the camera records; null means the user shoots nothing. */
    public static void setTestCapture(String videoPath) {
        testCapture = videoPath;
    }

    /** Whether the user taps the gallery button instead of shooting. */
    public static void setTestOpenGallery(boolean open) {
        testOpenGallery = open;
    }

    public static PreviewEngine a(Activity activity) {
        return new PreviewEngine();
    }

    public PreviewBuilder a(AspectRatio ratio) {
        return new PreviewBuilder();
    }
}
