/*
 * Serializable holder of employee strings (code, name, organization, position, photo, phone, duty)
 * and matching agent strings, plus a numeric id and type. It only stores and returns values
 * through getters and setters, with no checks, and no defaults beyond the language's: strings
 * start null and numbers start 0.
 */
package com.sydenex.etc.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any change to
 * the fields alters it.
 */
public class UserExtraInfo implements Serializable {
    private String agentName;
    private String agentOrg;
    private String agentPhoto;
    private String agentPosition;
    private String duty;
    private String empCode;
    private String empName;
    private String empOrg;
    /**
     * Primitive long, so an unset id reads 0, not null; unlike the boxed Long in
     * SuggestHistoryInfo, it cannot show that no id was set.
     */
    private long id;
    private String phoneNumber;
    private String photo;
    private String position;
    /**
     * Kept as a single string, and nothing here splits or parses it.
     */
    private String subAgent;
    /**
     * Int code defaulting to 0; the class gives its values no meaning or range check.
     */
    private int type;

    public String getAgentName() {
        return this.agentName;
    }

    public String getAgentOrg() {
        return this.agentOrg;
    }

    public String getAgentPhoto() {
        return this.agentPhoto;
    }

    public String getAgentPosition() {
        return this.agentPosition;
    }

    public String getDuty() {
        return this.duty;
    }

    public String getEmpCode() {
        return this.empCode;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEmpOrg() {
        return this.empOrg;
    }

    public long getId() {
        return this.id;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getPosition() {
        return this.position;
    }

    public String getSubAgent() {
        return this.subAgent;
    }

    public int getType() {
        return this.type;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentOrg(String agentOrg) {
        this.agentOrg = agentOrg;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setAgentPosition(String agentPosition) {
        this.agentPosition = agentPosition;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpOrg(String empOrg) {
        this.empOrg = empOrg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSubAgent(String subAgent) {
        this.subAgent = subAgent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
