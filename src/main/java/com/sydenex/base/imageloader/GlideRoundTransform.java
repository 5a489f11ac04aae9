/*
 * A Glide bitmap transformation that rounds the corners of the whole source bitmap, with the
 * radius given in dp. The constructor converts dp to pixels once through CommonUtils.dpToPx.
 * roundCorners then draws the source through a clamped shader as a rounded rectangle, on a pooled
 * or new ARGB_8888 bitmap the size of the source.
 */
package com.sydenex.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.sydenex.base.util.CommonUtils;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    /**
     * Uses the default corner radius of 5 dp.
     */
    public GlideRoundTransform(Context context) {
        this(context, 5);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radius = CommonUtils.dpToPx(context, dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform, radius);
    }

    @Override public String getId() {
        // The rounded pixel radius is part of the id, so transforms with different radii stay
        // apart in Glide's cache: 12.6 px gives the class name followed by 13.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }

    private static Bitmap roundCorners(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
