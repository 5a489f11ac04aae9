/*
 * Shows a paged, pull-to-refresh list of people tied to one schedule, lets the user tick any of
 * them, and posts an urge request for the ticked ones. The schedule id arrives in the launch
 * intent from start(). onCreate wires the list, the paging decorator and the refresh layout, then
 * autoRefresh triggers the first loadEmpUrge. Row taps and the select-all label both change the
 * selected flag stored on each DeptInfo, and refreshConfirmText recounts those flags to keep the
 * select-all label and the confirm count in step. The loading flag is shared by refresh, load-more
 * and the decorator callbacks, so a second refresh is not started while one is in flight.
 */
package com.sydenex.schedule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.service.ScheduleApi;

import java.util.ArrayList;
import java.util.List;

public class UrgeGroupActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Read from the "scheduleId" extra in onCreate, and 0 if the extra is missing. It is sent as
     * "id" when listing and as "scheduleId" when urging.
     */
    private long scheduleId;

    private SmartRefreshLayout refreshLayout;

    private TextView selectAllView, confirmView;

    private QuickAdapterDecorator<DeptInfo> adapterDecorator;

    /**
     * True while a refresh request is in flight. It is cleared by notifyDataLoaded, a non-success
     * response or a request error, and checked before starting a refresh or a load-more.
     */
    private boolean loading;

    /**
     * Page to request next. It is reset to 1 on pull-to-refresh and is otherwise set through the
     * decorator's notifyPageChanged callback.
     */
    private int pageNo = 1;

    private BaseQuickAdapter<DeptInfo, BaseViewHolder> adapter;

    private List<DeptInfo> countDataList = new ArrayList<>();
    /**
     * 0 means only the label was reset, 1 means every loaded row was selected by select-all, and 2
     * means every row was cleared. The select-all click deselects only when this is 1.
     */
    private int selectState = 0;

    /**
     * Each row registers its root view as a child click so taps reach onItemChildClick. The round
     * indicator background reflects the item's selected flag, so any flag change needs a notify
     * call before it shows.
     */
    private BaseQuickAdapter<DeptInfo, BaseViewHolder> createAdapter() {
        BaseQuickAdapter<DeptInfo, BaseViewHolder> adapter = new BaseQuickAdapter<DeptInfo, BaseViewHolder>(R.layout.s_item_urge) {
            @Override
            protected void convert(BaseViewHolder helper, DeptInfo item) {
                helper.addOnClickListener(R.id.cl_root);
                helper.setText(R.id.tv_contact_name, item.getEmpName());
                ImageHelper.getInstance().loadCircle(mContext,
                        (ImageView) helper.getView(R.id.iv_contact_avatar),
                        item.getAvatar(),
                        R.drawable.b_headportrait_bg);
                helper.setText(R.id.tv_job_number, item.getHrEmpCode());
                helper.setText(R.id.tv_department, item.getOrgName());

                View rb = helper.getView(R.id.rb);
                if (item.isSelected()) {
                    rb.setBackgroundResource(R.drawable.layer_list_radio);
                } else {
                    rb.setBackgroundResource(R.drawable.shape_gray);
                }
            }
        };
        return adapter;
    }

    private void loadEmpUrge() {
        UserManager.getInstance().getUserInfo();
        RequestBuild build = RequestBuild.create();
        build.put("id", scheduleId);
        build.put("pageNo", pageNo);
        build.put("pageSize", 20);
        CommonRequestBody body = build.build();

        // On success the page goes to the decorator along with the loading flag and page number.
        // On a non-success response or an error the spinner is stopped and loading is cleared
        // here, because the decorator is not called on those paths.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ScheduleApi.class).findAllEmpUrge(body), response -> {
            Log.logError("dev", "findAllEmpUrge: " + response);
            if (response.isSuccess()) {
                adapterDecorator.refreshData(response.getDatas(), loading, pageNo);
                // After new rows arrive, the select-all label goes back to its default text
                // without touching any row flags.
                resetSelectAllText();
            } else {
                refreshLayout.finishRefresh();
                loading = false;
            }
        }, e -> {
            refreshLayout.finishRefresh();
            loading = false;
        });
    }

    /**
     * Counts the selected rows among the loaded data and syncs the select-all label: state 1 when
     * every row is selected, otherwise state 0. Example: 3 rows with 2 ticked gives 2 and the
     * default label; ticking the third gives 3, which equals the size, so the state becomes 1.
     * With no rows, a count of 0 equals a size of 0 and also yields state 1.
     */
    private int syncSelectedCount() {
        int count = 0;
        for (DeptInfo data : adapter.getData()) {
            if (data.isSelected()) {
                count++;
            }
        }
        if (count == adapter.getData().size()) {
            selectAllItems();
        } else {
            resetSelectAllText();
        }
        return count;
    }

    private void refreshConfirmText() {
        int count = syncSelectedCount();
        // Formats the count into the confirm label, so two ticked rows show 2 in parentheses.
        confirmView.setText(String.format("确定 (%d)", count));
    }

    private void selectAllItems() {
        setSelectState(1);
    }

    private void deselectAllItems() {
        setSelectState(2);
    }

    private void resetSelectAllText() {
        setSelectState(0);
    }

    /**
     * Applies a selection state: 0 changes only the label, 1 marks every loaded row selected, and
     * 2 clears every row. Callers must notify the adapter themselves for rows to redraw. Other
     * values leave the label untouched but are still stored.
     */
    private void setSelectState(int state) {
        switch (state) {
            case 0:
                selectAllView.setText("全选");
                break;
            case 1:
                selectAllView.setText("取消全选");

                for (DeptInfo item : adapter.getData()) {
                    item.setSelected(true);
                }
                break;
            case 2:
                selectAllView.setText("全选");

                for (DeptInfo item : adapter.getData()) {
                    item.setSelected(false);
                }
                break;
        }
        this.selectState = state;
    }

    /**
     * Launches the screen with the schedule id that loadEmpUrge and submitUrge send to the server.
     */
    public static void start(Activity activity, long scheduleId) {
        Intent intent = new Intent(activity, UrgeGroupActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        activity.startActivity(intent);
    }

    /**
     * Collects getParticipantEmp from each selected row, and with none selected shows a toast and
     * sends nothing. The request carries urge type "1", the schedule id, the current user's name
     * and the code array. The server message is toasted either way, and the screen closes only on
     * success.
     */
    public void submitUrge() {
        List<String> codeList = new ArrayList<>();
        for (DeptInfo data : adapter.getData()) {
            if (data.isSelected()) {
                codeList.add(data.getParticipantEmp());
            }
        }

        if (codeList.size() == 0) {
            showToast("请选择参会人");
            return;
        }

        String[] array = codeList.toArray(new String[]{});

        RequestBuild build = RequestBuild.create();
        build.put("urgeType", "1");
        build.put("scheduleId", scheduleId);
        build.put("currentEmpName", UserManager.getInstance().getUserInfo().getEmpName());
        build.put("urgeEmpCodeList", array);
        CommonRequestBody body = build.build();

        ApiBuild.of(this).subscribe(ServiceHolder.createService(ScheduleApi.class).urgeSchedule(body), response -> {
            showToast(response.getMsg());
            if (response.isSuccess()) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urge_group);

        refreshLayout = findViewById(R.id.srl);
        selectAllView = findViewById(R.id.tv_select_all);

        confirmView = findViewById(R.id.tv_commit);

        TextView tv_no_data_tips = findViewById(R.id.tv_no_data_tips);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(UrgeGroupActivity.this));

        adapter = createAdapter();
        rv.setAdapter(adapter);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(this, rv);
        adapter.setOnItemChildClickListener(this);

        bindClick(findViewById(R.id.iv_back), view -> finish());

        scheduleId = getIntent().getLongExtra("scheduleId", 0);

        // The page size of 20 here matches the pageSize sent in loadEmpUrge. The overrides feed
        // the decorator's page number back into pageNo, and when a page finishes loading they stop
        // the spinner and clear loading. The refresh-time hook is left empty.
        adapterDecorator = new QuickAdapterDecorator<DeptInfo>(rv, adapter, tv_no_data_tips, 20) {
            @Override
            public void notifyPageChanged(int pageNo) {
                UrgeGroupActivity.this.pageNo = pageNo;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.finishRefresh();
                loading = false;
            }

            @Override
            public void updateRefreshTime() {
            }
        };

        // Ignores a pull while a request is running. Otherwise it restarts from page 1 and sets
        // loading before the request, so load-more and repeated pulls are blocked.
        refreshLayout.setOnRefreshListener(layout -> {
            if (loading) {
                return;
            }
            pageNo = 1;
            loading = true;
            loadEmpUrge();
        });
        // Fires the refresh listener above, which performs the first load.
        refreshLayout.autoRefresh();

        // Toggles between select-all and clear-all, redraws every row because all flags may have
        // changed, then recounts for the confirm label.
        bindClick(selectAllView, v -> {
            if (selectState == 1) {
                deselectAllItems();
            } else {
                selectAllItems();
            }
            adapter.notifyDataSetChanged();
            refreshConfirmText();
        });

        bindClick(confirmView, v -> submitUrge());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BaseQuickAdapter<DeptInfo, BaseViewHolder> adp = this.adapter;
        DeptInfo item = adp.getData().get(position);
        item.setSelected(!item.isSelected());

        adp.notifyItemChanged(position);
        refreshConfirmText();
    }

    @Override
    public void onLoadMoreRequested() {
        if (loading) {
            return;
        }
        loadEmpUrge();
    }
}
