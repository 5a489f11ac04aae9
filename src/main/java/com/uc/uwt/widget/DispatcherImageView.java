/*
 * An ImageView that paints a filled circle in a color from its XML attributes behind its image.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.uc.uwt.R;

public class DispatcherImageView extends AppCompatImageView {

    private int fillColor;

    public DispatcherImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DispatcherImageView);
        // Reads the first attribute of the DispatcherImageView styleable and falls back to gray_99
        // when it is not set.
        fillColor = ta.getColor(0,getResources().getColor(R.color.gray_99));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        // The circle is centered and its radius is half the measured height, so on a wider view
        // its diameter equals the height. A new Paint is created on every draw.
        canvas.drawCircle(getMeasuredWidth()/2,getMeasuredHeight()/2,getMeasuredHeight()/2,paint);
        // The image is drawn after the circle, so it shows on top of it.
        super.onDraw(canvas);
    }

    /**
     * This constructor skips the attribute read, so fillColor stays 0, which draws a fully
     * transparent circle.
     */
    public DispatcherImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
