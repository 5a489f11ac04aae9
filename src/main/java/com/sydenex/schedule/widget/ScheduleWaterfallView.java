/*
 * Places schedule blocks on a seven-column grid and opens their details on tap. addSchedules turns
 * each ScheduleInfo into an inflated block positioned by absolute margins. getIndex picks the
 * column, and getStart and getEnd give the vertical span in fixed dp units. A tap opens the detail
 * activity, or a routed web page when the item has a URL; a merged item instead opens a dialog
 * listing its entries, which lead to the same targets. The fromSearch flag, together with
 * DayScheduleActivity.shareSearchMode, masks topics and disables taps, and showDayView replaces
 * all blocks with a DayScheduleView.
 */
package com.sydenex.schedule.widget;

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
 * 日历日程Item
 */
public class ScheduleWaterfallView extends RelativeLayout {

    /**
     * When true and DayScheduleActivity.shareSearchMode is 2, blocks show a fixed busy label
     * instead of the topic and ignore taps; the label is chosen when addSchedules runs, so set
     * this first.
     */
    private boolean fromSearch;

    public ScheduleWaterfallView(Context context) {
        super(context);
        // Children are not clipped to this layout's bounds, so blocks placed near or past its
        // edges still draw in full.
        setClipChildren(false);
    }

    public ScheduleWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public ScheduleWaterfallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Appends blocks without clearing earlier ones, and a null list adds nothing. A 40dp left
     * gutter is kept, the rest of the screen width is split into seven equal columns, 50dp is one
     * start/end unit and 15dp shifts every block down. If dpToPx uses a density of 3 on a 1080px
     * screen, columns are (1080 - 120) / 7 = 137px. An item with start 2.5 and end 4 then gets
     * topMargin 150 * 2.5 + 45 = 420 and height 150 * 1.5 = 225.
     */
    public void addSchedules(List<ScheduleInfo> list) {
        int margin = CommonUtils.dpToPx(getContext(), 40.0f);
        int itemWidth = (CommonUtils.getScreenWidth(getContext()) - margin) / 7;
        int itemHeight = CommonUtils.dpToPx(getContext(), 50.0f);
        int timeHeight = CommonUtils.dpToPx(getContext(), 15.0f);
        if (list != null) {
            for (ScheduleInfo info : list) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_fall, null);
                TextView nameTV = view.findViewById(R.id.tv_tip);
                nameTV.setText(fromSearch&& DayScheduleActivity.shareSearchMode == 2 ? "繁忙" : info.getScheduleTopic());
                TextView numTV = view.findViewById(R.id.tv_num);
                if (info.isMerge()) {
                    // A merged block stands for itself plus every entry in getMergeInfo, hence the
                    // extra one.
                    numTV.setText(String.valueOf(info.getMergeInfo().size() + 1));
                } else {
                    numTV.setText(String.valueOf(1));
                }
                // Width and height are overwritten below, so the WRAP_CONTENT values never take
                // effect.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = (int) (itemHeight * info.getStart()) + timeHeight;
                params.leftMargin = margin + info.getIndex() * itemWidth;
                params.width = itemWidth;
                params.height = (int) (itemHeight * (info.getEnd() - info.getStart()));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In busy-masked search mode the tap does nothing, matching the hidden
                        // topic.
                        if (fromSearch&& DayScheduleActivity.shareSearchMode == 2) {
                            return;
                        }
                        // Merged blocks open a full-width list dialog with a transparent
                        // background, titled with the item's start date, instead of navigating
                        // directly.
                        if (info.isMerge()) {
                            Dialog listDialog = new Dialog(getContext(), R.style.ScheduleList);
                            listDialog.setCancelable(true);
                            listDialog.setCanceledOnTouchOutside(true);
                            listDialog.setContentView(R.layout.dialog_sch_list);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat
                                    ("yyy-MM-dd", Locale.getDefault());
                            TextView titleTV = listDialog.findViewById(R.id.tv_title);
                            titleTV.setText(simpleDateFormat.format(info.getScheduleStartTime()));
                            if (listDialog.getWindow() != null) {
                                WindowManager.LayoutParams params = listDialog.getWindow().getAttributes();
                                int screenWidth = CommonUtils.getScreenWidth(getContext());
                                params.width = screenWidth;
                                listDialog.getWindow().setAttributes(params);
                                listDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                            RecyclerView recyclerView = listDialog.findViewById(R.id.recycler);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            BaseQuickAdapter adapter = new ScheduleListDialogAdapter();
                            // Position 0 holds a copy of the tapped item and later positions hold
                            // its merged entries, so adapter positions index this list directly.
                            final List<ScheduleInfo> list = new ArrayList<>();
                            list.add(info.copy());
                            list.addAll(info.getMergeInfo());
                            adapter.setNewData(list);
                            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                                if (fromSearch&& DayScheduleActivity.shareSearchMode == 2) {
                                    return;
                                }
                                // An entry without a URL opens the native detail screen with the
                                // entry, its id and the search flag. One with a URL opens the
                                // routed web view with "&from=schedule" appended as an extra query
                                // parameter and the bar hidden.
                                if (TextUtils.isEmpty(list.get(position).getUrl())) {
                                    Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
                                    intent.putExtra("isCreate", false);
                                    intent.putExtra("data", (Serializable) list.get(position));
                                    intent.putExtra("scheduleId", list.get(position).getId());
                                    intent.putExtra("isFromSearch",fromSearch);
                                    getContext().startActivity(intent);
                                } else {
                                    Intent intent1 = new Intent(getContext(), Router.getRouterClass
                                            ("BridgeWebViewActivity"));
                                    intent1.putExtra("url", list.get(position).getUrl() + "&from=schedule");
                                    intent1.putExtra("isShowBar", false);
                                    getContext().startActivity(intent1);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            listDialog.show();
                        } else {
                            if (fromSearch&& DayScheduleActivity.shareSearchMode == 2) {
                                return;
                            }
                            // Same routing as the dialog entries, applied to the single item.
                            if (TextUtils.isEmpty(info.getUrl())) {
                                Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
                                intent.putExtra("isCreate", false);
                                intent.putExtra("data", info);
                                intent.putExtra("scheduleId", info.getId());
                                intent.putExtra("isFromSearch",fromSearch);
                                getContext().startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(getContext(), Router.getRouterClass("BridgeWebViewActivity"));
                                intent1.putExtra("url", info.getUrl() + "&from=schedule");
                                intent1.putExtra("isShowBar", false);
                                getContext().startActivity(intent1);
                            }
                        }
                    }
                });
                addView(view, params);
            }
        }
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    /**
     * Drops every schedule block added so far, then lets the day view fill this layout.
     */
    public void showDayView() {
        removeAllViews();
        DayScheduleView dayView = new DayScheduleView(getContext());
        addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
