package com.sydenex.base.comm;

/**
 * 登录完成事件
 */
public class LoginCompleteMessage {
}
