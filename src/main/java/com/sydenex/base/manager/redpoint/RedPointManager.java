/*
 * Shared registry of named red point handlers; pages attach their own views to the children of a
 * composite handler by name and key.
 */
package com.sydenex.base.manager.redpoint;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 红点管理：按名称注册处理器，页面把自己的红点view挂到对应子项上
 */
public class RedPointManager {
    private static final RedPointManager instance = new RedPointManager();
    private final Map<String, RedPointHandler> handlers = new HashMap<>();

    public static RedPointManager getInstance() {
        return instance;
    }

    public void register(String name, RedPointHandler handler) {
        handlers.put(name, handler);
    }

    public RedPointHandler getHandler(String name) {
        return handlers.get(name);
    }

    public void attach(String name, String key, View view) {
        RedPointHandler handler = handlers.get(name);
        // Does nothing unless the name maps to a PersonalRedPointHandler that has this key. Only
        // the child is refreshed; the parent view updates on its next process().
        if (handler instanceof PersonalRedPointHandler) {
            RedPointHandler child = ((PersonalRedPointHandler) handler).getChild(key);
            if (child != null) {
                child.setTargetView(view);
            }
        }
    }
}
