/*
 * Shows announcement rows from a list of strings, binding only the divider. The divider is hidden
 * on the last row, so the list ends without a separator.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;

public class SearchAnnouncementAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAnnouncementAdapter() {
        super(R.layout.item_announcement, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setVisible(R.id.line, helper.getAdapterPosition() != getData().size() - 1);
    }
}
