/*
 * Shows the bridge web view page full screen with the back key disabled.
 */
package com.uc.uwt.activity.webview

import android.os.Bundle

class BridgeReadWebActivity : BridgeWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenUi()
    }

    override fun onBackPressed() {
        //不可以返回
    }
}
