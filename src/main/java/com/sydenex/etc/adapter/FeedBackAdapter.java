/*
 * Binds suggestion history records into rows of the view_feedback layout. Each row shows the
 * author's avatar, name, shortened organisation and optional position. It also shows an icon
 * chosen by the record type, the subject and detail, a time-and-length line, a follow marker, and
 * a thumbnail of the first attachment with the attachment count. Every visibility is set in both
 * directions, because a recycled row keeps whatever an earlier record left in it.
 */
package com.sydenex.etc.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.SuggestHistoryInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FeedBackAdapter extends BaseQuickAdapter<SuggestHistoryInfo, BaseViewHolder> {

    public FeedBackAdapter() {
        super(R.layout.view_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestHistoryInfo item) {
        ImageHelper.getInstance().loadCircle(mContext, (ImageView) helper.getView(R.id.iv_avatar),
                item.getEmpPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
        helper.setText(R.id.tv_user_name, item.getEmpName());

        String empOrg = item.getEmpOrg();
        if (!TextUtils.isEmpty(empOrg)) {
            // Organisation names longer than 10 characters keep their first 10 characters plus
            // "..."; a 12-character name becomes 13 characters. Empty or null values pass through
            // unchanged.
            if (empOrg.length() > 10) {
                empOrg = empOrg.substring(0, 10)+"...";
            }
        }
        helper.setText(R.id.tv_dept, empOrg);
        if (TextUtils.isEmpty(item.getPosition())) {
            helper.setVisible(R.id.tv_job, false);
        } else {
            helper.setVisible(R.id.tv_job, true);
            helper.setText(R.id.tv_job, item.getPosition());
        }
        // Type 3 shows the complaint icon and type 2 the aspirations icon; every other value,
        // including 1, falls back to the suggest icon.
        helper.setImageResource(R.id.iv_type, item.getType()==3?R.drawable.manage_btn_complaint:
                        (item.getType()==2?R.drawable.manage_icon_aspirations:R.drawable.manage_btn_suggest));
        helper.setText(R.id.tv_title, item.getSubject());
        helper.setText(R.id.tv_subtitle, item.getDetail());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

        // The time is followed by the detail's character count. A detail of two characters gives
        // "… · 2字", and a null or empty detail gives "0字".
        helper.setText(R.id.tv_tip_2, dateFormat.format(item.getCreateTime()) + " · " +
                (TextUtils.isEmpty(item.getDetail())?0:item.getDetail().length())  + "字");
        // The follow marker appears only when the focus flag equals 2.
        helper.setVisible(R.id.iv_follow, item.getFoucusFlag()==2);

        // A null or empty attachment list hides both the thumbnail and its count badge. Otherwise
        // only the first file's image is loaded, and the badge shows the total, such as "3".
        if (item.getSuggestFilesVo() != null && item.getSuggestFilesVo().size() > 0) {
            helper.setVisible(R.id.iv_photos, true);
            helper.setVisible(R.id.rl_2, true);
            ImageView imageView = helper.getView(R.id.iv_photos);
            ImageHelper.getInstance().load(mContext, imageView, item.getSuggestFilesVo().get(0).getFilePath());
            helper.setText(R.id.tv_photo_num, String.valueOf(item.getSuggestFilesVo().size()));
        } else {
            helper.setVisible(R.id.iv_photos, false);
            helper.setVisible(R.id.rl_2, false);
        }
        helper.addOnClickListener(R.id.rl_root);

    }

}
