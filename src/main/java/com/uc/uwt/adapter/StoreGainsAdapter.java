/*
 * Lists store gain records with key code, weight, receive time, sender and sending organization. A
 * single time-only formatter is reused across rows, so the date part of each timestamp is never
 * shown.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.StoreUsedInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class StoreGainsAdapter extends BaseQuickAdapter<StoreUsedInfo, BaseViewHolder> {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public StoreGainsAdapter() {
        super(R.layout.item_store_got);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreUsedInfo item) {
        helper.setText(R.id.receipt_no, String.format("单号:%s", item.getKeyCode()));
        helper.setText(R.id.flight_weight, String.format(Locale.getDefault(), "%skg", item.getWeight()));
        // Zero means no receive time and gives a blank field. Other values are epoch milliseconds
        // shown as hours, minutes and seconds.
        helper.setText(R.id.flight_date, item.getGotTime() == 0
                ? "" : timeFormat.format(item.getGotTime()));
        helper.setText(R.id.register_person, item.getSendEmpName());
        helper.setText(R.id.send_org_name, item.getSendOrgName());
    }
}
