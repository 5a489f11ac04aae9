/*
 * Public-field org node with a selection flag; orgRefRel nests further nodes of the same type.
 */
package com.uc.uwt.bean;

import java.util.List;

public class CurrentUser {

    public String orgCode;
    public String orgName;
    public String orgId;
    public boolean isSelect;
    public List<CurrentUser> orgRefRel;


}
