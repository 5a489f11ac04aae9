/*
 * Shows a paged list of the logged-in employee's licence records, opens image recognition from the
 * right button and opens the detail screen when a row is tapped. onCreate builds the adapter and a
 * QuickAdapterDecorator, registers with EventBus, then calls onRefresh. onRefresh resets page to 1
 * and calls loadData. loadData sends empCode, page and rows, parses the rows string with Gson and
 * hands the list to the decorator. The page field is shared: onRefresh writes it, the decorator's
 * onPageRequested writes it, and every load reads it.
 */
package com.sydenex.licence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.licence.R;
import com.sydenex.licence.bean.LicenceItemInfo;
import com.sydenex.licence.bean.RefreshEvent;
import com.sydenex.licence.service.Api;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.Flowable;

/**
 * 证照管理列表：分页查询本人提交的证照，新增先拍营业执照识别，点击查看详情
 */
public class LicenceManageActivity extends BaseAppActivity {
    private static final int PAGE_SIZE = 10;
    private BaseQuickAdapter<LicenceItemInfo, BaseViewHolder> adapter;
    private QuickAdapterDecorator<LicenceItemInfo> decorator;
    /**
     * Next page to fetch, counted from 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_manage);
        adjustStatusBarPadding(R.id.status_inflater);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(appTitle) ? "证照管理" : appTitle);
        findViewById(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(this, ImageRecognizingActivity.class)));
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LicenceItemInfo, BaseViewHolder>(R.layout.item_licence) {
            @Override
            protected void convert(BaseViewHolder helper, LicenceItemInfo item) {
                helper.setText(R.id.tv_name, item.getEnterpriseName());
                helper.setText(R.id.tv_no, item.getCreditCode());
                // Flag 0 and flag 1 each have their own label; every other value, unknown ones
                // included, shows the returned label.
                helper.setText(R.id.tv_status, item.getFlag() == 0 ? "待审核" : item.getFlag() == 1 ? "已审核" : "已退回");
            }
        };
        // Only the row's id goes to the detail screen, as the licenceId extra.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, LicenceInfoActivity.class)
                .putExtra("licenceId", adapter.getItem(position).getId())));
        // Load-more calls the same loadData, so it fetches whatever page is stored in page at that
        // moment.
        adapter.setOnLoadMoreListener(this::loadData, recyclerView);
        recyclerView.setAdapter(adapter);
        // The null argument means no extra view is given. The callback keeps page in step with the
        // decorator and hides the loading view when the decorator reports a load as done.
        decorator = new QuickAdapterDecorator<>(recyclerView, adapter, findViewById(R.id.rl_no_data), null, new QuickAdapterDecorator.CallBack() {
            @Override
            public void onPageRequested(int p) {
                page = p;
            }

            @Override
            public void onLoaded() {
                dismissLoading();
            }
        }, PAGE_SIZE);
        // Registered before the first load. Any RefreshEvent posted afterwards reloads from page 1
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Triggers the first load directly; onRefresh never reads its argument, so null is fine.
        onRefresh(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        page = 1;
        showProgress();
        loadData();
    }

    /**
     * Takes a copy of page so the reply is handled as the page it asked for, even if page changes
     * meanwhile. requested == 1 tells the decorator to replace the list rather than append to it.
     */
    private void loadData() {
        final int requested = page;
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getLicenceListInfo(RequestBuild.create()
                .put("empCode", UserManager.getInstance().getUserInfo().getEmpCode())
                .put("page", requested).put("rows", PAGE_SIZE).build()), info -> {
            // On a failed reply the list stays as it was; only the loader closes and the server
            // message shows.
            if (!info.isSuccess()) {
                dismissLoading();
                showToast(info.getMsg());
                return;
            }
            // A null or empty rows string becomes a null list, which still goes to the decorator.
            List<LicenceItemInfo> list = TextUtils.isEmpty(info.getRows()) ? null
                    : new Gson().fromJson(info.getRows(), new TypeToken<List<LicenceItemInfo>>() {
            }.getType());
            decorator.refreshData(list, requested == 1, requested);
        }, e -> {
            // On a request error load-more is marked as failed, even on the first page.
            dismissLoading();
            adapter.loadMoreFail();
        });
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getService(Api.class).isUrlEnable(requestBody);
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getService(Api.class).leaveAppReport(requestBody);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
