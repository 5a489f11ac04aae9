// Stand-in for the media scan library: opens the media picker; what the user picks is what a test or run set (library absent; member names as the app calls them).
package com.cyranor.scan.engine;

import android.app.Activity;

import com.cyranor.scan.model.MimeType;

import java.util.List;
import java.util.Set;

public class MediaScanEngine {
    static List<String> testPaths;
    static boolean testIsVideo;

    /** The files the user picks in the gallery; null means the user picks nothing. */
    public static void setTestSelection(List<String> paths, boolean isVideo) {
        testPaths = paths;
        testIsVideo = isVideo;
    }

    public static MediaScanEngine a(Activity activity) {
        return new MediaScanEngine();
    }

    public MediaScanBuilder a(Set<MimeType> types) {
        return new MediaScanBuilder();
    }
}
