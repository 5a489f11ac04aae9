/*
 * Adds nothing to Material TabLayout; it exposes the code and XML inflation constructors so it can
 * be used in layouts.
 */
package com.sydenex.clocking.wiget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 补考勤记录页的标签栏
 */
public class UTabLayout extends TabLayout {

    public UTabLayout(Context context) {
        super(context);
    }

    public UTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
