/*
 * Binds promotional transfer routes: date, weight limit, start and end centers, per-kilogram
 * transfer fee, and remaining versus published positions, rendering the HTML resource templates as
 * styled text. The order button shows only for users whose province flag is 1. Each bind starts an
 * animation that widens a progress bar in proportion to the positions already taken.
 */
package com.uc.uwt.adapter;

import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.SalesRouter;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.ViewSizeChangeAnimation;

public class SalesRouterAdapter extends BaseQuickAdapter<SalesRouter,BaseViewHolder> {


    public SalesRouterAdapter() {
        super(R.layout.item_sale_router);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesRouter item) {
        helper.addOnClickListener(R.id.showOrder);
        helper.addOnClickListener(R.id.chaping_detail_layout);
        helper.setText(R.id.flight_date,item.getPromotionDate());
        helper.setText(R.id.flight_weight, Html.fromHtml(String.format(mContext.getResources().getString(R.string.real_weight), item.getWeightLimit())));
        helper.setText(R.id.flight_station, item.getStartCenterName());
        helper.setText(R.id.position_name,String.format("中转费%s元/kg",item.getPromotionalPrice()));
        helper.setText(R.id.destination, item.getEndCenterName());
        helper.setText(R.id.vote, Html.fromHtml(String.format(mContext.getResources().getString(R.string.all_real_weight), item.getLeftPositions(), item.getPublishPositions())));
        // Visibility is set in both directions on each bind, so a recycled row never keeps a
        // previous row's button state.
        helper.setVisible(R.id.showOrder, UserManager.getInstance().getUserInfo().getProvinceFlag() == 1);

        // Progress bar width grows with the share of positions already taken
        View progressUpdate = helper.getView(R.id.flight_router_line_update);
        // Animates from 2dp to the taken share of 100dp, and the float cast keeps the division
        // from truncating to 0. With 10 published and 4 left, (10 - 4) / 10 = 0.6 gives 60dp. A
        // new animation starts on every bind, including when a recycled row scrolls back into
        // view.
        ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(progressUpdate, CommonUtils.dpToPx(mContext, 2.0F),
                (int) (((float)(item.getPublishPositions() - item.getLeftPositions()) / item.getPublishPositions()) * CommonUtils.dpToPx(mContext, 100.0F)));
        progressUpdate.startAnimation(animation);
    }
}
