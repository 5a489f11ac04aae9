/*
 * Implements the image-loading calls with Glide 3 request builders. Every call first passes the
 * url through buildModel, which attaches a referer header to http and https urls. It then sets the
 * caching, placeholder, error and shape options before binding the request into the ImageView.
 * Round and circle shapes come from GlideRoundTransform and GlideCircleTransform. All calls keep
 * the memory cache on and differ mainly in disk caching: load stores the transformed result,
 * loadCircle stores nothing, and the rest store the original download.
 */
package com.sydenex.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.sydenex.base.R;
import com.sydenex.base.comm.AppConfig;

public class GlideImageLoader implements ImageLoaderInterface{

    /**
     * Built once per loader and shared by every GlideUrl that this instance creates.
     */
    private final LazyHeaders headers;

    /**
     * The referer value is read from AppConfig once, at construction, so this instance keeps
     * sending that value.
     */
    public GlideImageLoader(){
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("referer", AppConfig.getAppDomain());
        headers = builder.build();
    }

    @Override
    public void load(Context context, ImageView iv, String url) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        // RESULT caches the decoded, transformed image on disk rather than the downloaded bytes.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
        requestBuilder.into(iv);
    }

    @Override
    public void loadRounded(Context context, ImageView iv, String url) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.transform(new GlideRoundTransform(context));
        requestBuilder.into(iv);
    }

    @Override
    public void loadWithError(Context context, ImageView iv, String url, int errorId) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.error(errorId);
        requestBuilder.into(iv);
    }

    @Override
    public void loadCircleBordered(Context context, ImageView iv, String url, int errorId) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // errorId is passed as the placeholder shown while loading; no error drawable is set.
        requestBuilder.placeholder(errorId);
        requestBuilder.transform(new GlideCircleTransform(context, true));
        requestBuilder.into(iv);
    }

    @Override
    public void loadWithListener(Context context, ImageView iv, String url, IImageLoadListener listener) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.listener(new RequestListener<Object, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                listener.onLoadFailed();
                // Returning false lets Glide go on to show the icon_error drawable set below.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                listener.onResourceReady(resource);
                // Returning false lets Glide still put the drawable into iv after the listener has
                // run.
                return false;
            }
        });
        requestBuilder.error(R.drawable.icon_error);

        requestBuilder.into(iv);
    }

    @Override
    public void loadRoundedWithRadius(Context context, ImageView iv, String url, int radius) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.transform(new GlideRoundTransform(context, radius));
        requestBuilder.into(iv);
    }

    @Override
    public void loadCircle(Context context, ImageView iv, String url, int placeHolder) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        // NONE means that any load not served from the memory cache fetches the image again.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.transform(new GlideCircleTransform(context));
        requestBuilder.placeholder(placeHolder);
        requestBuilder.into(iv);
    }

    @Override
    public void loadCircleWithPlaceholder(Context context, ImageView iv, String url, int errorId, int placeHolder) {
        DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(buildModel(url));
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.placeholder(placeHolder);
        requestBuilder.error(errorId);
        requestBuilder.transform(new GlideCircleTransform(context, true));
        requestBuilder.into(iv);
    }

    @Override
    public void loadBitmap(Context context, ImageView iv, String url, IBitmapListener listener) {
        // Decodes to a Bitmap into a SimpleTarget rather than into iv; the listener is called only
        // on success.
        Glide.with(context).load(buildModel(url)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onBitmapLoaded(resource);
            }
        });
    }

    private Object buildModel(String url) {
        // Only non-empty urls starting with "http", which includes "https", get the header; other
        // strings, null or empty, are passed to Glide as they are.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            return new GlideUrl(url, headers);
        } else {
            return url;
        }

    }

}
