/*
 * Hosts three tabbed pages in one container, and restyles the tab bar and title to match the
 * selected page. Each tab handler creates its fragment on first use. switchFragment then hides the
 * current fragment and shows or adds the target, so a fragment stays attached across switches. The
 * user's province flag decides which tabs, labels, icons and submit button appear. When the flag
 * is not 1, the organization list is fetched. The chosen organization's id then reaches the
 * position-query page, and the list reaches the floor-price page.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.bean.OrgInfo;
import com.uc.uwt.fragment.FloorPriceFragment;
import com.uc.uwt.fragment.PositionQueryFragment;
import com.uc.uwt.fragment.SalesRouterFragment;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.store.common.Report;
import com.sydenex.store.service.Api;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FlashSaleActivity extends BaseAppActivity {
    /**
     * Fragments already attached to fl_container. switchFragment checks it to choose show over
     * add, so each fragment is added at most once.
     */
    private final ArrayList<BaseFragment> addedFragments = new ArrayList<>(); // 已经添加过的Fragment
    private SalesRouterFragment salesRouterFragment; //促销路线
    private PositionQueryFragment positionQueryFragment; //持仓查询
    private FloorPriceFragment floorPriceFragment; //底价查询
    /**
     * Null until onCreate makes the first switch. The tab handlers compare it by reference so that
     * re-clicking the visible tab does not switch again.
     */
    private BaseFragment currentFragment; // 当前显示的Fragment

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;

    @BindView(R.id.iv_submit)
    ImageView iv_submit;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_dept)
    TextView tv_dept;

    @BindView(R.id.rl_3)
    RelativeLayout rl_3;

    /**
     * Starts as the user's own orgId and is replaced by selectOrg. PositionQueryFragment receives
     * the value current when it is created.
     */
    private int orgId; // 默认组织机构
    /**
     * Position in orgList of the last chosen organization, used to preselect the picker wheel.
     */
    private int selectedOrgIndex;
    /**
     * Null until the org request returns a non-empty list. A FloorPriceFragment created before
     * then gets null and is updated later in setOrgs.
     */
    private List<OrgInfo> orgList;

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getTaggedService(Api.class, Report.class.getSimpleName(),BaseService1.getDataUrl()).
                leaveAppReport(requestBody);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        adjustStatusBarPadding(R.id.rl_top);
        ButterKnife.bind(this);

        // Fragments restored into the container are removed, so only the ones added below remain.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null && restored.getId() == R.id.fl_container) {
                    restoredTransaction.remove(restored);
                }
            }
            // commitNow removes the restored fragments synchronously, before onSalesRouterSelected
            // adds fresh ones. addedFragments is empty after recreation, so without this step old
            // and new copies would stack in the container.
            restoredTransaction.commitNow();
        }

        // Selects the first tab with a null view. currentFragment is still null here, so the
        // router fragment is added and the tab bar styled.
        onSalesRouterSelected(null);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // A province flag of 1 shows the submit button and hides the third tab; every other value
        // does the reverse.
        iv_submit.setVisibility(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?View.VISIBLE:View.GONE);
        rl_3.setVisibility(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?View.GONE:View.VISIBLE);
        // throttleFirst drops taps within 200 ms of a handled one, so a quick double tap opens a
        // single SalesSubmitActivity.
        RxView
                .clicks(iv_submit)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe((aVoid) -> {
                    startActivity(new Intent(this, SalesSubmitActivity.class));
                });
        tv_1.setText(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?"促销路线":"限时特惠");
        tv_2.setText(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?"用仓查询":"用仓收益");
        tv_title.setText(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?"促销路线":"限时特惠");

        orgId = UserManager.getInstance().getUserInfo().getOrgId();
        // Only users whose flag is not 1 load organizations. On error the loading indicator is
        // dismissed and orgList stays null.
        if(UserManager.getInstance().getUserInfo().getProvinceFlag() != 1) {
            ApiBuild
                    .of(this)
                    .subscribeWithErrorCallback(ServiceHolder
                                    .getService(ApiService.class)
                                    .getOrgs(UserManager.getInstance().getUserInfo().getEmpCode()),
                            this::onOrgsLoaded, t -> dismissLoading());
        }
    }

    /**
     * Third tab, reachable only when the flag is not 1. The fragment receives orgList as it stands
     * at creation; if the orgs arrive later, setOrgs pushes them in.
     */
    @OnClick(R.id.rl_3)
    public void onFloorPriceFragmentClick(View v) {
        if (floorPriceFragment == null) {
            floorPriceFragment = new FloorPriceFragment();
            floorPriceFragment.setOrgList(orgList);
        }
        tv_dept.setVisibility(View.GONE);
        // Re-clicking the visible tab only changes the label visibility. Colors, icons and title
        // are applied only on a real switch.
        if (currentFragment != floorPriceFragment) {
            switchFragment(floorPriceFragment);
            tv_title.setText("底价查询");
            tv_1.setTextColor(getResources().getColor(R.color.main_style));
            tv_2.setTextColor(getResources().getColor(R.color.main_style));
            tv_3.setTextColor(getResources().getColor(R.color.text_style));
            iv_1.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_3:R.drawable.flash_sale_1);
            iv_2.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_i_4:R.drawable.flash_sale_4);
            iv_3.setImageResource(R.drawable.flash_sale_i_9);
        }
    }

    /**
     * Second tab. The fragment gets orgId once at creation, and later choices reach it through
     * selectOrg.
     */
    @OnClick(R.id.rl_2)
    public void onPositionQuerySelected(View v) {
        if (positionQueryFragment == null) {
            positionQueryFragment = new PositionQueryFragment();
            positionQueryFragment.setOrgId(orgId);
        }
        // tv_dept can appear here before the org list arrives. setOrgs fills in its text and click
        // handler when the list does arrive.
        if(UserManager.getInstance().getUserInfo().getProvinceFlag() != 1) {
            tv_dept.setVisibility(View.VISIBLE);
        }
        if (currentFragment != positionQueryFragment) {
            switchFragment(positionQueryFragment);
            tv_title.setText(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?"用仓查询":"用仓收益");
            tv_1.setTextColor(getResources().getColor(R.color.main_style));
            tv_2.setTextColor(getResources().getColor(R.color.text_style));
            tv_3.setTextColor(getResources().getColor(R.color.main_style));
            iv_1.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_3:R.drawable.flash_sale_1);
            iv_2.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_i_5:R.drawable.flash_sale_5);
            iv_3.setImageResource(R.drawable.flash_sale_i_8);
        }
    }

    /**
     * First tab. onCreate also calls it with a null view, which the method never reads.
     */
    @OnClick(R.id.rl_1)
    public void onSalesRouterSelected(View v) {
        if (salesRouterFragment == null) {
            salesRouterFragment = new SalesRouterFragment();
        }
        tv_dept.setVisibility(View.GONE);
        if (currentFragment != salesRouterFragment) {
            switchFragment(salesRouterFragment);
            tv_title.setText(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?"促销路线":"限时特惠");
            tv_1.setTextColor(getResources().getColor(R.color.text_style));
            tv_2.setTextColor(getResources().getColor(R.color.main_style));
            tv_3.setTextColor(getResources().getColor(R.color.main_style));
            iv_1.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_i_3:R.drawable.flash_sale_i_1);
            iv_2.setImageResource(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1?R.drawable.flash_sale_i_4:R.drawable.flash_sale_4);
            iv_3.setImageResource(R.drawable.flash_sale_i_8);
        }
    }

    /**
     * Hides the current fragment, then shows the target if it was added before, or adds and
     * records it; all of this happens in one transaction. commit is asynchronous, but
     * currentFragment changes at once, so the next handler compares against the new page.
     */
    private void switchFragment(BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (addedFragments.contains(fragment)) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_container, fragment);
            addedFragments.add(fragment);
        }
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getService(ApiService.class).isUrlEnable(requestBody);
    }

    /**
     * Null or empty results are ignored, leaving orgList null and tv_dept without a click handler.
     */
    private void onOrgsLoaded(DataInfo<List<OrgInfo>> info) {
        dismissLoading();
        if (info.getDatas() != null && info.getDatas().size() > 0) {
            setOrgs(info.getDatas());
        }
    }

    /**
     * The first organization is the default. For example, with three orgs whose first has id 12,
     * the index becomes 0 and orgId becomes 12; the position-query page is told only if 12 differs
     * from the old id.
     */
    private void setOrgs(List<OrgInfo> list) {
        orgList = list;
        selectOrg(list.get(0), 0);
        // The label is shown now only if the position-query tab is already visible; otherwise
        // onPositionQuerySelected shows it later.
        if (currentFragment == positionQueryFragment) {
            tv_dept.setVisibility(View.VISIBLE);
        }
        bindClick(tv_dept, v -> showOrgPicker(list));
        if (floorPriceFragment != null) {
            floorPriceFragment.setOrgList(list);
        }
    }

    /**
     * Renders the org name into tv_dept through the pos_query_dept format as HTML. orgId changes,
     * and an existing position-query fragment is told, only when the id differs.
     */
    private void selectOrg(OrgInfo org, int position) {
        selectedOrgIndex = position;
        int tempOrgId = org.getOrgId();
        tv_dept.setText(Html.fromHtml(String.format(getResources().getString(R.string.pos_query_dept), org.getOrgName())));
        if (orgId != tempOrgId) {
            orgId = tempOrgId;
            if (positionQueryFragment != null) {
                positionQueryFragment.setOrgId(orgId);
            }
        }
    }

    /**
     * Builds a dialog wheel of names in orgList order, so the picked option index maps straight
     * back to orgList. The wheel opens on selectedOrgIndex.
     */
    private void showOrgPicker(List<OrgInfo> orgList) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getAppCompatActivity(),
                (options1, option2, options3, v) -> selectOrg(orgList.get(options1), options1));
        List<String> list = new ArrayList<>();
        for (OrgInfo info : orgList) {
            list.add(info.getOrgName());
        }
        builder
                .setLineSpacingMultiplier(2.2f)
                .setDividerType(WheelView.DividerType.WRAP)
                .isDialog(true)
                .setSelectOptions(selectedOrgIndex);
        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(list);
        pickerView.setTitleText("");
        pickerView.show();
    }
}
