/*
 * Binds each hot city entry to a cell of a three-column selection grid, showing its area name,
 * colouring it by its selected flag and reporting taps on the name through the adapter's
 * child-click listener. Alignment follows the position so the three cells of a row sit at the
 * start, middle and end.
 */
package com.uc.uwt.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.CitiesDataInfo;

public class PCSelectAdapter extends BaseQuickAdapter<CitiesDataInfo.HotCity, BaseViewHolder> {

    public PCSelectAdapter() {
        super(R.layout.item_pro_city_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitiesDataInfo.HotCity item) {
        helper.setText(R.id.business_center_name, item.getAreaName());
        // Selected entries turn orange. The colour is set on every bind, so a recycled cell never
        // keeps the previous item's highlight.
        helper.setTextColor(R.id.business_center_name, mContext.getResources().getColor(item.isSelect() ? R.color.text_color_orange : R.color.text_color_2));
        helper.addOnClickListener(R.id.business_center_name);
        TextView tvContent = helper.getView(R.id.business_center_name);
        // Three columns: left, center and right aligned
        if (helper.getAdapterPosition() % 3 == 0) {
            tvContent.setGravity(Gravity.START);
        } else if (helper.getAdapterPosition() % 3 == 1) {
            tvContent.setGravity(Gravity.CENTER);
        } else {
            tvContent.setGravity(Gravity.END);
        }
    }
}
