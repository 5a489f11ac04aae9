/*
 * Top-level announcement category with its id, name, search type, org code and child categories;
 * all are read-only except position.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告一级分类
 */
public class AnnounceParentInfo implements Serializable {
    private int typeId;
    private String typeName;
    private int searchType;
    private String orgCode;
    private List<AnnounceTypeInfo> childList;
    /**
     * The only mutable field, so it can record the index this category holds on the client side.
     */
    private int position;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public List<AnnounceTypeInfo> getChildList() {
        return childList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
