/*
 * Holds one static, settable callback that receives a login result string.
 */
package com.sydenex.base.comm;

public class LoginCallBack {
    
    public static CallBack callback = null;
    
    public interface CallBack{
        void onLoginResult(String result);
    }
}
