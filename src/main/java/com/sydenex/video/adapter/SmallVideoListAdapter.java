/*
 * Binds each VideoInfo into a grid cell. The thumbnail is sized to half the screen width, and its
 * height follows a repeating four-position pattern that staggers the cells. Each cell also shows a
 * round avatar, the creator's name, the like count, the title and the play count. Only the
 * thumbnail is registered as a child click.
 */
package com.sydenex.video.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.video.R;
import com.sydenex.video.bean.VideoInfo;

import java.util.Locale;

public class SmallVideoListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public SmallVideoListAdapter() {
        super(R.layout.item_small_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        // The width is half the screen minus 6dp, using integer division. For example, a 1080px
        // screen at 3x density gives 540 - 18 = 522px. The width is written straight into the
        // existing LayoutParams, so it replaces whatever a recycled view had before.
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        // Calculate screen width
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        // Set RecyclerView item width to half of the screen width
        ivThumb.getLayoutParams().width = (screenWidth / 2) - CommonUtils.dpToPx(mContext, 6.0f);
        // Set heights for specific items
        if (helper.getAdapterPosition() % 4 == 0) {
            // The height repeats every four positions as square, 0.8, 0.8, square. With a 522px
            // width, positions 0 and 3 are 522px high, and positions 1 and 2 are (int) 417.6 =
            // 417px.
            ivThumb.getLayoutParams().height = (int) ((ivThumb.getLayoutParams().width) * 1.0f);
        } else if (helper.getAdapterPosition() % 4 == 1) {
            ivThumb.getLayoutParams().height = (int) ((ivThumb.getLayoutParams().width) * 0.8f);
        } else if (helper.getAdapterPosition() % 4 == 2) {
            ivThumb.getLayoutParams().height = (int) ((ivThumb.getLayoutParams().width) * 0.8f);
        } else {
            ivThumb.getLayoutParams().height = (int) ((ivThumb.getLayoutParams().width) * 1.0f);
        }

        ImageHelper.getInstance().loadRoundedWithRadius(mContext, ivThumb, item.getImgUrl(), 10);
        ImageHelper.getInstance().loadCircle(mContext, helper.getView(R.id.iv_avatar), item.getAvatar(), R.drawable.header_bg);
        helper.setText(R.id.tv_emp_name, item.getCreateName());
        helper.addOnClickListener(R.id.iv_thumb);
        helper.setText(R.id.tv_num, CommonUtils.formatWanCount(item.getThumbNum()));
        helper.setText(R.id.tv_name, item.getVideoName());
        // browseNumber is cast to int before formatting, and the result is followed by the "次播放"
        // suffix.
        helper.setText(R.id.tv_times, String.format(Locale.getDefault(), "%s次播放", CommonUtils.formatWanCount((int) item.getBrowseNumber())));

    }
}
