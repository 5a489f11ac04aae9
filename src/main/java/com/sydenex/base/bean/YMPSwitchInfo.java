/*
 * Carries two flag-like values as raw strings on top of the fields inherited from DataInfo, for
 * Gson deserialization and for logging through toString.
 */
package com.sydenex.base.bean;

import com.google.gson.annotations.SerializedName;

public class YMPSwitchInfo extends DataInfo<String> {

    /**
     * The JSON key is a Java keyword, so Gson maps it onto this field through the annotation; the
     * value stays a string and is never parsed to a boolean.
     */
    @SerializedName("switch")
    private String isSwitch;
    private String isShowAnnual;

    public String getIsShowAnnual() {
        return isShowAnnual;
    }

    public String getIsSwitch() {
        return isSwitch;
    }

    public void setIsShowAnnual(String isShowAnnual) {
        this.isShowAnnual = isShowAnnual;
    }

    public void setIsSwitch(String isSwitch) {
        this.isSwitch = isSwitch;
    }

    @Override
    public String toString() {
        return "YMPSwitchInfo{" +
                "isSwitch='" + isSwitch + '\'' +
                ", isShowAnnual='" + isShowAnnual + '\'' +
                '}';
    }
}
