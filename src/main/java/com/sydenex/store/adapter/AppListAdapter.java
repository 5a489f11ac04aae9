/*
 * Renders app entrance tiles and reorders or removes them on drag and swipe callbacks from
 * DragChangeListener. convert fills each tile's name, icon, delete badge and unread count. It also
 * registers clicks and long clicks so the host's item-child listeners receive them. onItemMoved
 * keeps the last entry in place, and onItemSwiped removes the entry at the given index.
 */
package com.sydenex.store.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.store.R;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.widget.DragChangeListener;

public class AppListAdapter extends BaseQuickAdapter<AppMenuBean, BaseViewHolder> implements DragChangeListener {


    public AppListAdapter() {
        super(R.layout.view_app_entrance);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMenuBean item) {

        helper.setText(R.id.tv_name, item.getName());
        // Cancels any pending Glide load on the recycled icon view, so an image requested for an
        // earlier row cannot land on this one.
        Glide.clear((android.view.View) helper.getView(R.id.iv_icon));
        // Add-icon entries use a local drawable resource, and all others load from the item's file
        // path.
        if (item.isAddIcon()) {
            helper.setImageResource(R.id.iv_icon, item.getResId());
        } else {
            ImageHelper.getInstance().load(mContext, (ImageView) helper.getView(R.id.iv_icon), item.getFilePath());
        }

        helper.setVisible(R.id.tv_delete, item.isShowDelete());

        helper.addOnClickListener(R.id.rl_root);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnLongClickListener(R.id.rl_root);
        if (item.getMessageCount() > 0) {
            helper.setVisible(R.id.tv_message_count, true);
            // Counts above 99 are capped in the badge: 150 shows "99+", while 42 shows "42".
            String count = item.getMessageCount() > 99 ? "99+" : String.valueOf(item.getMessageCount());
            helper.setText(R.id.tv_message_count, count);
        } else {
            helper.setVisible(R.id.tv_message_count, false);
        }
    }

    /* 拖动变更 */
    @Override
    public void onItemMoved(int from, int to) {
        // A move is ignored when either end is the final index, so the last entry keeps its slot;
        // with 5 items, moving from 1 to 4 does nothing.
        if(to == getData().size()-1 || from == getData().size()-1){
            return;
        }
        AppMenuBean fm = getData().get(from);
        // Taking the item out and reinserting it at the target shifts the entries in between by
        // one, which is what notifyItemMoved then reports to the list.
        getData().remove(fm);
        getData().add(to, fm);
        notifyItemMoved(from, to);
    }

    @Override
    public void onItemSwiped(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
