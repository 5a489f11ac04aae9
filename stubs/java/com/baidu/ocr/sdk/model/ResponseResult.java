// Stand-in for the Baidu OCR SDK: the service's JSON answer (not served by the registry).
package com.baidu.ocr.sdk.model;

public class ResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
