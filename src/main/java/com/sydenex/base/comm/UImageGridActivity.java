/*
 * Reopens the image picker grid with a previous selection restored. The shared ImagePicker
 * selection is cleared and refilled from the IMAGES extra, and only then does the parent activity
 * set itself up.
 */
package com.sydenex.base.comm;

import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * 选图页：带上已选的图片(extra "IMAGES")再打开，可在原选择上增删
 */
public class UImageGridActivity extends ImageGridActivity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        ImagePicker.getInstance().clearSelectedImages();
        // The extra must be an ArrayList of ImageItem; a missing extra leaves the selection empty.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra("IMAGES");
        if (images != null) {
            for (ImageItem item : images) {
                ImagePicker.getInstance().addSelectedImageItem(0, item, true);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
