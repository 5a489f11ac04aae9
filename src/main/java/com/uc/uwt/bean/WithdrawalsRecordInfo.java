/*
 * Read-only withdrawal record with a double amount, an integer status code and a long creation
 * time; status values are not interpreted here.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawalsRecordInfo implements Serializable {
    private double transMoney;
    private int status;
    private long createTime;

    public double getTransMoney() {
        return transMoney;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
