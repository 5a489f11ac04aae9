/*
 * Binds each VideoInfo into an item_my_video row for a list of the user's own videos. Each row
 * shows the creation time as "yyyy-MM-dd HH:mm", the title, like and comment counts shortened by
 * CommonUtils.formatWanCount, a like icon that is selected when thumbFlag is 1, a review-status
 * label and a thumbnail with rounded corners. Taps on the delete area, the rl_3, rl_4 and rl_5
 * areas and the thumbnail are registered as child clicks, so the owning screen handles them
 * through the adapter's item-child click listener.
 */
package com.sydenex.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.video.R;
import com.sydenex.video.bean.VideoInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    /**
     * Every bind reuses this one formatter, which uses the device's default locale.
     * SimpleDateFormat is not thread-safe, which holds here because RecyclerView binds rows on the
     * UI thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public MyVideoAdapter() {
        super(R.layout.item_my_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        //布局属性为 textview
        helper.setText(R.id.tv_date,dateFormat.format(item.getCreateTime()));
        helper.setText(R.id.tv_title,item.getVideoName());
        helper.setText(R.id.tv_like,CommonUtils.formatWanCount(item.getThumbNum()));
        helper.getView(R.id.iv_like).setSelected(item.getThumbFlag() == 1);
        helper.setText(R.id.tv_comment,CommonUtils.formatWanCount(item.getConmmentNum()));
        String status;
        // approveFlag 0, 1 and 2 give the labels for under review, reviewed and rejected. Any
        // other value clears the text, so a recycled row never keeps an older status.
        if (item.getApproveFlag() == 0) {
            status = "审核中";
        } else if (item.getApproveFlag() == 1) {
            status = "已审核";
        } else if (item.getApproveFlag() == 2) {
            status = "审核未通过";
        } else {
            status = "";
        }
        helper.setText(R.id.tv_status,status);

        ImageHelper.getInstance().loadRoundedWithRadius(mContext, helper.getView(R.id.iv_thumb), item.getImgUrl(), 10);
        //设置点击事件
        helper.addOnClickListener(R.id.rl_delete);
        helper.addOnClickListener(R.id.rl_3);
        helper.addOnClickListener(R.id.rl_5);
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.rl_4);
    }



}
