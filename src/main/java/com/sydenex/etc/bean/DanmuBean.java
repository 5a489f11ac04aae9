/*
 * Holds a colour int, a minimum text size (16 by default) and a float range (0.5 by default),
 * alongside one SuggestHistoryInfo.Postils entry, with no logic beyond getters and setters.
 */
package com.sydenex.etc.bean;

import android.graphics.Color;

public class DanmuBean {
    /**
     * Parsed once per instance from a hex string into a packed ARGB int; setColor expects that
     * same packed form.
     */
    private int color = Color.parseColor("#eeeeee");
    private int minTextSize = 16;
    private float range = 0.5f;
    /**
     * Postils is an inner class, so this reference also keeps its enclosing SuggestHistoryInfo
     * reachable.
     */
    private SuggestHistoryInfo.Postils postils;

    public int getColor() {
        return this.color;
    }

    public int getMinTextSize() {
        return this.minTextSize;
    }

    public SuggestHistoryInfo.Postils getPostils() {
        return this.postils;
    }

    public float getRange() {
        return this.range;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setPostils(SuggestHistoryInfo.Postils postils) {
        this.postils = postils;
    }

    public void setRange(float range) {
        this.range = range;
    }
}
