/*
 * Hands every push message to the default EventBus unchanged, so subscribers receive it through
 * methods that take a PushMessage.
 */
package com.sydenex.base.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送分发：各推送通道(1 小米, 2 极光)收到的消息经EventBus发给订阅者
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getDefault() {
        return instance;
    }

    public void onReceiveMessage(int channel, PushMessage message) {
        EventBus.getDefault().post(message);
    }
}
