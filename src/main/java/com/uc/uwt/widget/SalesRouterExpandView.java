/*
 * A vertical list of text rows, one per detail item, each showing key code, sender name, quantity,
 * weight and a formatted time. addItems always clears old rows first, so each call replaces the
 * content.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.uwt.bean.SaleRouterDetailInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 促销明细展开区：每票一行(单号、寄件员、件数、重量、揽收时间)
 */
public class SalesRouterExpandView extends LinearLayout {
    /**
     * One formatter per view; it is not synchronised, so formatting belongs on the thread that
     * builds the rows.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public SalesRouterExpandView(Context context) {
        this(context, null);
    }

    public SalesRouterExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItems(List<SaleRouterDetailInfo.WyDetailVos> items) {
        // Clearing first makes repeated calls replace the rows, and a null list leaves the view
        // empty.
        clearItems();
        if (items == null) return;
        for (SaleRouterDetailInfo.WyDetailVos item : items) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.parseColor("#666666"));
            // For example, key code K1, sender Li, quantity 3, weight 1.5 and a time value become
            // one line such as K1  Li  3件  1.5kg  and the formatted date; the time is passed to
            // Date as milliseconds since the epoch.
            tv.setText(String.format(Locale.getDefault(), "%s  %s  %d件  %skg  %s", item.getKeyCode(), item.getSendEmpName(),
                    item.getQty(), item.getWeight(), format.format(new Date(item.getGotTime()))));
            addView(tv);
        }
    }

    public void clearItems() {
        removeAllViews();
    }
}
