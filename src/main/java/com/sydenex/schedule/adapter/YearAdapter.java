/*
 * Binds each Long item, a time in milliseconds, into an item_year row made of a year heading and
 * twelve MonthView cells. The heading is red for the year that contains the current time. One
 * Calendar starts at the item's time and is advanced one month between cells. Clicks on every cell
 * go to the adapter's child-click listener.
 */
package com.sydenex.schedule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.widget.MonthView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class YearAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {

    /**
     * The pattern gives the four-digit year followed by a fixed suffix character, so only the year
     * part differs between items.
     */
    private final DateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());

    public YearAdapter() {
        super(R.layout.item_year);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Long aLong) {
        baseViewHolder.setText(R.id.tv_date, yearFormat.format(aLong));
        // Comparing the formatted year strings makes any two times in the same calendar year
        // match, whatever their month or day.
        if(TextUtils.equals(yearFormat.format(aLong), yearFormat.format(System.currentTimeMillis()))){
            baseViewHolder.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.red));
        }else {
            baseViewHolder.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.bind_phone_tips));
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(aLong);
        MonthView c1 = baseViewHolder.getView(R.id.c1);
        MonthView c2 = baseViewHolder.getView(R.id.c2);
        MonthView c3 = baseViewHolder.getView(R.id.c3);
        MonthView c4 = baseViewHolder.getView(R.id.c4);
        MonthView c5 = baseViewHolder.getView(R.id.c5);
        MonthView c6 = baseViewHolder.getView(R.id.c6);
        MonthView c7 = baseViewHolder.getView(R.id.c7);
        MonthView c8 = baseViewHolder.getView(R.id.c8);
        MonthView c9 = baseViewHolder.getView(R.id.c9);
        MonthView c10 = baseViewHolder.getView(R.id.c10);
        MonthView c11 = baseViewHolder.getView(R.id.c11);
        MonthView c12 = baseViewHolder.getView(R.id.c12);

        // c1 gets the month that contains the item's time, not necessarily January. An item in
        // January fills c1 to c12 with January through December; an item in March runs from March
        // to the next February.
        c1.setMonth(calendar);

        // Calendar.add clamps the day to the new month's length, so starting on the 31st moves to
        // the 28th or 29th, and later months keep that day.
        calendar.add(Calendar.MONTH, 1);
        c2.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c3.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c4.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c5.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c6.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c7.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c8.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c9.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c10.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c11.setMonth(calendar);

        calendar.add(Calendar.MONTH, 1);
        c12.setMonth(calendar);

        // Registering each cell id lets a click on any month reach the child-click listener with
        // that cell's view id.
        baseViewHolder.addOnClickListener(R.id.c1);
        baseViewHolder.addOnClickListener(R.id.c2);
        baseViewHolder.addOnClickListener(R.id.c3);
        baseViewHolder.addOnClickListener(R.id.c4);
        baseViewHolder.addOnClickListener(R.id.c5);
        baseViewHolder.addOnClickListener(R.id.c6);
        baseViewHolder.addOnClickListener(R.id.c7);
        baseViewHolder.addOnClickListener(R.id.c8);
        baseViewHolder.addOnClickListener(R.id.c9);
        baseViewHolder.addOnClickListener(R.id.c10);
        baseViewHolder.addOnClickListener(R.id.c11);
        baseViewHolder.addOnClickListener(R.id.c12);
    }
}
