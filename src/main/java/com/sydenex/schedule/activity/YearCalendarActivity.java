/*
 * Lists eleven yearly entries for a year picker and returns the tapped one's time to the caller.
 * onCreate binds the list through ButterKnife and builds one timestamp per year, from one year
 * back to nine years ahead, each on the first day of the current month. It then scrolls to the
 * current year. A child click finishes with result code 1 and the time in the "time" extra.
 */
package com.sydenex.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.adapter.YearAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YearCalendarActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R2.id.recycler)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year);
        adjustStatusBarPadding(R.id.status_height);
        bindClick(findViewById(R.id.iv_back), v -> finish());
        // Must run before recyclerView is used below, since the field is only assigned by the
        // binding.
        ButterKnife.bind(this);
        BaseQuickAdapter<Long, BaseViewHolder> adapter = new YearAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        DateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        // The month text plus "-01" is parsed with the "yyyy-MM" pattern, which stops after the
        // month, so the calendar lands on the first of this month at midnight. If parsing fails,
        // the calendar keeps the current instant.
        String dateNowStr = format.format(System.currentTimeMillis()) + "-01";
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(dateNowStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Long> monthList = new ArrayList<>();
        // Offsets i - 1 run from -1 to 9. With current year Y, the list holds Y-1 through Y+9, and
        // index 1 is the current year, which the scroll below shows first.
        for (int i = 0; i < 11; i++) {
            Calendar month = Calendar.getInstance();
            month.setTime(calendar.getTime());
            month.add(Calendar.YEAR, i - 1);
            monthList.add(month.getTimeInMillis());
        }
        adapter.setOnItemChildClickListener(this);
        adapter.setNewData(monthList);
        recyclerView.scrollToPosition(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Expects the clicked view's tag to hold the entry's time as a Long, which is returned
        // under "time" with result code 1.
        long time = (long) view.getTag();
        Intent intent = new Intent();
        intent.putExtra("time", time);
        setResult(1, intent);
        finish();
    }
}
