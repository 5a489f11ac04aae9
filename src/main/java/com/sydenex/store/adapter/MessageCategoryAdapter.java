/*
 * Binds message entries into item_message_center rows. Each row shows the title, the content, a
 * month-day hour:minute time, an icon, and a red dot for unread entries. Row clicks and long
 * clicks are registered for the host's item-child listeners.
 */
package com.sydenex.store.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.store.R;
import com.sydenex.store.bean.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageCategoryAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    public MessageCategoryAdapter() {
        super(R.layout.item_message_center, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfo item) {
        holder.addOnClickListener(R.id.rl_root);
        holder.addOnLongClickListener(R.id.rl_root);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getContent());
        // The pattern leaves out the year and uses a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        holder.setText(R.id.tv_date, format.format(item.getCreateTime()));

        //isAll 0:非全员消息 1:全员消息
        if (item.getIsAll() == 1) {
            // Messages sent to everyone get a fixed drawable; the others load the item's image and
            // fall back to icon_news1 if the load fails.
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_news2);
        } else {
            ImageHelper.getInstance().loadWithError(mContext, (ImageView) holder.getView(R.id.iv_icon), item.getImg(), R.drawable.icon_news1);
        }

        //isRead 0:未读  1:已读
        holder.setVisible(R.id.iv_red_point, item.getIsRead() == 0);
    }


}
