/*
 * A calendar day cell whose state lives in a CustomDateWrapper. setShowMode binds a wrapper and
 * sets the day text and color, setSelect switches a selectable day on or off, and onDraw paints a
 * filled circle behind the text while selected. The wrapper's type also records selection, so
 * setSelect needs a wrapper to have been bound through setShowMode or setCustomDateWrapper first.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.uc.uwt.R;
import com.uc.uwt.common.CustomDateWrapper;

public class CalendarDayTextView extends AppCompatTextView {

    private boolean selected;

    private Paint selectPaint;

    private CustomDateWrapper dateWrapper;

    private String date;


    public boolean isSelectedDay() {
        return selected;
    }

    public CustomDateWrapper getCustomDateWrapper(){
        return dateWrapper;
    }
    public String getDate(){
        return date;
    }

    public CalendarDayTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDayTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created once, on the first selected draw, and reused afterwards.
        if (selected){
            if (selectPaint == null){
                selectPaint = new Paint();
                selectPaint.setColor(getContext().getResources().getColor(R.color.red_fd));
                selectPaint.setAntiAlias(true);
                selectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            RectF rectF = new RectF();
            // The circle sits in a square as tall as the view, centered horizontally; for a 100x60
            // view, left is 20 and right is 80.
            rectF.left = (getMeasuredWidth() - getMeasuredHeight())/2;
            rectF.top = 0;
            rectF.right = rectF.left + getMeasuredHeight();
            rectF.bottom = getMeasuredHeight();
            canvas.drawOval(rectF,selectPaint);
        }
        // The text is drawn after the circle so it shows on top of it.
        super.onDraw(canvas);
    }

    public CalendarDayTextView(Context context) {
        super(context);
    }

    public void setCustomDateWrapper(CustomDateWrapper wrapper){
        dateWrapper = wrapper;
        invalidate();
    }

    public void setDate(String date) {
        this.date = date;
    }

    // Type 1 is a selected day, 3 a selectable day that is not selected
    public void setSelect(boolean select){
        // Other wrapper types are left alone, so the call does nothing for them, and the wrapper
        // type is kept in step with the selected flag.
        if (dateWrapper.getType() == 3 ||
                dateWrapper.getType() == 1){
            selected = select;
            if (select) {
                dateWrapper.setType(1);
            }else{
                dateWrapper.setType(3);
            }
            setTextColor(getResources().getColor(select ? R.color.white : R.color.black_33));
            invalidate();
        }
    }

    public void setShowMode(CustomDateWrapper wrapper){
        dateWrapper = wrapper;
        // Only setSelect invalidates; here selection and text come straight from the wrapper, and
        // for type 5 the text color is left unchanged.
        selected = wrapper.getType() == 1;
        // Type 5 is shown as an empty cell
        if (wrapper.getType() == 5){
            setText("");
        }else {
            setText(String.valueOf(wrapper.getExtra()));
            setTextColor(getContext().getResources().getColor(wrapper.getColorRes()));
        }
    }
}
