/*
 * Shows report history as three swipeable tab pages. A process, a confirm and a complete fragment
 * are put into HistoryReportAdapter, the ViewPager uses that adapter, and MyTabLayout is then
 * linked to the pager. The back icon closes the screen. Result code 104 is set up front, so the
 * caller receives it however the screen finishes.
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
import com.sydenex.itdesk.adapter.HistoryReportAdapter;
import com.sydenex.itdesk.fragment.BaseListFragment;
import com.sydenex.itdesk.fragment.ConfirmReportFragment;
import com.sydenex.itdesk.fragment.ProcessReportFragment;
import com.sydenex.itdesk.fragment.ReportCompleteFragment;
import com.sydenex.itdesk.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryReport extends BaseActivity {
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
        List<BaseListFragment> fragments = new ArrayList<>();
        fragments.add(new ProcessReportFragment());
        fragments.add(new ConfirmReportFragment());
        fragments.add(new ReportCompleteFragment());
        final HistoryReportAdapter adapter = new HistoryReportAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // It is set before any user action, so the caller gets 104 on both the back icon and
        // system back.
        setResult(104);
        tabLayout.setupWithViewPager(mViewPager);
    }
}
