// Stand-in for the DingTalk share SDK: DingTalk's answer; mErrCode 0 is success, -2 cancelled (not served by the registry).
package com.android.dingtalk.share.ddsharemodule.message;

public class BaseResp {
    public int mErrCode;
}
