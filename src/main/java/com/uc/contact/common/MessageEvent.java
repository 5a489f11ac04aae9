/*
 * Holds one EventBus message type whose only field is the target level.
 */
package com.uc.contact.common;

/**
 * 通讯录模块的EventBus消息
 */
public class MessageEvent {
    /**
     * 切换到另一级部门
     */
    public static class ChangeDeptMessage {
        public DeptLevelInfo levelInfo;
    }
}
