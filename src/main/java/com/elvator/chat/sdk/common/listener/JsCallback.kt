package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.common.view.MyWebView

/** A JS bridge call's answer: [value] goes to the page's function named [callback]. */
interface JsCallback {
    fun jsCallback(webView: MyWebView, key: Int, value: Any, callback: String?)
}
