/*
 * Read-only record of an employee who can be granted authorization, carrying code, name, avatar
 * and position names; with no setters, values cannot change after the object is filled.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 可授权员工
 */
public class AuthUserInfo implements Serializable {
    private String empCode;
    private String empName;
    private String avatar;
    private String positionNames;

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPositionNames() {
        return positionNames;
    }
}
