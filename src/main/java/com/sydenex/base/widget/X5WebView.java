/*
 * A WebView from the X5 SDK that turns on JavaScript and DOM storage in its constructor, so every
 * instance, including ones inflated from XML, gets both settings.
 */
package com.sydenex.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 内嵌H5页面的X5 WebView，开启js与本地存储
 */
public class X5WebView extends WebView {
    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
