/*
 * Builds popup menu rows from WorkMenuItem entries. Each row shows the type name followed by the
 * item's tag, and a radio-style image for the item's check state.
 */
package com.sydenex.store.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.comm.StringUtil;
import com.sydenex.store.R;
import com.sydenex.store.bean.WorkMenuItem;

import java.util.List;

public class PopupMenuAdapter extends BaseQuickAdapter<WorkMenuItem, BaseViewHolder> {
    public PopupMenuAdapter(@Nullable List<WorkMenuItem> data) {
        super(R.layout.popup_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkMenuItem item) {
        helper.setText(R.id.item, item.getTypeName() + StringUtil.nullToEmpty(item.getTag()));
        ImageView img = helper.getView(R.id.item_image);
        // Both branches set an image, so a recycled row never keeps the check image of the item it
        // showed before.
        if (item.isCheck()) {
            img.setImageResource(R.mipmap.ic_radio_check);
        } else {
            img.setImageResource(R.mipmap.ic_radio_check_no);
        }
    }


}
