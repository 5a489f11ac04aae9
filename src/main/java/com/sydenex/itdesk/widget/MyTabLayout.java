/*
 * Only forwards the three standard View constructors to Material TabLayout, so it can be created
 * in code, inflated from XML, or inflated with a default style attribute.
 */
package com.sydenex.itdesk.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 记录页的标签栏，setupWithViewPager 后标签跟随 ViewPager 的页标题
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
