/*
 * Shows the people taking part in one schedule, filtered by one notice status, as a
 * pull-to-refresh list that loads further pages at its end. The schedule and status come from the
 * "data" and "position" arguments. loadInvolvement sends pageNo, a page size of 10, the schedule
 * id, the status and the participation list. It hands each page to a QuickAdapterDecorator, which
 * reports the page number back through notifyPageChanged. For status 0, the unresponsive, received
 * and rejected totals are passed to the callback.
 */
package com.sydenex.schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.InvolvementActivity;
import com.sydenex.schedule.adapter.InvolvementAdapter;
import com.sydenex.schedule.bean.InvolvementInfo;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.service.ScheduleApi;

import java.util.List;

public class InvolvementFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private ScheduleInfo scheduleInfo;
    private int noticeStatus;
    /**
     * Page to request next. Pull-to-refresh resets it to 1; otherwise the decorator's
     * notifyPageChanged sets it.
     */
    private int pageNo = 1;
    private QuickAdapterDecorator<InvolvementInfo.Data> adapterDecorator;
    /**
     * Set before a first load or refresh and cleared in notifyDataLoaded or when a load fails. It also tells
     * refreshData which kind of load the result belongs to.
     */
    private boolean isLoading;
    private InvolvementActivity.CallBack callBack;

    /**
     * Every failing path (unsuccessful response, missing data or decorator, request error) ends
     * the refresh spinner and clears isLoading, so the next pull can load again.
     */
    private void loadInvolvement() {
        List participations = scheduleInfo.getParticipationList();
        RequestBuild requestBuilder = RequestBuild.create();
        requestBuilder.put("pageSize", 10);
        requestBuilder.put("pageNo", pageNo);
        requestBuilder.put("id", scheduleInfo.getId());
        requestBuilder.put("noticeStatus", noticeStatus);
        // The participation list is added only when it is non-null and non-empty; otherwise the
        // field is left out of the request.
        requestBuilder.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild conditionBuilder) {
                if (participations != null && participations.size() > 0) {
                    conditionBuilder.put("participationList", participations);
                }
            }
        });
        CommonRequestBody requestBody = requestBuilder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ScheduleApi.class).findInvolvement(requestBody),
                info -> {
                    if (info.isSuccess()) {
                        InvolvementInfo involvementInfo = info.getDatas();
                        if (involvementInfo != null && adapterDecorator != null) {
                            adapterDecorator.refreshData(involvementInfo.getCurrentList(), isLoading, pageNo);
                            // Only the status-0 list reports the totals, so several lists on one
                            // screen report them once.
                            if (callBack != null && noticeStatus == 0) {
                                callBack.onCountsChanged(involvementInfo.getUnresponsiveTotal(), involvementInfo.getReceivedTotal(), involvementInfo.getRejectedTotal());
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            isLoading = false;
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        isLoading = false;
                    }
                }, error -> {
                    refreshLayout.finishRefresh();
                    isLoading = false;
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_involvement, null);
        refreshLayout = view.findViewById(R.id.srl);
        View noDataTips = view.findViewById(R.id.tv_no_data_tips);

        Bundle bundle = getArguments();
        if (bundle != null) {
            scheduleInfo = (ScheduleInfo) bundle.getSerializable("data");
            noticeStatus = bundle.getInt("position");
        }
        // With no schedule, the list is not set up and no request is made.
        if (scheduleInfo == null) {
            return view;
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter adapter = new InvolvementAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The decorator is built with page size 10, the same as the request's pageSize.
        adapterDecorator = new QuickAdapterDecorator<InvolvementInfo.Data>(recyclerView, adapter, noDataTips, 10) {
            @Override
            public void notifyPageChanged(int pageNumber) {
                pageNo = pageNumber;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.finishRefresh();
                isLoading = false;
            }

            @Override
            public void updateRefreshTime() {

            }
        };

        refreshLayout.setOnRefreshListener(layout -> {
            // A pull made while a first load or refresh is in flight is ignored.
            if (isLoading) {
                return;
            }
            pageNo = 1;
            isLoading = true;
            loadInvolvement();
        });

        // The first page loads as soon as the view is built.
        isLoading = true;
        loadInvolvement();
        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        loadInvolvement();
    }

    /**
     * The callback is checked on each response, so responses that arrive before it is set do not
     * report counts.
     */
    public void setCallBack(InvolvementActivity.CallBack callBack) {
        this.callBack = callBack;
    }
}
