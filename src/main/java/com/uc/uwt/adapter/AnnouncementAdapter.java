/*
 * Fills an announcement row with its title, summary, view count and date, shows the top mark only
 * for type id 1, and greys titles that are already read. The root row and post_like are both
 * child-click targets; post_like is shown only when intExt2 is 1.
 */
package com.uc.uwt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.db.entry.AnnouncementContentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnnouncementAdapter extends BaseQuickAdapter<AnnouncementContentInfo, com.chad.library.adapter.base.BaseViewHolder> {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public AnnouncementAdapter() {
        // Starts with no data; the rows are supplied later through the adapter's data methods.
        super(R.layout.item_recycler_announcement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementContentInfo item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
        View mIvMark = helper.getView(R.id.iv_top_mark);
        mIvMark.setVisibility(item.getTypeId() == 1 ? View.VISIBLE : View.GONE);
        // 是否已读
        if (item.isRead()) {
            helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black_c5c5c5));
        } else {
            helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black_333333));
        }

        // 内容
        helper.setText(R.id.tv_item_summary, item.getSummary());
        helper.setText(R.id.tv_item_read, String.format(Locale.getDefault(), "阅读量 %d", item.getPageView()));
        // getUpdateTime is treated as epoch milliseconds, and the yyyy-MM-dd pattern keeps only
        // the day, so the time of day is dropped.
        Date createDate = new Date(item.getUpdateTime());
        helper.setText(R.id.tv_item_time, dateFormat.format(createDate));

        helper.addOnClickListener(R.id.rl_root);
        // post_like is registered even when it is hidden below; a GONE view receives no clicks.
        helper.addOnClickListener(R.id.post_like);
        helper.getView(R.id.post_like).setVisibility(item.getIntExt2() == 1 ? View.VISIBLE : View.GONE);
    }
}
