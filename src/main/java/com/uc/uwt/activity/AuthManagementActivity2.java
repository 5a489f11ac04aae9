/*
 * Hosts two AuthManagerFragment tabs, the first initialized with mode 1 and the second with mode
 * 2, inside fl_container. The user's organizations are fetched first, and the first tab is shown
 * whether that call succeeds or fails. A non-empty organization list reveals tv_dept, selects the
 * first entry and opens a picker on tap. Choosing an organization that differs from the current
 * orgId pushes the new id to both fragments. An AuthEvent from a successful grant switches to the
 * second tab. showFragment alone decides what is visible and which tab is highlighted, using
 * currentFragment and the fragments list.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.uc.uwt.R;
import com.uc.uwt.bean.OrgInfo;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.fragment.AuthManagerFragment;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthManagementActivity2 extends BaseSwipeBackActivity {

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_auth_m)
    TextView tv_auth_m;
    @BindView(R.id.tv_auth_s)
    TextView tv_auth_s;
    @BindView(R.id.rl_nav_m)
    RelativeLayout rl_nav_m;
    @BindView(R.id.rl_nav_s)
    RelativeLayout rl_nav_s;
    @BindView(R.id.tv_dept)
    TextView tv_dept;

    /**
     * Fragment shown last, hidden by the next showFragment call.
     */
    private BaseFragment currentFragment;
    /**
     * orgId starts as the user's own organization and is compared with every picked one.
     * selectedPosition preselects the picker wheel.
     */
    private int orgId, selectedPosition;
    /**
     * Fragments already added to fl_container, so each one is added once and only shown or hidden
     * afterwards.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final AuthManagerFragment managerFragment = new AuthManagerFragment();
    private final AuthManagerFragment subordinateFragment = new AuthManagerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._auth_management_activity2);
        adjustStatusBarPadding(R.id.ll_action_bar);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        orgId = userInfo.getOrgId();
        // Both fragments get their mode and starting organization before either one is shown.
        managerFragment.init(1, orgId);
        subordinateFragment.init(2, orgId);
        bindClick(rl_nav_m, view -> showFragment(managerFragment));
        bindClick(rl_nav_s, view -> showFragment(subordinateFragment));
        bindClick(iv_back, view -> finish());
        showProgress();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).getOrgs(UserManager.getInstance().getUserInfo().getEmpCode()), this::onOrgsLoaded, this::onLoadError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(MessageEvent.AuthEvent event) {
        // Switches to the second tab 100 ms after AuthActionActivity reports a successful grant.
        fl_container.postDelayed(() -> showFragment(subordinateFragment), 100);
    }

    private void onLoadError(Throwable throwable) {
        Log.logError("AuthManagementActivity", throwable.getMessage());
        // Even on failure the first tab is shown, so the container is not left empty.
        showFragment(managerFragment);
        dismissLoading();
    }

    private void onOrgsLoaded(DataInfo<List<OrgInfo>> dataInfo) {
        dismissLoading();
        showFragment(managerFragment);
        // A null or empty list returns here, so tv_dept is never made visible and the picker is
        // never bound.
        if (null == dataInfo.getDatas() || dataInfo.getDatas().size() <= 0) return;
        showOrgs(dataInfo.getDatas());
    }

    private void showOrgs(List<OrgInfo> orgInfos) {
        tv_dept.setVisibility(View.VISIBLE);
        // The first organization is selected by default at index 0.
        selectOrg(orgInfos.get(0), 0);
        bindClick(tv_dept, view -> showOrgPicker(orgInfos));
    }

    private void showOrgPicker(List<OrgInfo> info) {
        // Only the first wheel is used, and its index both picks the organization and becomes
        // selectedPosition.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(getAppCompatActivity(), (options1, option2, options3, v) -> selectOrg(info.get(options1), options1));
        List<String> orgNames = new ArrayList<>();
        for (OrgInfo orgInfo : info) {
            orgNames.add(orgInfo.getOrgName());
        }
        pickerBuilder.setLineSpacingMultiplier(2.2F);
        pickerBuilder.setDividerType(WheelView.DividerType.WRAP);
        pickerBuilder.isDialog(true);
        pickerBuilder.setSelectOptions(selectedPosition);
        OptionsPickerView pickerView = pickerBuilder.build();
        pickerView.setPicker(orgNames);
        pickerView.setTitleText("");
        pickerView.show();
    }

    private void selectOrg(OrgInfo orgInfo, int position) {
        selectedPosition = position;
        int orgId = orgInfo.getOrgId();
        // The org_template string is filled with the name and parsed as HTML, so the template may
        // carry markup.
        Spanned spanned = Html.fromHtml(String.format(getResources().getString(R.string.org_template), orgInfo.getOrgName()));
        tv_dept.setText(spanned);
        // Reselecting the current organization, such as the user's own being first in the list,
        // leaves both fragments untouched.
        if (this.orgId == orgId) return;
        this.orgId = orgId;
        managerFragment.setOrgId(this.orgId);
        subordinateFragment.setOrgId(this.orgId);
    }

    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null != currentFragment) {
            transaction.hide(currentFragment);
        }
        // The first display adds the fragment and records it; later displays only show it again.
        if (fragments.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
            fragments.add(fragment);
        }
        transaction.commit();
        currentFragment = fragment;
        // The tab highlight and text colors follow which fragment was just shown.
        boolean isSelectedM = fragment == managerFragment;
        rl_nav_m.setSelected(isSelectedM);
        rl_nav_s.setSelected(!isSelectedM);
        tv_auth_m.setTextColor(getResources().getColor(isSelectedM ? R.color.white : R.color._BBC8E3));
        tv_auth_s.setTextColor(getResources().getColor(isSelectedM ? R.color._BBC8E3 : R.color.white));
    }
}
