package com.uc.uwt.utils;

/**
 * Holds a width in a public, changeable field set by the constructor.
 */
public class WinSize {
    public int width;

    public WinSize(int width, int height) {
        this.width = width;
    }
}
