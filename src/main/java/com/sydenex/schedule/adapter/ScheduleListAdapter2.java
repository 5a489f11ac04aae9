/*
 * Binds GScheduleInfo items into item_schedule_3 rows using their preformatted start and end
 * strings, topic and address. Like the other list adapter, it replaces the title with a fixed
 * label and blanks the address when busy is set and DayScheduleActivity.shareSearchMode is 2.
 */
package com.sydenex.schedule.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.bean.GScheduleInfo;

public class ScheduleListAdapter2 extends BaseQuickAdapter<GScheduleInfo, BaseViewHolder> {

    private boolean busy=false;

    public ScheduleListAdapter2() {
        super(R.layout.item_schedule_3);
    }

    public void setBusy(boolean busy){
        this.busy=busy;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GScheduleInfo scheduleBean) {
        baseViewHolder.setText(R.id.tv_start, scheduleBean.getScheduleStartStr());
        baseViewHolder.setText(R.id.tv_end, scheduleBean.getScheduleEndStr());
        baseViewHolder.setText(R.id.tv_title, busy && DayScheduleActivity.shareSearchMode==2? "繁忙": scheduleBean.getScheduleTopic());
        baseViewHolder.setText(R.id.tv_address, busy && DayScheduleActivity.shareSearchMode==2?"":scheduleBean.getScheduleAddress());

        // This runs after tv_start is filled, so for all-day items (flag 1) the start text is
        // overwritten and tv_end is hidden but keeps its space; the else branch restores
        // visibility on reused holders.
        if(scheduleBean.getAllDayFlag() == 1){
            baseViewHolder.setText(R.id.tv_start, "全天");
            baseViewHolder.getView(R.id.tv_end).setVisibility(View.INVISIBLE);
        }else{
            baseViewHolder.getView(R.id.tv_end).setVisibility(View.VISIBLE);
        }

        baseViewHolder.setVisible(R.id.cancel_text, scheduleBean.isDelete());

        TextView textView = baseViewHolder.getView(R.id.tv_title);
        // Striking sets the paint flags to exactly strike-through plus anti-alias; un-striking
        // clears only the strike-through bit and keeps the rest.
        if(scheduleBean.isDelete()){
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else {
            textView.setPaintFlags(textView.getPaintFlags() &(~ Paint.STRIKE_THRU_TEXT_FLAG));
        }

        baseViewHolder.addOnClickListener(R.id.rl_root);
    }
}
