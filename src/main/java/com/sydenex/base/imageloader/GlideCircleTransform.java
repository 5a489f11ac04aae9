/*
 * A Glide bitmap transformation that crops an image to its centered square and paints it as a
 * circle, optionally inside a ring. transform passes the source to cropCircle. cropCircle draws
 * through a clamped BitmapShader onto a pooled or new ARGB_8888 bitmap the size of the square. The
 * result size comes from the source's shorter side; outWidth and outHeight are not used.
 */
package com.sydenex.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.R;

public class GlideCircleTransform extends BitmapTransformation {
    private boolean borderEnabled = false;
    /**
     * Holds a color resource id, which is resolved through the application's resources only when a
     * border is drawn.
     */
    private int borderColor = R.color.white;

    public GlideCircleTransform(Context context) {
        super(context);
    }

    public GlideCircleTransform(Context context, boolean borderEnabled) {
        super(context);
        this.borderEnabled = borderEnabled;
    }

    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform, borderEnabled, borderColor);
    }

    @Override public String getId() {
        return GlideCircleTransform.class.getName();
    }

    private static Bitmap cropCircle(BitmapPool pool, Bitmap source, boolean useBorder, int borderColor) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());

        // These offsets center the square: a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        paint.setAntiAlias(true);
        float r = size / 2f;

        if(useBorder) {
            Paint paintBorder = new Paint();
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setColor(BaseApplication.getAppInstance().getResources().getColor(borderColor));
            paintBorder.setStrokeWidth(6);
            paintBorder.setAntiAlias(true);

            // The 6 px stroke centered on r-4 covers r-7 to r-1, and the image disk of radius r-8
            // sits just inside it.
            canvas.drawCircle(r, r, r - 4, paintBorder);
            canvas.drawCircle(r, r, r - 8, paint);
        } else {
            canvas.drawCircle(r, r, r, paint);
        }

        return result;
    }
}
