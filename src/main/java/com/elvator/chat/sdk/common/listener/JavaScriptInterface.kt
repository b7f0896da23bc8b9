package com.elvator.chat.sdk.common.listener

import android.app.Activity
import android.webkit.JavascriptInterface
import com.elvator.chat.sdk.common.view.MyWebView

/**
 * The in-app web page's bridge (`window.android`). An answer goes through [jsCallback] with key 1
 * to the page's function named in the call.
 */
class JavaScriptInterface(
    private val activity: Activity,
    private val webView: MyWebView,
    private val jsCallback: JsCallback,
    private val expandInfo: String?
) {
    /** The chat and menu that opened the page (JSON), or "" when none did. */
    @JavascriptInterface
    fun getExpandInfo(callback: String?) {
        jsCallback.jsCallback(webView, 1, expandInfo ?: "", callback)
    }

    @JavascriptInterface
    fun closePage() {
        activity.runOnUiThread { activity.finish() }
    }
}
