/*
 * Shows report history as three swipeable tab pages built from the ProcessReportFragment2,
 * ConfirmReportFragment2 and ReportCompleteFragment2 pages. It reuses the activity_history_report
 * layout and its view ids. The pages go through HistoryReportAdapter2 into the ViewPager, and
 * MyTabLayout is then linked to the pager. The back icon finishes the screen, and result code 104
 * is set in advance.
 */
package com.sydenex.itdesk;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.itdesk.adapter.HistoryReportAdapter2;
import com.sydenex.itdesk.fragment.BaseListFragment2;
import com.sydenex.itdesk.fragment.ConfirmReportFragment2;
import com.sydenex.itdesk.fragment.ProcessReportFragment2;
import com.sydenex.itdesk.fragment.ReportCompleteFragment2;
import com.sydenex.itdesk.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryReport2 extends BaseActivity {
    @BindView(R2.id.tab_layout)
    MyTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;

    @OnClick(R2.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_report);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        // The order of adding fixes the tab order: index 0 is process, 1 is confirm and 2 is
        // complete.
        List<BaseListFragment2> fragments = new ArrayList<>();
        fragments.add(new ProcessReportFragment2());
        fragments.add(new ConfirmReportFragment2());
        fragments.add(new ReportCompleteFragment2());
        final HistoryReportAdapter2 adapter = new HistoryReportAdapter2(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // It is set before any user action, so the caller gets 104 however the screen is closed.
        setResult(104);
        tabLayout.setupWithViewPager(mViewPager);
    }
}
