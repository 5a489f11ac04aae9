/*
 * Binds each comment entry into a view_app_comment row. The row shows the employee code as the
 * user name, the creation time as a year-month-day date, the comment text, and the score on a star
 * rating view.
 */
package com.sydenex.store.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.idlestar.ratingstar.RatingStarView;
import com.sydenex.store.R;
import com.sydenex.store.bean.CommentInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppCommentsAdapter extends BaseQuickAdapter<CommentInfo.CommentInfo2, BaseViewHolder> {

    public AppCommentsAdapter() {
        super(R.layout.view_app_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo.CommentInfo2 item) {
        helper.setText(R.id.tv_user_name, item.getEmpCode());
        // A new formatter is built on each bind with the device's default locale, so no formatter
        // is shared between rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        helper.setText(R.id.tv_date, format.format(item.getCreateTime()));
        helper.setText(R.id.tv_content, item.getAppComment());
        RatingStarView rb = helper.getView(R.id.rb);
        rb.setRating(item.getAppScore());
    }
}
