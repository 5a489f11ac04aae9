/*
 * A single entry point for image loading that forwards each call unchanged to a GlideImageLoader
 * it creates itself. getInstance returns one shared instance, made when the class loads. The
 * public constructor still allows separate instances, each with its own loader and its own referer
 * header set.
 */
package com.sydenex.base.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageHelper implements ImageLoaderInterface {
    private static final ImageHelper INSTANCE = new ImageHelper();
    /**
     * Typed as ImageLoaderInterface, so only the constructor names the Glide implementation.
     */
    private final ImageLoaderInterface loader;

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public ImageHelper(){
        loader = new GlideImageLoader();
    }

    @Override
    public void loadRounded(Context context, ImageView iv, String url) {
        loader.loadRounded(context, iv, url);
    }

    @Override
    public void loadWithError(Context context, ImageView iv, String url, int errorId) {
        loader.loadWithError(context, iv, url, errorId);
    }

    @Override
    public void loadCircleBordered(Context context, ImageView iv, String url, int placeHolder) {
        // The value named placeHolder here arrives in GlideImageLoader as errorId, where it is
        // used as the placeholder.
        loader.loadCircleBordered(context, iv, url, placeHolder);
    }

    @Override
    public void load(Context context, ImageView iv, String url) {
        loader.load(context, iv, url);
    }

    @Override
    public void loadRoundedWithRadius(Context context, ImageView iv, String url, int radius) {
        loader.loadRoundedWithRadius(context, iv, url, radius);
    }

    @Override
    public void loadWithListener(Context context, ImageView iv, String url, IImageLoadListener listener) {
        loader.loadWithListener(context, iv, url, listener);
    }

    @Override
    public void loadCircle(Context context, ImageView iv, String url, int placeHolder) {
        loader.loadCircle(context, iv, url, placeHolder);
    }

    @Override
    public void loadCircleWithPlaceholder(Context context, ImageView iv, String url, int errorId, int placeHolder) {
        loader.loadCircleWithPlaceholder(context, iv, url, errorId, placeHolder);
    }

    @Override
    public void loadBitmap(Context context, ImageView iv, String url, IBitmapListener listener) {
        loader.loadBitmap(context, iv, url, listener);
    }
}
