/*
 * Shows the history in two swipeable tabs: in-process records first, done records second. onCreate
 * binds the views, builds both fragments and hands them to HistoryPagerAdapter. It then links the
 * tab strip to the pager, so tapping a tab and swiping stay in step.
 */
package com.sydenex.etc.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.etc.R;
import com.sydenex.etc.adapter.HistoryPagerAdapter;
import com.sydenex.etc.fragment.BaseListFragment;
import com.sydenex.etc.fragment.HistoryDoneFragment;
import com.sydenex.etc.fragment.HistoryProcessFragment;
import com.sydenex.etc.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    MyTabLayout tabLayout;

    @OnClick(R.id.e_iv_back)
    public void onBack(View view){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        // The order of this list sets the page order and the tab order: index 0 is in-process and
        // index 1 is done.
        List<BaseListFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HistoryProcessFragment());
        fragmentList.add(new HistoryDoneFragment());
        HistoryPagerAdapter adapter = new HistoryPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(mViewPager);
    }
}
