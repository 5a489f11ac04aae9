/*
 * Read-only transaction record: the traded amount is a double while the balance after it is a
 * string, alongside an int data source, a remark and a long creation time.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 交易记录
 */
public class TradeInfo implements Serializable {
    private double tradeMoney;
    private String afterMoney;
    private int dataSource;
    private String remark;
    private long createTime;

    public double getTradeMoney() {
        return tradeMoney;
    }

    public String getAfterMoney() {
        return afterMoney;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreateTime() {
        return createTime;
    }
}
