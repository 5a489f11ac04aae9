/*
 * Holds one contact's employee code and name. Both are set together by the only constructor, since
 * there is no no-argument constructor.
 */
package com.sydenex.schedule.bean;

import com.google.gson.annotations.Expose;

public class ContactParam {


    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation; in
     * that case both fields are serialized and read back.
     */
    @Expose
    private String contactEmpCode;

    @Expose
    private String contactEmpName;


    public ContactParam(String contactEmpCode, String contactEmpName) {
        this.contactEmpCode = contactEmpCode;
        this.contactEmpName = contactEmpName;
    }

    public String getContactEmpCode() {
        return contactEmpCode;
    }

    public String getContactEmpName() {
        return contactEmpName;
    }

    public void setContactEmpCode(String contactEmpCode) {
        this.contactEmpCode = contactEmpCode;
    }

    public void setContactEmpName(String contactEmpName) {
        this.contactEmpName = contactEmpName;
    }
}
