/*
 * Shows schedule entries in a scrolling list, grouped by date and paged from the server in both
 * directions around a selected date. onCreateView sets up the list and starts loadSchedules(0).
 * After that, load-more at the bottom requests later entries (mode 1) and pull-to-refresh requests
 * earlier ones (mode 2). Each response is flattened into per-entry items with date labels and
 * in-group positions, and startTime/endTime record the edges of the loaded span that the next
 * request starts from. After the initial load the list scrolls to the selected date, and tapping
 * an entry opens its detail screen or its web page.
 */
package com.sydenex.schedule.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.Router;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.adapter.ScheduleListAdapter2;
import com.sydenex.schedule.bean.GScheduleInfo;
import com.sydenex.schedule.bean.GroupInfo;
import com.sydenex.schedule.bean.ScheduleGroup;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.SectionDecoration;
import com.sydenex.schedule.service.ScheduleApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchedulesFragment extends AbsFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R2.id.rv)
    RecyclerView recycler;
    @BindView(R2.id.srl)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Epoch millis that mode 0 loads around; it is also formatted with the date format to find the
     * entry to scroll to, so it should be set before the view is created.
     */
    private long selectedDate;

    private LinearLayoutManager layoutManager;
    private ScheduleListAdapter2 adapter;

    /**
     * Edges of the loaded span, taken from the server's start/end; -1 means nothing has been
     * loaded yet, and loadSchedules then falls back to the current time.
     */
    private long startTime = -1;
    private long endTime = -1;

    /**
     * Chooses which employee and org codes and which search flag are sent, and together with
     * shareSearchMode 2 disables entry clicks.
     */
    private boolean fromSearch;

    /**
     * The adapter is null until onCreateView, which applies this flag itself, so the null check
     * only skips the immediate update.
     */
    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
        if (adapter != null) {
            adapter.setBusy(fromSearch);
        }
    }

    /**
     * Needs the adapter, so it only works after onCreateView; startTime/endTime are not reset here
     * because mode 0 ignores them and overwrites both on success.
     */
    public void reload(){
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadSchedules(0);
    }

    /**
     * Delivered on the main thread, so the adapter can be cleared and refilled for the new user
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUser(ChangeUserEvent event) {
        reload();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedules_2, null);
        ButterKnife.bind(this, view);
        // The guard avoids a duplicate registration when the view is recreated for the same
        // fragment instance, since unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        adapter = new ScheduleListAdapter2();
        adapter.setBusy(fromSearch);
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycler);
        // The decoration looks items up by adapter position and gets null for positions past the
        // data, such as the load-more footer row.
        recycler.addItemDecoration(new SectionDecoration(getContext(), (int position) -> {
            if (adapter.getData().size() > position) {
                return adapter.getData().get(position);
            } else {
                return null;
            }

        }));

        // Pull-to-refresh does not reload; it prepends the entries before startTime.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadSchedules(2));

        // Finishes a two-step scroll: once scrollToPosition has set pendingScroll, the next state
        // change runs it again, by which time the target is in the visible range and can be
        // aligned to the top.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pendingScroll){
                    pendingScroll = false;
                    scrollToPosition(recycler, scrollTarget);
                }
            }
        });

        loadSchedules(0);
        return view;
    }

    /**
     * State shared between scrollToPosition and the scroll listener; pendingScroll is cleared
     * before the retry so it runs once.
     */
    private int scrollTarget;
    private boolean pendingScroll;

    /**
     * Uses the first and last attached children to choose a case. With children 10..18 visible and
     * target 14, movePos is 4 and the list scrolls by that child's top so that item lands at the
     * top. A target of 5 is above the view and is smooth-scrolled to directly.
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {

        // A position outside the loaded data, including any position in an empty list, is ignored.
        if (adapter.getData().size() <= position) {
            return;
        }

        int targetPos = position;
        int firstItemPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItemPos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (targetPos < firstItemPos) {
            recyclerView.smoothScrollToPosition(targetPos);
        } else if (targetPos <= lastItemPos) {
            int movePos = targetPos - firstItemPos;
            // Rechecks that the offset indexes an attached child before reading its top.
            if (movePos >= 0 && movePos < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePos).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // target is below the visible range: scroll there, then align it once scrolling stops
            recyclerView.smoothScrollToPosition(targetPos);
            scrollTarget = targetPos;
            pendingScroll = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // In search mode 2 the entries are display only.
        if (fromSearch && DayScheduleActivity.shareSearchMode == 2){
            return;
        }
        // The position is looked up in this fragment's own adapter field, not the callback
        // parameter, which shadows it.
        GScheduleInfo item = this.adapter.getData().get(position);
        // Entries without a url open the native detail screen by id. The others open a web view
        // with "&from=schedule" appended as is to their url.
        if (TextUtils.isEmpty(item.getUrl())) {
            Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
            intent.putExtra("scheduleId", item.getId());
            intent.putExtra("isFromSearch", fromSearch);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", item.getUrl() + "&from=schedule");
            intent.putExtra("isShowBar", false);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadSchedules(1);
    }

    /**
     * Read by the loadSchedules(0) started in onCreateView, so it must be set before the view is
     * created.
     */
    public void setSelectedDate(long selectedDate) {
        this.selectedDate = selectedDate;
    }

    // slideMode: 0 = initial load around the selected date, 1 = load later entries, 2 = load earlier entries
    private void loadSchedules(final int slideMode) {

        // Picks the anchor time for the request. After a response with end = E, the next mode 1
        // request sends currentDate E, and mode 2 sends the last start in the same way.
        long currentDate;
        if (slideMode == 0) {
            currentDate = selectedDate;
        } else if (slideMode == 1) {
            currentDate = endTime >= 0 ? endTime : System.currentTimeMillis();
        } else {
            currentDate = startTime >= 0 ? startTime : System.currentTimeMillis();
        }

        RequestBuild build = RequestBuild.create();
        build.put("empCode", ScheduleEmpCode.getEmpCode(fromSearch));
        build.put("currentDate", currentDate);
        build.put("orgId", ScheduleEmpCode.getOrgId(fromSearch));
        build.put("slidingMode", slideMode);
        // Page size 100 is matched by the data.size() < 100 test further down that decides whether
        // more later entries exist.
        build.put("pageSize", 100);
        // Sent as a string: the shared search mode when searching, "0" otherwise.
        build.put("vipSearchFlag", fromSearch ? "" + DayScheduleActivity.shareSearchMode : "" + 0);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).queryScheduleList(body), (DataInfo<GroupInfo> dataInfo) -> {
            if (dataInfo.isSuccess() && dataInfo.getDatas() != null) {
                GroupInfo infos = dataInfo.getDatas();
                // Each group holds one date and its entries; the loop flattens them into data,
                // stamping every entry with its group index, a "date week" label, the bare date,
                // and a last-in-group flag.
                List<ScheduleGroup> groups = infos.getScheduleList();
                List<GScheduleInfo> data = new ArrayList<>();
                if (groups != null) {
                    for (int i = 0; i < groups.size(); i++) {

                        ScheduleGroup group = groups.get(i);

                        // Stitching across pages only matters when the list already holds entries;
                        // otherwise the else branch below numbers every group from 0.
                        if (adapter.getData().size() > 0) {
                            if (slideMode == 1) {
                                if (i == 0) {
                                    GScheduleInfo last = adapter.getData().get(adapter.getData().size() - 1);
                                    // When the first new group continues the date of the current
                                    // last entry, all its entries get position 1, so none gets the
                                    // position 0 that the other branches give only to a group's
                                    // first entry.
                                    if (TextUtils.equals(last.getDate2(), group.getDate())) {
                                        List<GScheduleInfo> temp = group.getDateList();
                                        if (temp != null && temp.size() > 0) {
                                            // Example: a group with 3 entries gets positions 0, 1,
                                            // 2, all three share outPos i and the date labels, and
                                            // only the third is marked last in its group.
                                            int size = temp.size();
                                            for (int j = 0; j < size; j++) {
                                                temp.get(j).setPosition(1);
                                                temp.get(j).setOutPos(i);
                                                temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                                temp.get(j).setDate2(group.getDate());
                                                if (j == size - 1) {
                                                    temp.get(j).setLastViewInGroup(true);
                                                }
                                            }
                                            data.addAll(temp);
                                        }
                                    } else {
                                        List<GScheduleInfo> temp = group.getDateList();
                                        if (temp != null && temp.size() > 0) {
                                            int size = temp.size();
                                            for (int j = 0; j < size; j++) {
                                                temp.get(j).setPosition(j);
                                                temp.get(j).setOutPos(i);
                                                temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                                temp.get(j).setDate2(group.getDate());
                                                if (j == size - 1) {
                                                    temp.get(j).setLastViewInGroup(true);
                                                }
                                            }
                                            data.addAll(temp);
                                        }
                                    }
                                } else {
                                    List<GScheduleInfo> temp = group.getDateList();
                                    if (temp != null && temp.size() > 0) {
                                        int size = temp.size();
                                        for (int j = 0; j < size; j++) {
                                            temp.get(j).setPosition(j);
                                            temp.get(j).setOutPos(i);
                                            temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                            temp.get(j).setDate2(group.getDate());
                                            if (j == size - 1) {
                                                temp.get(j).setLastViewInGroup(true);
                                            }
                                        }
                                        data.addAll(temp);
                                    }
                                }
                            } else if (slideMode == 2) {
                                // The last group of an earlier page is inserted right before the
                                // current first entry; if both have the same date, that entry is
                                // given position 1 because it no longer starts its day.
                                if (i == groups.size() - 1) {
                                    GScheduleInfo last = adapter.getData().get(0);
                                    if (TextUtils.equals(last.getDate2(), group.getDate())) {
                                        last.setPosition(1);
                                    }
                                }
                                List<GScheduleInfo> temp = group.getDateList();
                                if (temp != null && temp.size() > 0) {
                                    int size = temp.size();
                                    for (int j = 0; j < size; j++) {
                                        temp.get(j).setPosition(j);
                                        temp.get(j).setOutPos(i);
                                        temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                        temp.get(j).setDate2(group.getDate());
                                        if (j == size - 1) {
                                            temp.get(j).setLastViewInGroup(true);
                                        }
                                    }
                                    data.addAll(temp);
                                }
                            } else {
                                List<GScheduleInfo> temp = group.getDateList();
                                if (temp != null && temp.size() > 0) {
                                    int size = temp.size();
                                    for (int j = 0; j < size; j++) {
                                        temp.get(j).setPosition(j);
                                        temp.get(j).setOutPos(i);
                                        temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                        temp.get(j).setDate2(group.getDate());
                                        if (j == size - 1) {
                                            temp.get(j).setLastViewInGroup(true);
                                        }
                                    }
                                    data.addAll(temp);
                                }
                            }
                        } else {
                            // Initial load, or any load into an empty list, with no neighbouring
                            // entries to join.
                            List<GScheduleInfo> temp = group.getDateList();
                            if (temp != null && temp.size() > 0) {
                                int size = temp.size();
                                for (int j = 0; j < size; j++) {
                                    temp.get(j).setPosition(j);
                                    temp.get(j).setOutPos(i);
                                    temp.get(j).setDate(group.getDate() + " " + group.getDateWeek());
                                    temp.get(j).setDate2(group.getDate());
                                    if (j == size - 1) {
                                        temp.get(j).setLastViewInGroup(true);
                                    }
                                }
                                data.addAll(temp);
                            }
                        }

                    }
                }

                // Earlier entries go in front of the existing ones; modes 0 and 1 append.
                if (slideMode != 2) {
                    adapter.addData(data);
                } else {
                    adapter.addData(0, data);
                }

                // Only the edge that moved is updated: mode 0 resets both edges, mode 1 the end,
                // mode 2 the start.
                if (slideMode == 0) {
                    startTime = infos.getStart();
                    endTime = infos.getEnd();
                } else if (slideMode == 1) {
                    endTime = infos.getEnd();
                } else {
                    startTime = infos.getStart();
                }

                // Mode 2 loads earlier entries, so it leaves the later side's load-more alone.
                if (slideMode != 2) {
                    // Compares the number of flattened entries with the page size. For example, 37
                    // entries ends load-more, while exactly 100 leaves it enabled for another
                    // page.
                    if (data.size() < 100) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }

                if (slideMode == 0) {
                    // Finds the first loaded entry whose bare date equals the selected date in the
                    // same format, falling back to position 0. In mode 0 the list was empty
                    // before, so indexes in data match adapter positions.
                    String targetDate = CommonUtils.getDateFormat().format(selectedDate);
                    int scrollPos = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (TextUtils.equals(data.get(i).getDate2(), targetDate)) {
                            scrollPos = i;
                            break;
                        }
                    }

                    int finalScrollPos = scrollPos;
                    // The 50 ms delay lets the list lay out the new items, because
                    // scrollToPosition reads the attached children.
                    recycler.postDelayed(() -> {
                        scrollToPosition(recycler, finalScrollPos);
                    }, 50);
                }
            } else {
                // Also reached on a success with no payload; the span stays unchanged, and a failed
                // load of later entries can be asked again.
                showToast(dataInfo.getMsg());
                if (slideMode == 1) {
                    adapter.loadMoreFail();
                }
            }
            // Runs on both result branches, so a pull-to-refresh spinner always stops.
            mSmartRefreshLayout.finishRefresh();
        }, (Throwable t) -> {
            // A network or parse error is handled like a failed response: toast, stop refreshing,
            // and let a failed mode 1 load be retried.
            showToast(t.getMessage());
            mSmartRefreshLayout.finishRefresh();
            if (slideMode == 1) {
                adapter.loadMoreFail();
            }
        });
    }

}
