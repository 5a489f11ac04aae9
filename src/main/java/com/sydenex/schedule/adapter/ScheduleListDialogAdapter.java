/*
 * Binds ScheduleInfo items into the same item_month_schedule layout as ScheduleListAdapter, with
 * the same deleted styling, status dot and time range. It has no busy mode, so it always shows the
 * real topic and address.
 */
package com.sydenex.schedule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.ScheduleInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ScheduleListDialogAdapter extends BaseQuickAdapter<ScheduleInfo, BaseViewHolder> {

    /**
     * Formats only the 24-hour hour and minute, giving time-view text like "08:00-09:30".
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public ScheduleListDialogAdapter() {
        super(R.layout.item_month_schedule);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScheduleInfo scheduleInfo) {
        baseViewHolder.addOnClickListener(R.id.rl_1);
        // Every styled view is set in both branches because rows are recycled. A deleted item gets
        // gray text, a gray time background and a visible cancel_img; otherwise cancel_img is
        // removed from layout.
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

        // Statuses 1 to 4 map to the orange, green, red and gray dot drawables. Any other value
        // leaves the dot as the recycled holder last had it.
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

        // The time view joins the two formatted times with a hyphen, using the default locale.
        baseViewHolder.setText(R.id.tv_name, scheduleInfo.getScheduleTopic());
        baseViewHolder.setText(R.id.tv_addr, scheduleInfo.getScheduleAddress());
        baseViewHolder.setText(R.id.tv_3, String.format(Locale.getDefault(), "%s-%s",
                timeFormat.format(scheduleInfo.getScheduleStartTime()), timeFormat.format(scheduleInfo.getScheduleEndTime())));
    }
}
