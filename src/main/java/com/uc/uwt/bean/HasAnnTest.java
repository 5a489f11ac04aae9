/*
 * Holds one int check value, so any int can be stored, not only 0 or 1.
 */
package com.uc.uwt.bean;

public class HasAnnTest {

    private int isCheck;

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

}
