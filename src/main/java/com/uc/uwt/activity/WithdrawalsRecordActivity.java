/*
 * Lists withdrawal records for a purse passed as "purseInfo", together with the total withdrawn
 * over a chosen period. Two date modes share the same state: in mode 1, the default, the period is
 * the month shown in tv_date; in mode 0 it is the range from startDate to endDate. onCreate sets
 * the current month and date. loadTotal and loadRecords then build the same filter and query
 * separately. Tapping tv_change opens TimeSelectorActivity, whose result updates the mode and
 * dates and reloads both.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.adapter.WithdrawalsRecordAdapter;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.Calendar;
import java.util.Locale;

public class WithdrawalsRecordActivity extends BaseSwipeBackActivity {
    private WithdrawalsRecordAdapter adapter;
    /**
     * The requests treat 1 as month mode and every other value as a range. The date text shows a
     * range only for 0 and shows startDate alone for every other value.
     */
    private int dateMode = 1;
    private String endDate;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    private PurseInfo purseInfo;
    /**
     * Set in onCreate to today's full date. It is sent as a bound only in range mode.
     */
    private String startDate;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Fetches the list with a progress indicator. The result and error callbacks both dismiss it.
     */
    private void loadRecords() {
        showProgress();
        RequestBuild build = RequestBuild.create();
        build.put("accountId", this.purseInfo.getAccountId());
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.apply(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild requestBuild) {
                // Month mode sends the first day of the month by appending "-1" to tv_date, so
                // "Y-7" becomes "Y-7-1", and it sends no end time. Range mode sends both bounds.
                if (WithdrawalsRecordActivity.this.dateMode == 1) {
                    requestBuild.put("transferBeginTime", WithdrawalsRecordActivity.this.tv_date.getText().toString() + "-1");
                } else {
                    requestBuild.put("transferBeginTime", WithdrawalsRecordActivity.this.startDate);
                    requestBuild.put("transferEndTime", WithdrawalsRecordActivity.this.endDate);
                }
            }
        });
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).findTransferRecord(body), dataInfo -> {
            dismissLoading();
            // A failed response leaves the previous list and the visibility of both panels as they
            // were.
            if (dataInfo.isSuccess()) {
                this.adapter.setNewData(dataInfo.getDatas());
                // A null or empty list shows the no-data panel and hides the list (8 is GONE, 0 is
                // VISIBLE).
                if (dataInfo.getDatas() != null && dataInfo.getDatas().size() > 0) {
                    this.rl_no_data.setVisibility(8);
                    this.mRecyclerView.setVisibility(0);
                } else {
                    this.rl_no_data.setVisibility(0);
                    this.mRecyclerView.setVisibility(8);
                }
            }
        }, e -> dismissLoading());
    }

    /**
     * Builds the same filter as loadRecords. It shows no progress indicator and passes no error
     * callback, unlike the record request.
     */
    private void loadTotal() {
        RequestBuild build = RequestBuild.create();
        build.put("accountId", this.purseInfo.getAccountId());
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.apply(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild requestBuild) {
                if (WithdrawalsRecordActivity.this.dateMode == 1) {
                    requestBuild.put("transferBeginTime", WithdrawalsRecordActivity.this.tv_date.getText().toString() + "-1");
                } else {
                    requestBuild.put("transferBeginTime", WithdrawalsRecordActivity.this.startDate);
                    requestBuild.put("transferEndTime", WithdrawalsRecordActivity.this.endDate);
                }
            }
        });
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).findTotalTransferMoney(body), dataInfo -> {
            if (dataInfo.isSuccess()) {
                // The returned data is shown as given, after a yuan sign.
                this.tv_total.setText(String.format("￥%s", dataInfo.getDatas()));
            } else {
                showToast(dataInfo.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Applied only for request 101 with result code 1 and data. Any other outcome keeps the
        // current period and skips the reload.
        if (requestCode == 101 && resultCode == 1 && intent != null) {
            this.dateMode = intent.getIntExtra("dateMode", 1);
            this.startDate = intent.getStringExtra("tv_date_1");
            this.endDate = intent.getStringExtra("tv_date_2");
            // Mode 0 shows "start -- end". Other modes show startDate alone, which month mode then
            // sends with "-1" appended.
            this.tv_date.setText(this.dateMode == 0 ? String.format("%s -- %s", new Object[]{this.startDate, this.endDate}) : this.startDate);
            loadTotal();
            loadRecords();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdrawals_record);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        this.adapter = new WithdrawalsRecordAdapter();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setAdapter(this.adapter);
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence
        // the +1, and %d adds no zero padding, so a month reads like "Y-7" rather than "Y-07".
        this.startDate = String.format(Locale.getDefault(), "%d-%d-%d", new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1), Integer.valueOf(instance.get(5))});
        this.tv_date.setText(String.format(Locale.getDefault(), "%d-%d", new Object[]{Integer.valueOf(instance.get(1)), Integer.valueOf(instance.get(2) + 1)}));
        this.purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        // Without purse info nothing loads and the period cannot be changed, but the screen stays
        // open.
        if (this.purseInfo != null) {
            bindClick(this.tv_change,
                    v -> startActivityForResult(new Intent(this, TimeSelectorActivity.class).putExtra("dateMode", this.dateMode)
                            .putExtra("startDate", this.startDate).putExtra("endDate", this.endDate), 101));
            loadTotal();
            loadRecords();
        }
    }
}
