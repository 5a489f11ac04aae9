// Stand-in for the WeCom (WeWork) SDK: message sent to WeCom (not served by the registry).
package com.tencent.wework.api.model;

public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
