/*
 * Binds message entries into item_message_center2 rows with the title, content, time and unread
 * dot, plus a radio button. The button's visibility follows the static
 * MessageCenterActivity.inEditMode flag, and its checked state follows the item's checked flag.
 * Clicks on the button are registered alongside the root click and long click.
 */
package com.sydenex.store.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.store.R;
import com.sydenex.store.activity.MessageCenterActivity;
import com.sydenex.store.bean.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    public MessageCenterAdapter() {
        super(R.layout.item_message_center2, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfo item) {
        holder.addOnClickListener(R.id.rl_root);
        holder.addOnLongClickListener(R.id.rl_root);
        holder.addOnClickListener(R.id.rb);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getContent());
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        holder.setText(R.id.tv_date, format.format(item.getCreateTime()));

        //isRead 0:未读  1:已读
        holder.getView(R.id.iv_red_point).setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        // The static flag is read only at bind time, so rows already on screen keep their old
        // button visibility until they are bound again.
        holder.getView(R.id.rb).setVisibility(MessageCenterActivity.inEditMode ? View.VISIBLE : View.GONE);
        ((RadioButton) holder.getView(R.id.rb)).setChecked(item.isChecked());
    }


}
