/*
 * Lays out a day's schedule blocks over a DayScheduleView hour grid. resetChildren clears
 * everything and puts a fresh grid in as the first child, and addSchedules then adds one inflated
 * block per ScheduleInfo, placed by its start and end hours, column index and width percentage.
 * Tapping a block opens the detail screen or a web page, or, for a merged block, a dialog listing
 * every merged item. With fromSearch set and DayScheduleActivity.shareSearchMode equal to 2,
 * blocks show only 繁忙 (busy) and taps do nothing.
 */
package com.sydenex.schedule.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.adapter.ScheduleListDialogAdapter;
import com.sydenex.schedule.bean.ScheduleInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日程瀑布类型的日历
 *
 */
public class DayScheduleWaterfallView extends RelativeLayout {

    /**
     * Set through setFromSearch before addSchedules; it is read both when blocks are filled and
     * when they are tapped, and is passed on to the detail screen.
     */
    private boolean fromSearch;

    public DayScheduleWaterfallView(Context context) {
        super(context);
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    @SuppressLint("InflateParams")
    public void addSchedules(List<ScheduleInfo> list) {
        // These offsets line up with the grid DayScheduleView draws: a 39 dp left column (its
        // lines start at 40 dp), 50 dp per hour and 15 dp from the top.
        int leftWidth = CommonUtils.dpToPx(getContext(), 39);
        int rightWidth = CommonUtils.dpToPx(getContext(), 4);
        // Block widths are based on the screen width minus the side margins, not on this view's
        // measured width.
        int totalWidth = CommonUtils.getScreenWidth(getContext()) - leftWidth - rightWidth;
        int hourHeight = CommonUtils.dpToPx(getContext(), 50);
        int leftHeight = CommonUtils.dpToPx(getContext(), 15);
        // A null list adds nothing.
        if (list != null) {
            for (ScheduleInfo scheduleInfo : list) {
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.view_day_schedule_fall, null);
                TextView tipView = childView.findViewById(R.id.tv_tip);
                TextView tvAddressShow = childView.findViewById(R.id.tv_address);
                // An addressShow of 1 shows the location line (地点, with 无 when the address is
                // empty) and prefixes the topic with 主题; other values show the bare topic and
                // leave the location view as inflated.
                if (scheduleInfo.getAddressShow() == 1) {
                    // In busy-only search mode the location is hidden and the topic is replaced by
                    // 繁忙.
                    if (fromSearch && DayScheduleActivity.shareSearchMode == 2) {
                        tvAddressShow.setVisibility(View.GONE);
                        tipView.setText("繁忙");
                    } else {
                        tvAddressShow.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(scheduleInfo.getScheduleAddress())) {
                            tvAddressShow.setText("地点：无");
                        } else {
                            tvAddressShow.setText(String.format(Locale.getDefault(), "地点：%s", scheduleInfo.getScheduleAddress()));
                        }

                        tipView.setText(String.format(Locale.getDefault(), "主题：%s", scheduleInfo.getScheduleTopic()));
                    }
                } else {
                    tipView.setText(fromSearch && DayScheduleActivity.shareSearchMode == 2 ? "繁忙" : scheduleInfo.getScheduleTopic());
                }

                TextView tvNum = childView.findViewById(R.id.tv_num);
                if (scheduleInfo.isMerge()) {
                    // The count includes this block plus its merged items, so 2 merged items show
                    // 3.
                    tvNum.setText(String.valueOf(scheduleInfo.getMergeInfo().size() + 1));
                    tvNum.setVisibility(VISIBLE);
                } else {
                    tvNum.setVisibility(GONE);
                }
                // weight is a percentage of totalWidth: 50 on a 1000 px span gives 500 px.
                int parentWidth = (int) (totalWidth * scheduleInfo.getWeight() / 100.0F);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // start and end are in hours: with 150 px hours and a 45 px top offset, start 9
                // and end 11 give a topMargin of 1395 and a height of 300.
                params.topMargin = (int) (scheduleInfo.getStart() * (float) hourHeight) + leftHeight;
                // index picks the column, so index 1 with 500 px blocks sits 500 px to the right
                // of the left column.
                params.leftMargin = scheduleInfo.getIndex() * parentWidth + leftWidth;
                params.width = parentWidth;
                params.height = (int) (hourHeight * (scheduleInfo.getEnd() - scheduleInfo.getStart()));
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Busy-only search mode ignores taps.
                        if (fromSearch && DayScheduleActivity.shareSearchMode == 2) {
                            return;
                        }

                        if (scheduleInfo.isMerge()) {
                            Dialog dialog = new Dialog(getContext(), R.style.ScheduleList);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setContentView(R.layout.dialog_sch_list);
                            TextView tvTitle = dialog.findViewById(R.id.tv_title);
                            // The title shows the block's start date.
                            tvTitle.setText(new SimpleDateFormat("yyy-MM-dd", Locale.getDefault()).format(scheduleInfo.getScheduleStartTime()));
                            if (dialog.getWindow() != null) {
                                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                // Stretches the dialog to the full screen width with a transparent
                                // window background.
                                attributes.width = CommonUtils.getScreenWidth(DayScheduleWaterfallView.this.getContext());
                                dialog.getWindow().setAttributes(attributes);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            RecyclerView recyclerView = dialog.findViewById(R.id.recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(DayScheduleWaterfallView.this.getContext()));
                            ScheduleListDialogAdapter dialogAdapter = new ScheduleListDialogAdapter();
                            List<ScheduleInfo> list1 = new ArrayList<>();
                            // The list shows a copy of this block first, then each merged item;
                            // positions in the item listener index into this list.
                            list1.add(scheduleInfo.copy());
                            list1.addAll(scheduleInfo.getMergeInfo());
                            dialogAdapter.setNewData(list1);

                            dialogAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (fromSearch && DayScheduleActivity.shareSearchMode == 2) {
                                        return;
                                    }

                                    // An item without a url opens ScheduleDetailActivity as an
                                    // existing schedule, and one with a url opens the routed web
                                    // page instead.
                                    if (TextUtils.isEmpty(list1.get(position).getUrl())) {
                                        Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
                                        intent.putExtra("isCreate", false);
                                        intent.putExtra("data", (Serializable) list1.get(position));
                                        intent.putExtra("scheduleId", list1.get(position).getId());
                                        intent.putExtra("isFromSearch", fromSearch);
                                        getContext().startActivity(intent);
                                    } else {

                                        Intent intent = new Intent(getContext(), Router.getRouterClass("BridgeWebViewActivity"));
                                        // &from=schedule is appended to the url as it stands.
                                        intent.putExtra("url", list1.get(position).getUrl() + "&from=schedule");
                                        intent.putExtra("isShowBar", false);
                                        getContext().startActivity(intent);
                                    }
                                }
                            });
                            recyclerView.setAdapter(dialogAdapter);
                             dialog.show();
                        } else {

                            if (fromSearch && DayScheduleActivity.shareSearchMode == 2) {
                                return;
                            }

                            if (TextUtils.isEmpty(scheduleInfo.getUrl())) {
                                Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
                                intent.putExtra("isCreate", false);
                                intent.putExtra("data", scheduleInfo);
                                intent.putExtra("scheduleId", scheduleInfo.getId());
                                intent.putExtra("isFromSearch", fromSearch);
                                getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), Router.getRouterClass("BridgeWebViewActivity"));
                                intent.putExtra("url", scheduleInfo.getUrl() + "&from=schedule");
                                intent.putExtra("isShowBar", false);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
                this.addView(childView, params);
            }

        }
    }

    public DayScheduleWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public DayScheduleWaterfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    public void resetChildren() {
        removeAllViews();
        // Drops all blocks and the old grid and adds a new DayScheduleView that fills this view,
        // so blocks added afterwards are drawn above it.
        this.addView(new DayScheduleView(getContext()), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
