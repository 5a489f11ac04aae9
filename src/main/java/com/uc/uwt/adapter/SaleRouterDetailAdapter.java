/*
 * Binds sale points with vote, piece and weight summaries and an expandable panel of way details,
 * driven by each item's expand flag. Taps on the detail area reach the child-click listener, and
 * the arrow image's rotation shows whether the panel is open.
 */
package com.uc.uwt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.SaleRouterDetailInfo;
import com.uc.uwt.widget.SalesRouterExpandView;

import java.util.Locale;

public class SaleRouterDetailAdapter extends BaseQuickAdapter<SaleRouterDetailInfo, BaseViewHolder> {

    public SaleRouterDetailAdapter() {
        super(R.layout.item_sale_points);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleRouterDetailInfo item) {
        helper.setText(R.id.position_name, item.getSendOrgName());
        helper.setText(R.id.vote, String.format(Locale.getDefault(), "票数:%d票", item.getVotes()));
        helper.setText(R.id.part, String.format(Locale.getDefault(), "件数:%d件", item.getNumber()));
        helper.setText(R.id.weight, String.format(Locale.getDefault(), "总重量:%skg", item.getWeight()));
        helper.addOnClickListener(R.id.chaping_detail_layout);
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
        SalesRouterExpandView expandView = helper.getView(R.id.points_layout);
        ImageView expandArrow = helper.getView(R.id.revenue);
        // Both branches are needed because rows are recycled. A collapsed row clears items that an
        // earlier expanded binding left in the panel, and it resets the arrow from 270 to 180
        // degrees.
        if (item.isExpand()) {
            expandView.addItems(item.getWayDetailVos());
            expandArrow.setRotation(270);
        } else {
            expandView.clearItems();
            expandArrow.setRotation(180);
        }
    }
}
