/*
 * Lists app release records with their release date, version label and content text.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.VersionInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class VersionListAdapter extends BaseQuickAdapter<VersionInfo,BaseViewHolder> {

    public VersionListAdapter() {
        super(R.layout.item_version);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionInfo item) {
        // A new formatter is built for each bind and keeps only the year, month and day of the
        // create time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        helper.setText(R.id.release_time, format.format(item.getCreateTime()));
        // The version string is placed just before the V suffix of the product label.
        helper.setText(R.id.release_version, String.format("壹速通%sV版本", item.getVersion()));
        helper.setText(R.id.content,item.getContent());
    }
}
