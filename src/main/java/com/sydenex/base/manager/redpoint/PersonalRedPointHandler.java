/*
 * Composite red point: each registered child is evaluated in registration order, and the parent
 * view shows when any child shows.
 */
package com.sydenex.base.manager.redpoint;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 个人中心红点：任一子项有红点时显示
 */
public class PersonalRedPointHandler extends RedPointHandler {
    private final Map<String, RedPointHandler> children = new LinkedHashMap<>();

    public PersonalRedPointHandler(View targetView) {
        this.targetView = targetView;
    }

    public void register(String key, RedPointHandler handler) {
        // Registration sets the key the child reads with, overwriting any key it had before.
        handler.key = key;
        children.put(key, handler);
    }

    public RedPointHandler getChild(String key) {
        return children.get(key);
    }

    @Override
    public boolean process() {
        boolean show = false;
        for (RedPointHandler child : children.values()) {
            // Uses |= rather than || so that every child runs and updates its own view even after
            // one has already returned true.
            show |= child.process();
        }
        processTargetView(show);
        return show;
    }
}
