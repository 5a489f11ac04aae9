/*
 * Binds one transaction per row: the weekday, the full timestamp, a signed amount, the balance
 * afterwards, a remark and a type label.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.TradeInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BillAdapter extends BaseQuickAdapter<TradeInfo, BaseViewHolder> {
    private final DateFormat weekFormat = new SimpleDateFormat("EE", Locale.getDefault());
    private final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public BillAdapter() {
        super(R.layout.item_recycler_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeInfo item) {
        helper.setVisible(R.id.view_split, helper.getAdapterPosition() != 0);

        helper.setText(R.id.tv_1, weekFormat.format(item.getCreateTime()));
        helper.setText(R.id.tv_3, dateTimeFormat.format(item.getCreateTime()));
        String value = String.valueOf(item.getTradeMoney());
        // Zero and positive amounts get a plus sign, while only amounts above zero turn red below,
        // so a zero amount shows a plus sign in the normal colour.
        helper.setText(R.id.tv_2, item.getTradeMoney() >= 0 ? "+" + value : value);
        helper.setTextColor(R.id.tv_2,
            mContext.getResources().getColor(item.getTradeMoney() > 0 ? R.color.red_ED6B69 : R.color.black_333333));
        helper.setText(R.id.tv_4, String.format("余额:%s", item.getAfterMoney()));
        helper.setText(R.id.tv_item_cause, item.getRemark());
        // 1101，派费入账 1102。提现
        String type = item.getDataSource() == 1101 ? "派费" : (item.getDataSource() == 1102) ? "提现" : "业务员投诉";
        helper.setText(R.id.tv_item_type, type);
    }
}
