/*
 * Sets up a PreviewBuilder from an Activity and routes its callbacks. A captured path opens
 * VideoEditActivity with the path in the "videoPath" extra. Choosing the gallery opens a media
 * picker; when the picked media is video, its first path opens VideoCutActivity with the path in
 * the "path" extra. The two public entry points configure the builder the same way and differ only
 * in their last builder call. Each listener keeps the Activity passed in and starts the next
 * screen from it.
 */
package com.sydenex.video.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyranor.cameralibrary.engine.PreviewBuilder;
import com.cyranor.cameralibrary.engine.PreviewEngine;
import com.cyranor.cameralibrary.engine.model.AspectRatio;
import com.cyranor.cameralibrary.engine.model.GalleryType;
import com.cyranor.cameralibrary.listener.OnGallerySelectedListener;
import com.cyranor.cameralibrary.listener.OnPreviewCaptureListener;
import com.cyranor.scan.engine.MediaScanBuilder;
import com.cyranor.scan.engine.MediaScanEngine;
import com.cyranor.scan.listener.OnMediaSelectedListener;
import com.cyranor.scan.loader.impl.GlideMediaLoader;
import com.cyranor.scan.model.MimeType;
import com.cyranor.video.activity.VideoCutActivity;
import com.cyranor.video.activity.VideoEditActivity;

import java.util.List;

public class OpenUtils {
    /**
     * The capture callback ignores galleryType, so every captured path goes to the edit screen.
     */
    public static void openPreviewForEdit(final Activity activity){
        PreviewBuilder builder = PreviewEngine.a(activity)
                .a(AspectRatio.Ratio_16_9);
        builder.b(false);
        builder.c(true);
        builder.a(true);
        builder.a(new OnGallerySelectedListener() {
            @Override
            public void a(GalleryType type) {
                openMediaPicker(activity);
            }
        });
        builder.a(new OnPreviewCaptureListener() {
            @Override
            public void a(String path, GalleryType galleryType) {
                Intent intent = new Intent(activity, VideoEditActivity.class);
                intent.putExtra("videoPath",path);
                activity.startActivity(intent);
            }
        });
        builder.a();
    }

    public static void openPreviewDirect(final Activity activity){
        PreviewBuilder builder = PreviewEngine.a(activity)
                .a(AspectRatio.Ratio_16_9);
        builder.b(false);
        builder.c(true);
        builder.a(true);
        builder.a(new OnGallerySelectedListener() {
            @Override
            public void a(GalleryType type) {
                openMediaPicker(activity);
            }
        });
        builder.a(new OnPreviewCaptureListener() {
            @Override
            public void a(String path, GalleryType galleryType) {
                Intent intent = new Intent(activity, VideoEditActivity.class);
                intent.putExtra("videoPath",path);
                activity.startActivity(intent);
            }
        });
        builder.b();
    }

    /**
     * Only video selections are acted on; an image pick starts nothing.
     */
    private static void openMediaPicker(final Activity activity){
        MediaScanBuilder builder = MediaScanEngine.a(activity).a(MimeType.ofAll());
        builder.a(new GlideMediaLoader());
        builder.a(4);
        builder.b(true);
        builder.c(false);
        builder.d(true);
        builder.a(false);
        builder.a(new OnMediaSelectedListener() {
            @Override
            public void a(List<Uri> list, List<String> pathList, boolean isVideo) {
                if (isVideo){
                    Intent intent = new Intent(activity, VideoCutActivity.class);
                    // Only the first path is forwarded, however many were picked.
                    intent.putExtra("path",pathList.get(0));
                    activity.startActivity(intent);
                }
            }
        });
        builder.a();
    }
}
