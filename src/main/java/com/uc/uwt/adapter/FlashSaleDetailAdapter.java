/*
 * Fills a row for one flash-sale order: the order number, got time, start and end centres, weight
 * and piece count, and profit text built from a string resource and rendered as HTML.
 */
package com.uc.uwt.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.FlashSaleDetail;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FlashSaleDetailAdapter extends BaseQuickAdapter<FlashSaleDetail, BaseViewHolder> {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public FlashSaleDetailAdapter() {
        super(R.layout.item_recycler_flash_sale_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSaleDetail item) {
        helper.addOnClickListener(R.id.fl_sale_action);
        helper.setText(R.id.tv_sale_code, String.format("单号:%s", item.getKeyCode()));
        // A got time of 0 leaves the field empty instead of formatting the start of the epoch.
        String time = item.getGotTime() == 0 ? "" : dateFormat.format(item.getGotTime());
        helper.setText(R.id.tv_item_time, time);
        helper.setText(R.id.tv_1, item.getStartCenterName());
        helper.setText(R.id.tv_2, item.getEndCenterName());
        // Weight goes in through %s, so its own text form is kept; e.g. weight 2.5 and 3 pieces
        // give 2.5kg/3件.
        helper.setText(R.id.tv_3, String.format(Locale.getDefault(), "%skg/%d件", item.getWeight(), item.getNumber()));
        helper.setText(R.id.tv_4, Html.fromHtml(String.format(mContext.getResources().getString(R.string.sale_money_detail),
            item.getExpressProfit(), item.getProfit())));
        // The divider is hidden on the first row only.
        helper.setVisible(R.id.tv_split, helper.getAdapterPosition() != 0);
    }
}
