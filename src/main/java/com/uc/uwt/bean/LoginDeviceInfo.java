/*
 * Serializable record of one login: the device number, type and name, the login time as a long,
 * and the employee code, each read and written directly. No serialVersionUID is declared, so Java
 * derives one from the shape of the class, and adding or changing members makes earlier serialized
 * forms fail to deserialize.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 登陆设备
 */
public class LoginDeviceInfo implements Serializable {

    private String equipmentNum;
    private String equipmentType;
    private String equipmentName;
    private long loginTime;
    private String empCode;


    public String getEmpCode() {
        return empCode;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getEquipmentNum() {
        return equipmentNum;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setEquipmentNum(String equipmentNum) {
        this.equipmentNum = equipmentNum;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
