/*
 * Binds AreaInfo items into the shared area row, with blue text for the selected item and a
 * divider on every row except the first; row taps go to the child-click listener.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.AreaInfo;

public class PCFragmentAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {
    public PCFragmentAdapter() {
        super(R.layout.item_recycler_choose_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaInfo item) {
        helper.setText(R.id.tv_1, item.getAreaName());
        // The selection is read from the item, so after isSelect changes the list must be notified
        // before the colour changes.
        helper.setTextColor(R.id.tv_1, mContext.getResources().getColor(item.isSelect() ? R.color.blue_3A7FED : R.color.black_333333));
        helper.addOnClickListener(R.id.rl_item);

        helper.setVisible(R.id.tv_split, helper.getAdapterPosition() != 0);
    }
}
