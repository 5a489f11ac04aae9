// Stand-in for JsBridge's WebViewJavascriptBridge: the app only names it as a marker type, so no send() is declared (not served by the registry).
package com.github.lzyzsd.jsbridge;

public interface WebViewJavascriptBridge {
}
