/*
 * Callback that receives the decoded Bitmap once a bitmap load succeeds.
 */
package com.sydenex.base.imageloader;

import android.graphics.Bitmap;

public interface IBitmapListener {
    /**
     * 设置glide目标对象回调函数
     * @param resource 返回的bitmap
     */
    void onBitmapLoaded(Bitmap resource);
}
