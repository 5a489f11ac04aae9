/*
 * Shows a pager of executive photos, a row of small avatars, and text about the selected person.
 * The list comes from the userExtraInfoList argument when present. Otherwise EmployPresenter loads
 * it and calls back showExecutives, which rebuilds the avatar row, sets a fresh ImageAdapter and
 * fills the text. Tapping an avatar or swiping changes the page, and onPageSelected then moves the
 * halo and updates the text. Tapping a large photo hands the whole list and its index to
 * EtcActivity.showReportFragment.
 */
package com.sydenex.etc.fragment;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.presenter.EmployPresenter;
import com.sydenex.etc.view.EmployView;

import java.util.List;

public class EmployEtcFragment extends BaseFragment implements ViewPager.OnPageChangeListener, EmployView {
    @BindView(R2.id.vp)
    ViewPager viewPager;
    @BindView(R2.id.hsv)
    HorizontalScrollView horizontalScrollView;
    @BindView(R2.id.ll_container)
    LinearLayout ll_container;
    @BindView(R2.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R2.id.tv_job)
    TextView tv_job;
    @BindView(R2.id.tv_desc)
    TextView tv_desc;

    /**
     * This list is read by the avatar row, ImageAdapter and onPageSelected, and each
     * showExecutives call replaces it.
     */
    private List<UserExtraInfo> userExtraInfos;
    /**
     * Holds the index of the selected page. It starts at 0 and is updated at the end of every
     * onPageSelected.
     */
    private int currentPosition = 0;

    /**
     * The pager fires onPageSelected, which updates the halo and text only if the index changed.
     */
    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_employ_etc, null);
        ButterKnife.bind(this, rootView);
        // Pages are kept 20dp apart, and up to 3 pages on each side of the current one stay
        // instantiated.
        viewPager.setPageMargin(CommonUtils.dpToPx(getContext(), 20));
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        // Touches on rl_1 are forwarded to the pager, so swipes over that area also move the
        // pages.
        rootView.findViewById(R.id.rl_1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        if (getArguments() != null) {
            // The argument must hold a serialized List of UserExtraInfo, and this cast is
            // unchecked.
            userExtraInfos = (List<UserExtraInfo>) getArguments().getSerializable("userExtraInfoList");
        }
        EmployPresenter employPresenter = new EmployPresenter(EmployEtcFragment.this);
        // Without the argument, the list stays null until the presenter's response reaches
        // showExecutives.
        if (userExtraInfos == null) {
            //去获取所有高管
            employPresenter.loadExecutives();
        } else {
            showExecutives(userExtraInfos);
        }
        return rootView;
    }

    @Override
    public void showExecutives(List<UserExtraInfo> userExtraInfos) {
        this.userExtraInfos = userExtraInfos;
        ll_container.removeAllViews();
        // Each avatar is 40x40dp with an 8dp left margin. For example, 5 entries give 5 avatars,
        // and only the one at currentPosition shows its halo.
        for (int i = 0; i < userExtraInfos.size(); i++) {
            View bitmapView = getLayoutInflater().inflate(R.layout.view_small_avatar, null);
            final int position = i;
            //设置cheked侦听
            bitmapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar that is already selected does nothing.
                    if (currentPosition != position) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            ImageView imageView = (ImageView) bitmapView.findViewById(R.id.iv_avatar);
            ImageHelper.getInstance().loadWithError(getContext(), imageView, userExtraInfos.get(i).getPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
            bitmapView.findViewById(R.id.halo).setVisibility(i == currentPosition ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dpToPx(getContext(), 40), CommonUtils.dpToPx(getContext(), 40));
            layoutParams.leftMargin = CommonUtils.dpToPx(getContext(), 8);
            ll_container.addView(bitmapView, layoutParams);
        }
        // A fresh adapter is set on each call. The text shows the entry at currentPosition when the
        // list has one.
        viewPager.setAdapter(new ImageAdapter());
        if (currentPosition < userExtraInfos.size()) {
            showUserInfo(this.userExtraInfos.get(currentPosition));
        }
    }

    //页卡监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Halos and text change only when the index changes. For example, moving from 0 to 2 shows
        // child 2's halo and hides the others.
        if (currentPosition != position) {
            int childCount = ll_container.getChildCount();
            {
                View view;
                for (int i = 0; i < childCount; i++) {
                    view = ll_container.getChildAt(i);
                    View halo = view.findViewById(R.id.halo);
                    halo.setVisibility(i == position ? View.VISIBLE : View.GONE);
                }
            }
            // The pager count equals the list size, so the position always indexes a valid entry.
            showUserInfo(userExtraInfos.get(position));
        }
        currentPosition = position;
    }

    //显示管理员信息
    private void showUserInfo(UserExtraInfo userExtraInfo) {
        // Fills the name, position and duty text, and makes tv_desc scroll its duty text on its
        // own.
        tv_user_name.setText(userExtraInfo.getEmpName());
        tv_job.setText(userExtraInfo.getPosition());
        tv_desc.setText(userExtraInfo.getDuty());
        //内容滚动
        tv_desc.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the outer userExtraInfos on every call, so the page count follows whichever list was
     * last stored.
     */
    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return userExtraInfos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page inflates view_image without a parent, and the adapter adds it to the
            // container itself.
            View bitmapView = getLayoutInflater().inflate(R.layout.view_image, null);
            ImageView imageView = (ImageView) bitmapView.findViewById(R.id.image);
            ImageHelper.getInstance().load(getContext(), imageView, userExtraInfos.get(position).getPhoto());
            container.addView(bitmapView);
            //添加点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                // This cast requires the host activity to be EtcActivity, and the position is the
                // one captured for this page.
                @Override
                public void onClick(View v) {
                    ((EtcActivity)getActivity()).showReportFragment(userExtraInfos, position);
                }
            });
            return bitmapView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
