/*
 * Pages between two login forms. Page 0 inflates the first layout and is driven by KdLogin; every
 * other page inflates the second layout and is driven by KyLogin, and each form created is stored
 * by position. The company field on the second form opens a bottom wheel popup; the company list
 * is fetched once on first use, the popup is built once and shown again later, and the confirmed
 * choice is returned by getSelectedComp. releaseWays disposes whichever forms have been created.
 */
package com.uc.uwt.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.uc.uwt.R;
import com.uc.uwt.bean.CompInfo;
import com.uc.uwt.common.KdLogin;
import com.uc.uwt.common.KyLogin;
import com.uc.uwt.common.LoginWay;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.ServiceHolder;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class LoginPagerAdapter extends PagerAdapter {
    private final BaseActivity activity;
    /**
     * One slot per page, filled by instantiateItem; a slot stays null until its page is created
     * and is overwritten if that page is created again.
     */
    private final LoginWay[] loginWays;
    /**
     * Null until the user confirms a company in the picker.
     */
    private CompInfo selectedComp;
    /**
     * Created on the first successful open of the picker and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Cached after the first successful fetch so the request is not repeated.
     */
    private List<CompInfo> compList;

    public LoginPagerAdapter(BaseActivity loginActivity, int size) {
        activity = loginActivity;
        // size sets getCount; position 0 gets the first form and every higher position the second,
        // e.g. size 2 gives one of each.
        loginWays = new LoginWay[size];
    }

    @Override
    public int getCount() {
        return loginWays.length;
    }

    /**
     * 释放登录方式
     */
    public void releaseWays() {
        // Skips the slots of pages that were never instantiated.
        for (LoginWay way : loginWays) {
            if (way != null) {
                way.dispose();
            }
        }
    }

    /**
     * 获取当前选中的公司
     */
    public CompInfo getSelectedComp() {
        return selectedComp;
    }

    public LoginWay[] getLoginWays() {
        return loginWays;
    }

    /**
     * 隐藏公司选择器
     */
    public boolean dismissPopup() {
        // Returns true only when a visible picker was closed, so the caller can tell whether
        // anything was dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView;
        LoginWay wayObj;
        if (position == 0) {
            // Inflated without a parent; the view reaches the container through addView below.
            rootView = LayoutInflater.from(activity).inflate(R.layout.layout_login_way_1, null);
            wayObj = new KdLogin(activity, rootView);
        } else {
            rootView = LayoutInflater.from(activity).inflate(R.layout.layout_login_way_2, null);
            TextView mTvCompName = rootView.findViewById(R.id.tv_comp_name);
            mTvCompName.setOnClickListener(v -> showCompPicker(mTvCompName));

            wayObj = new KyLogin(activity, rootView);
        }

        // The array index is the page position, so the position must be below the size given to
        // the constructor.
        loginWays[position] = wayObj;
        container.addView(rootView);
        return rootView;
    }

    /**
     * 显示公司选择弹窗
     *
     * @param compView 公司名称
     * @param compInfoList 数据
     */
    private void showPopup(TextView compView, List<CompInfo> compInfoList) {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        popupWindow = new PopupWindow(-1, -2);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_comp_popup, null);
        popupWindow.setContentView(popupView);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WheelView compWheelView = popupView.findViewById(R.id.webView);

        // 设置属性
        compWheelView.setTextSize(20.0F, true);
        compWheelView.setCurved(false); // 是否弯曲显示
        TextView confirmButton = popupView.findViewById(R.id.tv_comp_confirm);
        confirmButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            // The selected item is cast to CompInfo because the wheel holds the list of CompInfo
            // set below; the popup is dismissed first and the label is updated after.
            selectedComp = (CompInfo) compWheelView.getSelectedItemData();
            compView.setText(selectedComp.getShortName());
        });
        TextView cancelButton = popupView.findViewById(R.id.tv_comp_cancel);
        cancelButton.setOnClickListener(v -> popupWindow.dismiss());

        compWheelView.setData(compInfoList);
        compWheelView.setNormalItemTextColor(activity.getResources().getColor(R.color.black_c5c5c5));
        compWheelView.setSelectedItemTextColor(activity.getResources().getColor(R.color.blue_529BF4));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.CompPickerAnimation);
        // Shown from the bottom, anchored to the activity view with id rootView.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);

        // Dims the activity; the dismiss listener restores full opacity however the popup is
        // closed.
        activity.setWindowAlpha(0.6f);
        popupWindow.setOnDismissListener(() -> activity.setWindowAlpha(1.0f));
    }

    /**
     * 选择公司
     */
    private void showCompPicker(TextView mTvCompName) {
        // Later opens reuse the existing popup, whose dismiss listener is already set, so only the
        // dimming is applied again here.
        if (popupWindow != null) {
            activity.setWindowAlpha(0.6f);
            popupWindow.showAtLocation((View) activity.findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
        } else {
            if (compList != null) {
                showPopup(mTvCompName, compList);
            } else {
                // On a first open with no cached list, shows progress, requests the company codes
                // and builds the popup on success. On error only the progress is dismissed, so
                // compList stays null and the next tap retries.
                activity.showProgress();
                ApiBuild.of(activity).subscribeWithErrorCallback(
                    ServiceHolder.getService(ApiService.class, "getCompData", BaseService1.getParkUrl()).findCompCode("yimidida"),
                    (DataInfo<List<CompInfo>> data) -> {
                        activity.dismissLoading();
                        compList = data.getDatas();
                        showPopup(mTvCompName, compList);
                    },
                    e -> activity.dismissLoading());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the second account title.
        return position == 0 ? "快递账号" : "快运账号";
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so comparing identity is enough.
        return view == object;
    }
}
