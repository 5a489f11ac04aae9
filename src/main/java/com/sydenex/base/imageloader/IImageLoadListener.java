/*
 * Callback told about a drawable load's outcome: success with the drawable, or failure.
 */
package com.sydenex.base.imageloader;

import android.graphics.drawable.Drawable;

public interface IImageLoadListener {

    void onResourceReady(Drawable resource);

    void onLoadFailed();
}
