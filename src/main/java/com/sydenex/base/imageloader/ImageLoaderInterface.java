/*
 * Declares the image-loading calls shared by ImageHelper and GlideImageLoader. They cover plain
 * loading, rounded corners with the default or a given radius, and circles with a placeholder, an
 * error image or a border. There are also calls with a load listener and for raw bitmap delivery.
 * Every call takes the Context the request is tied to, the target ImageView and the image url.
 */
package com.sydenex.base.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    /**
     * 普通加载
     * @param iv 图标ImageView
     * @param url 图标url
     */
    void load(Context context, ImageView iv, String url);

    /**
     * 圆角加载
     * @param iv 图标ImageView
     * @param url 图标url
     */
    void loadRounded(Context context, ImageView iv, String url);


    /**
     * 加载对应大小圆角半径的图片
     * @param iv 图标ImageView
     * @param url 图标url
     * @param radius 圆角半径，单位dp
     */
    void loadRoundedWithRadius(Context context, ImageView iv, String url, int radius);

    /**
     * 图标圆形图标
     * @param iv 图标ImageView
     * @param url 图标url
     * @param placeHolder 默认图标
     */
    void loadCircle(Context context, ImageView iv, String url, int placeHolder);

    /**
     * 圆形带默认图标
     */
    void loadCircleWithPlaceholder(Context context, ImageView iv, String url, int errorId, int placeHolder);


    /**
     * 图标圆形带边框图标
     * @param iv 图标ImageView
     * @param url 图标url
     * @param placeHolder 默认图标
     */
    void loadCircleBordered(Context context, ImageView iv, String url, int placeHolder);

    /**
     * 加载出现错误后的显示自定义图标
     * @param iv 图标ImageView
     * @param url 图标url
     * @param errorId 图标id
     */
    void loadWithError(Context context, ImageView iv, String url, int errorId);

    /**
     * 网络加载请求回调
     * @param iv 图标ImageView
     * @param url 图标url
     */
    void loadWithListener(Context context, ImageView iv, String url, IImageLoadListener listener);

    /**
     * In GlideImageLoader the bitmap goes only to listener, never into iv, and a failure is not
     * reported.
     */
    void loadBitmap(Context context, ImageView iv, String url, IBitmapListener listener);

}
