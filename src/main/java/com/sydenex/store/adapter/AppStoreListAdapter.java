/*
 * Binds store entries into item_app_store rows. Each row shows a rounded icon, the name, the
 * download count, a summary, and an add button whose label and background show whether the app is
 * already added. Clicks on the add button and on the row root are registered for the host's
 * item-child click listener.
 */
package com.sydenex.store.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.store.R;
import com.sydenex.store.bean.AppMenuBean;

public class AppStoreListAdapter extends BaseQuickAdapter<AppMenuBean, BaseViewHolder> {


    public AppStoreListAdapter() {
        super(R.layout.item_app_store,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMenuBean item) {

        // Cancels any earlier Glide request on the recycled view before starting the rounded load
        // with radius 4.
        Glide.clear((android.view.View) helper.getView(R.id.iv_app_icon));
        ImageHelper.getInstance().loadRoundedWithRadius(mContext,(ImageView)  helper.getView(R.id.iv_app_icon),item.getFilePath(),4);

        helper.setText(R.id.tv_app_name, item.getName());
        // Appends the download label after the number, so an add number of 12 shows as "12次下载".
        helper.setText(R.id.tv_download_count, item.getAddNumber() + "次下载");
        helper.setText(R.id.tv_tips, item.getSummary());
        // An addCheck of 0 gets the "添加" label and the accent background; any other value gets
        // "已添加" and the gray background.
        helper.setText(R.id.tv_add, item.getAddCheck() == 0 ? "添加" : "已添加");
        helper.getView(R.id.tv_add).setBackgroundResource(item.getAddCheck() == 0 ? R.drawable.shape_common_round_bg_3 : R.drawable.shape_common_round_gray_bg);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.rl_root);

    }


}
