/*
 * Hosts a search screen with two tabs that switch between two SearchFragment instances in one
 * container. Each tab handler highlights its tab, creates its fragment on first use with a fixed
 * search type, and passes it to showFragment. showFragment hides the visible fragment, then either
 * shows the target or adds it the first time. onCreate must bind views before it opens the
 * personal tab, because the tab handlers write to the bound TextViews.
 */
package com.uc.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.fragment.SearchFragment;
import com.sydenex.base.BaseActivity;

import java.util.ArrayList;

/**
 * 搜索通讯录
 */
public class SearchContactActivity extends BaseActivity {

    @BindView(R2.id.tv_dept)
    TextView tv_dept;
    @BindView(R2.id.tv_personal)
    TextView tv_personal;

    private SearchFragment personalFragment;
    private SearchFragment deptFragment;
    /**
     * The fragment that is visible now, hidden by the next showFragment call; it is null only
     * before the first tab is opened.
     */
    private SearchFragment currentFragment;
    /**
     * Records every fragment already added to the container, so each fragment is added once and
     * later only shown or hidden.
     */
    private final ArrayList<SearchFragment> fragmentList = new ArrayList<>();


    /**
     * Does the hide and then the show or add in one transaction, so the swap happens as a single
     * step; showing the current fragment again hides and re-shows it within the same transaction.
     */
    private void showFragment(SearchFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A fragment that is not in the list has never been added, so it is placed in fl_container
        // and recorded; adding it a second time would stack a duplicate.
        if (fragmentList.contains(f)){
            ft.show(f);
        }else {
            ft.add(R.id.fl_container, f);
            fragmentList.add(f);
        }
        ft.commit();
        currentFragment = f;
    }

    @OnClick(R2.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);

        // Opens the personal tab first; passing null is fine because onPersonal never reads its
        // view argument.
        onPersonal(null);
    }

    @OnClick(R2.id.tv_dept)
    public void onDept(View view) {
        // The tapped tab gets selected=false and the bind_phone_tips colour, and the other tab
        // gets selected=true and white; onPersonal mirrors this.
        tv_dept.setSelected(false);
        tv_personal.setSelected(true);
        tv_dept.setTextColor(getResources().getColor(R.color.bind_phone_tips));
        tv_personal.setTextColor(getResources().getColor(R.color.white));
        // The fragment is created lazily and kept, so switching back reuses the same instance and
        // its state.
        if (deptFragment == null) {
            deptFragment = new SearchFragment();
            deptFragment.setSearchType(0);
        }
        showFragment(deptFragment);
    }

    @OnClick(R2.id.tv_personal)
    public void onPersonal(View view) {
        tv_personal.setSelected(false);
        tv_dept.setSelected(true);
        tv_personal.setTextColor(getResources().getColor(R.color.bind_phone_tips));
        tv_dept.setTextColor(getResources().getColor(R.color.white));
        if (personalFragment == null) {
            personalFragment = new SearchFragment();
            // The personal fragment gets search type 1, and the department fragment gets 0.
            personalFragment.setSearchType(1);
        }
        showFragment(personalFragment);
    }
}
