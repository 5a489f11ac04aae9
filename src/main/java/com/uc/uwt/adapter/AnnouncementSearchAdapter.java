/*
 * Renders announcement search results in the same row layout as the announcement list, shows the
 * top mark for type 1, greys read titles and shows the view count and date. Here the summary is
 * always light grey, and the extra clickable view is iv_test, shown only when intExt2 is 1.
 */
package com.uc.uwt.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.activity.SearchAnnouncementActivity;
import com.uc.uwt.db.entry.AnnouncementContentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnnouncementSearchAdapter extends BaseQuickAdapter<AnnouncementContentInfo, com.chad.library.adapter.base.BaseViewHolder> {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public AnnouncementSearchAdapter(SearchAnnouncementActivity searchAnnouncementActivity) {
        // The activity argument is not stored; rows start empty until data is set.
        super(R.layout.item_recycler_announcement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementContentInfo item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
        View mIvMark = helper.getView(R.id.iv_top_mark);
        mIvMark.setVisibility(item.getTypeId() == 1 ? View.VISIBLE : View.GONE);
        // The summary colour is the same for every row, whatever the read state.
        helper.setTextColor(R.id.tv_item_summary, mContext.getResources().getColor(R.color.black_cccccc));
        // 是否已读
        if (item.isRead()) {
            helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black_c5c5c5));
        } else {
            // Unread titles use the darker 3a3a3a; read titles use the pale c5c5c5 above.
            helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(R.color.black_3a3a3a));
        }
        // 内容
        helper.setText(R.id.tv_item_summary, item.getSummary());
        helper.setText(R.id.tv_item_read, String.format(Locale.getDefault(), "阅读量 %d", item.getPageView()));
        Date createDate = new Date(item.getUpdateTime());
        helper.setText(R.id.tv_item_time, dateFormat.format(createDate));

        // iv_test and rl_root both go to the child-click listener, so the handler has to tell them
        // apart by view id.
        helper.addOnClickListener(R.id.iv_test);
        helper.addOnClickListener(R.id.rl_root);
        helper.getView(R.id.iv_test).setVisibility(item.getIntExt2() == 1 ? View.VISIBLE : View.GONE);
    }
}
