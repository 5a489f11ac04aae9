/*
 * Binds each SuggestHistoryInfo into the item_history_process row layout, leaving the reply fields
 * unfilled. convert sets subject, detail, type icon and formatted create time, and hides rl_4 and
 * line_1. It shows a first-attachment thumbnail with a file count only when files exist. A tap on
 * rl_root goes to the item-child click listener, and BaseListFragment checks for this adapter
 * class to set the detail screen's type extra.
 */
package com.sydenex.etc.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HistoryProcessAdapter extends BaseQuickAdapter<SuggestHistoryInfo, BaseViewHolder> {
    public HistoryProcessAdapter() {
        super(R.layout.item_history_process);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestHistoryInfo item) {
        helper.setText(R.id.tv_title, item.getSubject());
        helper.setText(R.id.tv_content, item.getDetail());
        // Type 3 maps to the complaint drawable and type 2 to the aspirations drawable. Every
        // other value maps to the suggest drawable.
        helper.setImageResource(R.id.iv_type, item.getType()==3? R.drawable.manage_btn_complaint:(item.getType()==2? R.drawable.manage_icon_aspirations: R.drawable.manage_btn_suggest));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        helper.setText(R.id.tv_time, simpleDateFormat.format(item.getCreateTime()));
        // Both views are set to GONE on every bind, and nothing in this adapter makes them visible
        // again.
        helper.getView(R.id.rl_4).setVisibility(View.GONE);
        helper.getView(R.id.line_1).setVisibility(View.GONE);
        // Null and empty lists both hide the thumbnail and badge. With two files, the first path
        // is loaded and the badge shows 2.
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

        helper.addOnClickListener(R.id.rl_root);
    }
}
