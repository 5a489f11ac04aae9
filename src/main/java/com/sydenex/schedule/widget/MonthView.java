/*
 * Draws one month as a title plus a seven-column day grid with Sunday in the first column.
 * setMonth normalises the given date to midnight on the first of the month, stores that time as
 * the view tag and requests a redraw. onDraw marks the title and today's number in red when the
 * month is the current one.
 */
package com.sydenex.schedule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sydenex.schedule.R;

import java.util.Calendar;

/**
 * 年视图中的一个小月历：月份标题加日期格；tag为该月1日0点的毫秒数
 */
public class MonthView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMonth(Calendar calendar) {
        month.clear();
        month.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        setTag(month.getTimeInMillis());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is split into eight rows: the title baseline sits at one row, and the day
        // grid uses at most six rows starting at 2.5, so the last baseline lands at 7.5 rows.
        float cellW = getWidth() / 7f, cellH = getHeight() / 8f;
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR) && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        paint.setTextSize(cellH * 0.9f);
        paint.setColor(getResources().getColor(thisMonth ? R.color.red : R.color.bind_phone_tips));
        canvas.drawText((month.get(Calendar.MONTH) + 1) + "月", cellW * 1.5f, cellH, paint);
        paint.setTextSize(cellH * 0.6f);
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // Example: a month starting on Wednesday has offset 3, so day 10 falls in cell 12,
            // which is column 5, row 1.
            int cell = offset + d - 1;
            paint.setColor(getResources().getColor(thisMonth && d == today.get(Calendar.DAY_OF_MONTH) ? R.color.red : R.color.text_gray));
            canvas.drawText(String.valueOf(d), cellW * (cell % 7 + 0.5f), cellH * (cell / 7 + 2.5f), paint);
        }
    }
}
