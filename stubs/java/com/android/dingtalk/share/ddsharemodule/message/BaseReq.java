// Stand-in for the DingTalk share SDK: a request to DingTalk (not served by the registry).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
