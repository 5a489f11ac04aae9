// Stand-in for zyyoona7 WheelView: draws the rows around the selected one; a vertical drag moves the selection (not served by the registry).
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private int selected;
    private int visibleItems = 5;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private float lineSpacing;
    private boolean cyclic;
    private boolean curved = true;
    private float downY;
    private int downPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(15f, true);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            selected = position;
            invalidate();
        }
    }

    public void setTextSize(float textSize, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) : textSize);
        requestLayout();
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        setNormalItemTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        setSelectedItemTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        requestLayout();
    }

    /** Kept for callers; the flat stand-in draws no 3D refraction. */
    public void setRefractRatio(float refractRatio) {
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Curved: rows fade with their distance from the selected one. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    private float itemHeight() {
        return paint.getFontSpacing() + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Width ignores the item text, unlike the library, so wrap_content takes all the width
        // offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float itemH = itemHeight();
        float cy = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (cyclic) index = ((index % data.size()) + data.size()) % data.size();
            else if (index < 0 || index >= data.size()) continue;
            paint.setColor(i == 0 ? selectedColor : normalColor);
            // Curved only fades the colour here; the library bends the rows onto a 3D wheel.
            if (curved && i != 0) paint.setAlpha(Math.max(40, 255 - Math.abs(i) * 255 / (half + 1)));
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, cy + i * itemH, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downPosition = selected;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Rows snap one per item height dragged, with no fling or settle animation as in the
            // library; dragging up 2.4 rows selects the item two further on.
            int p = downPosition + Math.round((downY - event.getY()) / itemHeight());
            selected = cyclic ? ((p % data.size()) + data.size()) % data.size() : Math.max(0, Math.min(p, data.size() - 1));
            invalidate();
        }
        return true;
    }
}
