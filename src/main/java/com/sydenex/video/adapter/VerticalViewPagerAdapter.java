/*
 * Feeds a ViewPager with one new VideoFragment per page. getCount reports Integer.MAX_VALUE pages,
 * so swiping never reaches an end, and each position is wrapped onto videoList by modulo.
 * instantiateItem and destroyItem queue their adds and removes on one shared FragmentTransaction,
 * which is opened lazily. finishUpdate commits that transaction and clears it, matching the order
 * in which ViewPager calls these methods. setPrimaryItem moves the menu visibility and the
 * user-visible hint to the page in front, so only that fragment is flagged visible.
 */
package com.sydenex.video.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.sydenex.base.util.Log;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.fragment.VideoFragment;

import java.util.List;

public class VerticalViewPagerAdapter extends PagerAdapter {

    private List<VideoInfo> videoList;

    private final FragmentManager fragmentManager;
    /**
     * Holds the fragment operations for the current update pass. It is null between passes and is
     * opened by whichever of instantiateItem or destroyItem runs first.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * The page most recently marked visible. setPrimaryItem compares against it so that the hints
     * change only when the front page changes.
     */
    private Fragment currentFragment = null;


    public VerticalViewPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * The list is kept by reference. It only affects pages created after this call, because
     * existing fragments keep the VideoInfo they were given.
     */
    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        // 循环滑动
        return Integer.MAX_VALUE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Log.logError("setPrimaryItem", "setPrimaryItem:" + position);
        Fragment fragment = (Fragment) object;
        // ViewPager calls this repeatedly for the same page. The identity check means the
        // visibility hints flip only once per page change: the old page is hidden first, then the
        // new one is shown.
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    @SuppressLint("CommitTransaction")
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        VideoFragment fragment = new VideoFragment();
        // Positions beyond the list wrap around, so with 3 videos position 7 uses index 1. If the
        // list is null or empty, the fragment gets no VideoInfo at all.
        if (videoList != null && videoList.size() > 0) {
            if (position >= videoList.size()) {
                fragment.setVideoInfo(videoList.get(position % videoList.size()));
            } else {
                fragment.setVideoInfo(videoList.get(position));
            }
        }
        // The tag combines the container id and the raw position. For example, container id 2131
        // and position 5 give "android:switcher:21315".
        fragmentTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        // Every new page starts hidden. setPrimaryItem later marks only the page in front as
        // visible.
        fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.detach((Fragment) object);
        fragmentTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return ((Fragment) o).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // The view id and the index are concatenated directly, with no separator between them.
        return "android:switcher:" + viewId + index;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (fragmentTransaction != null) {
            // commitNow applies the queued adds and removes at once, so fragment views exist
            // before ViewPager checks isViewFromObject. Allowing state loss lets the commit also
            // run after state has been saved. Clearing the field makes the next pass open a fresh
            // transaction.
            fragmentTransaction.commitNowAllowingStateLoss();
            fragmentTransaction = null;
        }
    }
}
