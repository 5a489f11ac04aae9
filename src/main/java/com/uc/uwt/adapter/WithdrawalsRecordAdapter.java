/*
 * Lists withdrawal records with creation time, transferred amount and a status label chosen from
 * the record's numeric status code. The top divider is hidden on the first row only.
 */
package com.uc.uwt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.WithdrawalsRecordInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WithdrawalsRecordAdapter extends BaseQuickAdapter<WithdrawalsRecordInfo, BaseViewHolder> {

    private final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public WithdrawalsRecordAdapter() {
        super(R.layout.item_withdraw_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalsRecordInfo item) {
        helper.setVisible(R.id.line_top, helper.getAdapterPosition() != 0);
        helper.setText(R.id.position_name, dateTimeFormat.format(item.getCreateTime()));
        // The amount is shown the way String.valueOf renders it, with no currency symbol and no
        // fixed decimals.
        helper.setText(R.id.vote, String.valueOf(item.getTransMoney()));

        // Starts empty, so any code not listed below, such as 1207 or any value outside 1201 to
        // 1211, shows a blank status.
        String status = "";
        switch (item.getStatus()){
            case 1201:
                status = "待审核";
                break;
            case 1202:
                status = "审核通过";
                break;
            case 1203:
                status = "审核不通过";
                break;
            case 1204:
                status = "提交中";
                break;
            case 1205:
                status = "转账成功";
                break;
            case 1206:
                status = "转账失败";
                break;
            case 1208:
                status = "提交失败";
                break;
            case 1209:
                status = "等待提交";
                break;
            case 1210:
                status = "待复核";
                break;
            case 1211:
                status = "处理中";
                break;
        }
        // Set on every bind even when blank, so a recycled row never keeps the previous record's
        // status.
        helper.setText(R.id.business_center_name,status);


    }
}
