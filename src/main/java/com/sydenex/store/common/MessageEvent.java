/*
 * EventBus event types: one carries an added app's menu entry, the other is an empty refresh
 * signal.
 */
package com.sydenex.store.common;

import com.sydenex.store.bean.AppMenuBean;

/**
 * 应用商店与消息中心的EventBus事件
 */
public class MessageEvent {

    /**
     * 添加应用成功
     */
    public static class AddAppResult {
        public AppMenuBean appMenu;
    }

    /**
     * 刷新消息中心
     */
    public static class RefreshMessageCenter {
    }
}
