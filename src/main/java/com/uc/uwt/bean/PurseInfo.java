/*
 * Serializable wallet snapshot with direct accessors only. The amounts use mixed types:
 * accountMoney is kept as text, while availMoney and lockMoney are doubles, so arithmetic across
 * them needs parsing first and the doubles carry binary rounding. No serialVersionUID is declared,
 * so Java derives one from the shape of the class, and changing members breaks reading earlier
 * serialized forms.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 我的钱包
 */
public class PurseInfo implements Serializable {

    private String accountMoney;
    private double availMoney;
    private String accountId;
    private double lockMoney;
    private String thirdAccount;
    private boolean transPasswordFlag;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public double getAvailMoney() {
        return availMoney;
    }

    public double getLockMoney() {
        return lockMoney;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public boolean isTransPasswordFlag() {
        return transPasswordFlag;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setAvailMoney(double availMoney) {
        this.availMoney = availMoney;
    }

    public void setLockMoney(double lockMoney) {
        this.lockMoney = lockMoney;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setTransPasswordFlag(boolean transPasswordFlag) {
        this.transPasswordFlag = transPasswordFlag;
    }
}
