/*
 * Lists push notification types, each with a switch that is on when the type's forbid flag is 0
 * and off for any other value. Taps on the switch row are reported through the child-click
 * listener.
 */
package com.uc.uwt.adapter;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.PushType;

public class PushTypeAdapter extends BaseQuickAdapter<PushType, BaseViewHolder> {

    public PushTypeAdapter() {
        super(R.layout.item_push_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushType item) {
        helper.setText(R.id.type, item.getTypeName());
        Switch switchView = helper.getView(R.id.switch_notification);
        helper.addOnClickListener(R.id.rl_switch);
        switchView.setChecked(item.getForbidFlag() == 0);
        // Hides the divider on the last row: with 5 types, position 4 equals size minus 1 and
        // shows none.
        helper.setVisible(R.id.line, helper.getAdapterPosition() != getData().size() - 1);
    }
}
