// Stand-in for the WeCom (WeWork) SDK: an image file share (not served by the registry).
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaMessage {
    public String filePath;
}
