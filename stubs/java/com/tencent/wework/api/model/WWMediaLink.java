// Stand-in for the WeCom (WeWork) SDK: a link share (not served by the registry).
package com.tencent.wework.api.model;

public class WWMediaLink extends WWMediaMessage {
    public String webpageUrl;
}
