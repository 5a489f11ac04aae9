/*
 * Binds route position rows whose content depends on the signed-in user's province flag. Flag 0
 * shows the sender and a yuan-prefixed profit, and any other value shows the start and end center
 * names instead. Both variants share the vote, piece and weight lines, and taps on the detail area
 * go to the child-click listener.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.PositionQueryInfo;
import com.sydenex.base.manager.UserManager;

import java.util.Locale;

public class PositionQueryAdapter extends BaseQuickAdapter<PositionQueryInfo.WayVos,BaseViewHolder> {


    public PositionQueryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionQueryInfo.WayVos item) {
        helper.addOnClickListener(R.id.chaping_detail_layout);
        // Read from the user manager on every bind rather than cached, so rows follow the current
        // flag whenever they are rebound.
        final int provinceFlag = UserManager.getInstance().getUserInfo().getProvinceFlag();
        if (provinceFlag == 0) {
            helper.setText(R.id.position_name, item.getSendEmpName());
            helper.setText(R.id.revenue, String.format(Locale.getDefault(), "¥%s", item.getProfits()));
            // Votes and counts go through %d, so their getters must return integer types. Weight
            // uses %s and prints in whatever text form its value has.
            helper.setText(R.id.vote, String.format(Locale.getDefault(), "票数:%d票", item.getVotes()));
            helper.setText(R.id.part, String.format(Locale.getDefault(), "件数:%d件", item.getNumber()));
            helper.setText(R.id.weight, String.format(Locale.getDefault(), "总重量:%skg", item.getWeight()));
        } else {
            helper.setText(R.id.business_center_name, item.getStartCenterName());
            helper.setText(R.id.position_name, item.getEndCenterName());
            helper.setText(R.id.vote, String.format(Locale.getDefault(), "票数:%d票", item.getVotes()));
            helper.setText(R.id.part, String.format(Locale.getDefault(), "件数:%d件", item.getNumber()));
            helper.setText(R.id.weight, String.format(Locale.getDefault(), "总重量:%skg", item.getWeight()));
        }
        // The divider is hidden only at position 0, so the first row alone shows none.
        helper.setVisible(R.id.line, helper.getAdapterPosition() != 0);
    }
}
