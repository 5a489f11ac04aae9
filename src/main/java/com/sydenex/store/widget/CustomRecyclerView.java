/*
 * A RecyclerView whose two-argument constructor also prepares an anti-aliased stroke paint in the
 * line_gray color, 0.5dp wide.
 */
package com.sydenex.store.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.R;

public class CustomRecyclerView extends RecyclerView {
    private final int lineColor = R.color.line_gray;
    private Paint linePaint;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.linePaint = new Paint();
        this.linePaint.setColor(ContextCompat.getColor(context, this.lineColor));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setAntiAlias(true);
        // Converted from dp so the stroke keeps the same physical thickness on screens of
        // different density.
        this.linePaint.setStrokeWidth(CommonUtils.dpToPx(this.getContext(), 0.5f));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * This constructor does not create linePaint, so it stays null for views built this way.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
