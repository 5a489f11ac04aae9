/*
 * Hosts the module's screens in one container and decides which to show from the user's extra
 * info. onCreate asks EtcMainPresenter to check the user's role, and the presenter answers through
 * showManagerInfo. That picks the employee fragment or the senior-manager fragment and passes it
 * to switchFragment. switchFragment adds each fragment once and afterwards only hides and shows
 * it, so every fragment keeps its state. The activity also supplies the report and token Flowables
 * the presenter asks for through EtcMainView. Fragments can call the public showReportFragment and
 * refreshEmployFragment to move between screens.
 */
package com.sydenex.etc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.fragment.EmployEtcFragment;
import com.sydenex.etc.fragment.ReportFragment;
import com.sydenex.etc.fragment.SeniorManagerEtcFragment;
import com.sydenex.etc.presenter.EtcMainPresenter;
import com.sydenex.etc.service.API;
import com.sydenex.etc.view.EtcMainView;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EtcActivity extends BaseAppActivity implements EtcMainView {

    private EmployEtcFragment employFragment;
    private SeniorManagerEtcFragment seniorFragment;
    private BaseFragment currentFragment;
    private ReportFragment reportFragment;
    /**
     * Holds the fragments already added to fl_container, so that switchFragment shows them again
     * instead of adding a second copy.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @BindView(R.id.tv_set_proxy)
    TextView tv_set_proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);

        // The presenter is not kept in a field. Its only effect here is the later showManagerInfo
        // callback.
        new EtcMainPresenter(this).checkManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        fragments = null;
    }

    @OnClick(R.id.tv_set_proxy)
    public void onProxy(View view){
        startActivity(new Intent(this, HistoryActivity.class));
    }

    @Override
    public void showManagerInfo(UserExtraInfo info) {
        // No extra info means an ordinary employee, so the employee fragment is shown.
        if (info == null) {
            if (employFragment == null) {
                employFragment = new EmployEtcFragment();
            }
            switchFragment(employFragment);
        } else {
            if (info.getType() == 1 || info.getType() == 2) {
                boolean showProxy = !TextUtils.isEmpty(info.getSubAgent());
                // Role mapping: type 1 with no sub-agent gives 0, type 1 with a sub-agent gives 1,
                // and type 2 always gives 2, whatever its sub-agent is.
                int role = TextUtils.isEmpty(info.getSubAgent()) ? 0 : 1;
                if (info.getType() == 2){
                    role = 2;
                }
                if (seniorFragment == null) {
                    // The title bar is hidden only on the branch that first creates the senior
                    // fragment, and nothing here shows it again.
                    findViewById(R.id.rl_title).setVisibility(View.GONE);
                    seniorFragment = new SeniorManagerEtcFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasSubAgent", showProxy);
                bundle.putSerializable("data", info);
                bundle.putSerializable("role", role);
                seniorFragment.setArguments(bundle);
                switchFragment(seniorFragment);
            } else {
                if (employFragment == null) {
                    employFragment = new EmployEtcFragment();
                }
                switchFragment(employFragment);
            }
        }
    }

    /**
     * Hides whatever is current and then shows or adds the next fragment in one transaction. If
     * the next fragment is the current one, it is hidden and shown again in that same transaction.
     */
    private void switchFragment(BaseFragment nextFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragments.contains(nextFragment)) {
            transaction.show(nextFragment);
        } else {
            transaction.add(R.id.fl_container, nextFragment);
            fragments.add(nextFragment);
        }
        // commit() runs the transaction later on the main thread, but currentFragment is updated
        // right away, so the next switch hides the right fragment.
        transaction.commit();
        currentFragment = nextFragment;
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody info) {
        // The report request builds its API against BaseService1's data URL under this class's
        // name. The token request below uses ServiceHolder.getService with no URL.
        API api = ServiceHolder.createService(API.class, EtcActivity.class.getName(), BaseService1.getDataUrl());
        return api.leaveAppReport(info);
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody info) {
        API api = ServiceHolder.getService(API.class);
        return api.isUrlEnable(info);
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity, whichever fragment is showing.
        finish();
    }

    public void showReportFragment(List<UserExtraInfo> infoList, int index) {
        // The list and index become arguments only when the fragment is first created. Later calls
        // only move it to index, so a different infoList passed later is not applied.
        if (reportFragment == null) {
            reportFragment = new ReportFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("userExtraInfoList", (Serializable)infoList);
            bundle.putInt("index", index);
            reportFragment.setArguments(bundle);
        }else {
            reportFragment.setCurrentPage(index);
        }
        switchFragment(reportFragment);
    }

    public void refreshEmployFragment(int index){
        // Does nothing if the employee fragment was never created.
        if (employFragment != null){
            employFragment.selectPage(index);
            switchFragment(employFragment);
        }
    }
}
