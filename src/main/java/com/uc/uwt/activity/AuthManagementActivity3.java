/*
 * Lets the user turn an organization's authorization switch on or off. The user's organizations
 * are fetched, the first is selected, and findSwitch is queried for that organization. A
 * successful answer reveals rl_2, sets s_auth from the stored status and installs the toggle
 * listener. Toggling sends openSwitch with the status 1 or 0 and the selected organization. The
 * picker on tv_dept repeats the query for another organization, updating orgId and authSwitchInfo,
 * which both the toggle request and the picker depend on.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.uc.uwt.R;
import com.uc.uwt.bean.AuthSwitchInfo;
import com.uc.uwt.bean.OrgInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AuthManagementActivity3 extends BaseSwipeBackActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.s_auth)
    Switch s_auth;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;

    /**
     * Last switch record returned by findSwitch. It stays null until one succeeds, and the toggle
     * listener sends nothing while it is null.
     */
    private AuthSwitchInfo authSwitchInfo;
    /**
     * orgId starts as the user's own organization and follows each selection. selectedPosition
     * preselects the picker wheel.
     */
    private int orgId, selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._auth_management_activity3);
        adjustStatusBarPadding(R.id.ll_action_bar);
        ButterKnife.bind(this);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        orgId = userInfo.getOrgId();
        bindClick(iv_back, view -> finish());
        showProgress();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).getOrgs(UserManager.getInstance().getUserInfo().getEmpCode()), this::onOrgsLoaded, this::onLoadError);
    }

    private void initSwitchListener(){
        // Replaces any earlier listener, so each toggle sends one request built from the current
        // authSwitchInfo and orgId.
        s_auth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != authSwitchInfo) {
                    showProgress();
                    RequestBuild builder = RequestBuild.create();
                    builder.put("baseOrgCode", authSwitchInfo.getBaseOrgCode());
                    builder.put("orgName", authSwitchInfo.getOrgName());
                    builder.put("cmsOrgId", authSwitchInfo.getCmsOrgId());
                    // 1 for on and 0 for off, the same coding read back as getStatus() == 1 in
                    // selectOrg.
                    builder.put("status", isChecked ? 1 : 0);
                    builder.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
                    builder.put("orgId", orgId);
                    // A response only removes the progress. A failed request shows a fixed toast
                    // instead.
                    ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).openSwitch(builder.build()), dataInfo -> dismissLoading(), throwable -> {
                        showToast("出错了");
                        dismissLoading();
                    });
                }
            }
        });
    }

    private void onOrgsLoaded(DataInfo<List<OrgInfo>> dataInfo) {
        dismissLoading();
        // With no organizations the switch row is never queried or revealed.
        if (null == dataInfo.getDatas() || dataInfo.getDatas().size() <= 0) return;
        tv_dept.setVisibility(View.VISIBLE);
        selectOrg(dataInfo.getDatas().get(0), 0);
        bindClick(tv_dept, view -> showOrgPicker(dataInfo.getDatas()));
    }

    private void showOrgPicker(List<OrgInfo> info) {
        // Only the first wheel is used, and its index selects the organization and becomes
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
        Spanned spanned = Html.fromHtml(String.format(getResources().getString(R.string.org_template), orgInfo.getOrgName()));
        tv_dept.setText(spanned);
        // Unlike AuthManagementActivity2, the switch is queried again even when the same
        // organization is picked.
        if (this.orgId != orgId) this.orgId = orgId;
        RequestBuild builder = RequestBuild.create();
        builder.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("orgId", orgId);
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).findSwitch(builder.build()), authSwitchInfoDataInfo -> {
            // The answer must be successful and carry data. Otherwise the server message is
            // toasted and the switch is disabled, while rl_2 keeps its current visibility.
            if (authSwitchInfoDataInfo.isSuccess() && authSwitchInfoDataInfo.getDatas() != null){
                authSwitchInfo = authSwitchInfoDataInfo.getDatas();
                rl_2.setVisibility(View.VISIBLE);
                s_auth.setChecked(authSwitchInfo.getStatus() == 1);
                s_auth.setEnabled(true);
                // On the first load the listener is attached only after setChecked, so the status
                // from the server is not sent back as a toggle.
                initSwitchListener();
            } else {
                showToast(authSwitchInfoDataInfo.getMsg());
                s_auth.setEnabled(false);
            }
        });
    }

    /**
     * Only logs and removes the progress, so tv_dept and the switch row stay as the layout left
     * them.
     */
    private void onLoadError(Throwable throwable) {
        Log.logError("AuthManagementActivity", throwable.getMessage());
        dismissLoading();
    }
}
