/*
 * Builds the app's web page addresses once, as constants set when the interface is first
 * initialized. Some join a base from ServiceHolder with a page path. Others pick a fixed host from
 * the build environment, mapping "prod", "uat" and every other value to separate addresses.
 * Callers append an id, month or other suffix to those that end in a query parameter or slash.
 */
package com.sydenex.base.comm;

import com.sydenex.base.service.ServiceHolder;

public interface Urls {
    /**
     * Interface fields are implicitly public static final, so each value is fixed once computed,
     * and the fields are initialized in textual order.
     */
    String msgNoticeUrl = ServiceHolder.getBaseUrl(Urls.class)+ "msg/index.html#/?noticeId=";
    String videoShareUrl = ServiceHolder.getBaseUrl(Urls.class)+ "videoShare/index.html?id=";
    String msgDetailsUrl = ServiceHolder.getBaseUrl(Urls.class)+  "dist/#/msgDetails?msgId=";
    String homePageUrl = ServiceHolder.getBaseUrl(Urls.class)+  "sczx/index.html#/home";
    String contractUrl = ServiceHolder.getBaseUrl(Urls.class)+  "contract/index.html#/index";
    /**
     * The environment must be non-null, and any value other than "prod" or "uat", such as "dev",
     * falls through to the sit host.
     */
    String recordListUrl = BaseBuildConfig.environment.equals("prod") ? "https://ehr.example/#/recordList" :
            (BaseBuildConfig.environment.equals("uat") ? "https://ehr-uat.example/#/recordList" : "https://ehr-sit.example/#/recordList");
    String attendanceUrl = BaseBuildConfig.environment.equals("prod") ? "https://ehr.example/#/forAttendence?month=" :
            (BaseBuildConfig.environment.equals("uat") ? "https://ehr-uat.example/#/forAttendence?month=" : "https://ehr-sit.example/#/forAttendence?month=");
    //ehr首页
    String ehrIndexUrl = BaseBuildConfig.environment.equals("prod") ? "https://ehr.example/#/index" :
            (BaseBuildConfig.environment.equals("uat") ? "https://ehr-uat.example/#/index" : "https://ehr-sit.example/#/index");

    //员工报修功能地址
    String reportDetailsUrl = BaseBuildConfig.environment.equals("prod") ? AppConfig.getServerUrl() + "uct-app-webapi/ItReception/index.html#/reportdetails/" :
            (BaseBuildConfig.environment.equals("uat") ? "https://app-uat.example/uct-app-webapi/ItReception/index.html#/reportdetails/" : "https://app-sit.example/uct-app-webapi/ItReception/index.html#/reportdetails/");


    //年终总结
    static String yearSummaryUrl = BaseBuildConfig.environment.equals("prod") ? AppConfig.getServerUrl() + "uct-app-webapi/yearSummary/index.html#/index/" :
            (BaseBuildConfig.environment.equals("uat") ? "https://app-uat.example/uct-app-webapi/yearSummary/index.html#/index/" : "https://app-sit.example/uct-app-webapi/yearSummary/index.html#/index/");



    /**
     * A private interface method needs Java 9 or later; it lets a field initializer hold this
     * branching.
     */
    private static String buildNoticeReadUrl(){
        String url;
        if (BaseBuildConfig.environment.equals("prod")) {
            url = AppConfig.getServerUrl() + "mobile/";
        } else {
            BaseBuildConfig.environment.equals("uat");
        }
        // The returned URL comes from this assignment: in prod the path is appended to
        // AppConfig.getServerUrl(), elsewhere to a fixed host.
        url = BaseBuildConfig.environment.equals("prod") ? AppConfig.getServerUrl() + "uct-app-webapi/Notice/index.html#/re-dets/?isMustRead=1&noticeId=" :
                (BaseBuildConfig.environment.equals("uat") ? "https://app-uat.example/uct-app-webapi/Notice/index.html#/re-dets/?isMustRead=1&noticeId=" : "https://app-sit.example/uct-app-webapi/Notice/index.html#/re-dets/?isMustRead=1&noticeId=");
        return url;

    }
    /**
     * This runs after every field above is set, once per interface initialization.
     */
    String noticeReadUrl = buildNoticeReadUrl();
}
