/*
 * Binds ScheduleInfo items into item_month_schedule rows, styling each row by its deleted flag and
 * status and filling in topic, address and time range. When busy is set via setBusy and the static
 * DayScheduleActivity.shareSearchMode is 2, the topic becomes a fixed label and the address is
 * blanked, while the time range stays visible. Clicks on rl_1 go to the adapter's child-click
 * listener.
 */
package com.sydenex.schedule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.bean.ScheduleInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScheduleListAdapter extends BaseQuickAdapter<ScheduleInfo, BaseViewHolder> {

    /**
     * One formatter is reused for every row and renders only 24-hour hour and minute, so an item
     * running 09:05 to 17:30 shows "09:05-17:30".
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Read on every bind, so after setBusy the caller must refresh the list for visible rows to
     * change.
     */
    private boolean busy = false;


    public ScheduleListAdapter() {
        super(R.layout.item_month_schedule);
    }

    public void setBusy(boolean busy){
        this.busy=busy;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScheduleInfo scheduleInfo) {
        baseViewHolder.addOnClickListener(R.id.rl_1);
        // Both branches set every styled view because holders are reused; setGone shows cancel_img
        // for deleted items and removes it from layout otherwise.
        if(scheduleInfo.isDelete()){
            baseViewHolder.setGone(R.id.cancel_img, true);
            baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_gray));
            baseViewHolder.setTextColor(R.id.tv_addr, mContext.getResources().getColor(R.color.text_gray));
            baseViewHolder.setBackgroundRes(R.id.tv_3, R.drawable.shape_month_schedule_bg_gray);
        }else{
            baseViewHolder.setGone(R.id.cancel_img, false);
            baseViewHolder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.bind_phone_tips));
            baseViewHolder.setTextColor(R.id.tv_addr, mContext.getResources().getColor(R.color.text_gray));
            baseViewHolder.setBackgroundRes(R.id.tv_3, R.drawable.shape_month_schedule_bg);
        }

        // Values 1 to 4 each pick a dot drawable; any other value sets nothing, so the dot keeps
        // whatever the holder last had.
        switch (scheduleInfo.getScheduleStatus()) {
            case 1:
                baseViewHolder.setBackgroundRes(R.id.point, R.drawable.shape_orange_point);
                break;
            case 2:
                baseViewHolder.setBackgroundRes(R.id.point, R.drawable.shape_green_point);
                break;
            case 3:
                baseViewHolder.setBackgroundRes(R.id.point, R.drawable.shape_red_point);
                break;
            case 4:
                baseViewHolder.setBackgroundRes(R.id.point, R.drawable.shape_gray_point);
                break;
            default:
                break;
        }

        // Masking needs both the adapter's busy flag and the static search mode; either one alone
        // leaves the real text.
        if(busy && DayScheduleActivity.shareSearchMode==2) {
            baseViewHolder.setText(R.id.tv_name, "繁忙");
            baseViewHolder.setText(R.id.tv_addr, "");
            baseViewHolder.setText(R.id.tv_3, String.format(Locale.getDefault(), "%s-%s",
                    timeFormat.format(scheduleInfo.getScheduleStartTime()), timeFormat.format(scheduleInfo.getScheduleEndTime())));
        }else{
            baseViewHolder.setText(R.id.tv_name, scheduleInfo.getScheduleTopic());
            baseViewHolder.setText(R.id.tv_addr, scheduleInfo.getScheduleAddress());
            baseViewHolder.setText(R.id.tv_3, String.format(Locale.getDefault(), "%s-%s",
                    timeFormat.format(scheduleInfo.getScheduleStartTime()), timeFormat.format(scheduleInfo.getScheduleEndTime())));
        }
    }
}
