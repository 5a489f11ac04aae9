/*
 * Holds one push type record: two long identifiers, an app id, an app code, a name and three int
 * flags, all accessed directly without checks.
 */
package com.uc.uwt.bean;

public class PushType {

    /**
     * id and typeId are separate longs; nothing here links or compares them.
     */
    private long id;
    private String appcode;
    private long typeId;
    /**
     * isInner, forbidFlag and deleteFlag are ints, so any int value can be stored; nothing here
     * maps them to true or false.
     */
    private int isInner;
    private String typeName;
    private int forbidFlag;
    private int deleteFlag;
    private long appid;

    public String getAppcode() {
        return appcode;
    }

    public long getAppid() {
        return appid;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getForbidFlag() {
        return forbidFlag;
    }

    public long getId() {
        return id;
    }

    public int getIsInner() {
        return isInner;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setForbidFlag(int forbidFlag) {
        this.forbidFlag = forbidFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsInner(int isInner) {
        this.isInner = isInner;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
