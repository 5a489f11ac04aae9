/*
 * Binds each test result to a list row: its title, a publish time shown to the second, an icon, a
 * status label and a click target. Status 3 switches the row to its greyed look, for the icon and
 * for all three text colours.
 */
package com.uc.uwt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.AnnTestResultInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnnTestResultAdapter extends BaseQuickAdapter<AnnTestResultInfo, BaseViewHolder> {
    /**
     * One formatter is shared by all rows of this adapter; SimpleDateFormat is not thread-safe,
     * and it is only used from convert.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public AnnTestResultAdapter() {
        super(R.layout.item_recycler_ann_test_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnTestResultInfo item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_time, "发布时间:" + dateFormat.format(item.getCreateTime()));
        ((ImageView) helper.getView(R.id.iv_item_icon)).setImageResource(item.getStatus() == 3 ? R.drawable.test_result_end : R.drawable.test_result);
        helper.setTextColor(R.id.tv_item_title, mContext.getResources().getColor(item.getStatus() == 3 ? R.color.black_cccccc : R.color.text_normal));
        helper.setTextColor(R.id.tv_item_time, mContext.getResources().getColor(item.getStatus() == 3 ? R.color.black_cccccc : R.color.text_normal));
        helper.setTextColor(R.id.tv_item_status, mContext.getResources().getColor(item.getStatus() == 3 ? R.color.black_cccccc : R.color.text_normal));

        // Statuses 0 to 3 each map to a label; any other value leaves the label empty, e.g. status
        // 5 shows a blank tv_item_status.
        String status = "";
        switch (item.getStatus()) {
            case 0:
                status = "未作答";
                break;
            case 1:
                status = "已通过";
                break;
            case 2:
                status = "未通过";
                break;
            case 3:
                status = "已过期";
                break;
        }
        helper.setText(R.id.tv_item_status, status);

        // Clicks on rl_item go to the adapter's child-click listener, not to its item-click
        // listener.
        helper.addOnClickListener(R.id.rl_item);
    }
}
