/*
 * Binds each SuggestHistoryInfo into an item_history_process row for a RecyclerView, including the
 * manager's reply. convert fills the subject, detail, a type icon and the formatted create time.
 * When files are attached it shows a thumbnail of the first one and the file count. It then loads
 * the manager's round avatar, name, reply text and update time.
 */
package com.sydenex.etc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryDoneAdapter extends BaseQuickAdapter<SuggestHistoryInfo, BaseViewHolder> {
    public HistoryDoneAdapter() {
        super(R.layout.item_history_process);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestHistoryInfo item) {
        helper.setText(R.id.tv_title, item.getSubject());
        helper.setText(R.id.tv_content, item.getDetail());
        // Type 3 picks the complaint drawable and type 2 the aspirations drawable. Any other value
        // falls back to the suggest drawable.
        helper.setImageResource(R.id.iv_type, item.getType()==3? R.drawable.manage_btn_complaint:(item.getType()==2? R.drawable.manage_icon_aspirations: R.drawable.manage_btn_suggest));
        // One formatter per bind serves both time fields, giving text such as year.month.day then
        // 24-hour hours:minutes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        helper.setText(R.id.tv_time, simpleDateFormat.format(item.getCreateTime()));
        helper.setText(R.id.tv_job, item.getManagerPosition());
        // A null list and an empty list both hide the thumbnail and the count badge. With three
        // files, the first file's path is loaded and the badge reads 3.
        if (item.getSuggestFilesVo()!=null&&item.getSuggestFilesVo().size()>0){
            helper.setVisible(R.id.iv_photos,true);
            helper.setVisible(R.id.ll_1, true);
            ImageView imageView = helper.getView(R.id.iv_photos);
            ImageHelper.getInstance().load(mContext,imageView,item.getSuggestFilesVo().get(0).getFilePath());
            helper.setText(R.id.tv_photo_num, String.valueOf(item.getSuggestFilesVo().size()));
        }else {
            helper.setVisible(R.id.iv_photos,false);
            helper.setVisible(R.id.ll_1, false);
        }
        ImageHelper.getInstance().loadCircle(mContext,(ImageView)helper.getView(R.id.iv_avatar),item.getManagerPhoto(),com.sydenex.base.R.drawable.b_headportrait_bg);
        helper.setText(R.id.tv_user_name, item.getManagerName());
        helper.setText(R.id.tv_reply_content, item.getManagerReply());
        helper.setText(R.id.tv_reply_time, simpleDateFormat.format(item.getUpdateTime()));
        // Registering rl_root routes a tap to the item-child click listener, which
        // BaseListFragment uses to open the detail screen.
        helper.addOnClickListener(R.id.rl_root);
    }
}
