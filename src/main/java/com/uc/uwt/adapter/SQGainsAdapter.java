/*
 * Shows flash-sale gain records with key code, receive time, sender, sending organization and a
 * combined weight and piece count. One date-time formatter is kept per adapter and reused for
 * every row.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.FlashSaleDetail;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SQGainsAdapter extends BaseQuickAdapter<FlashSaleDetail, BaseViewHolder> {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public SQGainsAdapter() {
        super(R.layout.item_sidebar_gains);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSaleDetail item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        helper.setText(R.id.business_center_name, String.format("单号:%s", item.getKeyCode()));
        // A got time of 0 means no time and leaves the field blank. Any other value is formatted
        // as epoch milliseconds to the second.
        helper.setText(R.id.vote, item.getGotTime() == 0
                ? "" : dateFormat.format(item.getGotTime()));
        helper.setText(R.id.part, item.getSendEmpName());
        helper.setText(R.id.weight, item.getSendOrgName());
        // For example, weight 2.5 and quantity 3 render as 2.5kg/3件.
        helper.setText(R.id.weight_and_part, String.format(Locale.getDefault(), "%skg/%d件",
                item.getWeight(), item.getQty()));
    }
}
