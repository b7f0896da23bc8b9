package com.elvator.chat.sdk.common.listener

import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.entity.Message

/** The bridge (`window.android`) of a web message shown in the chat list. */
class MsgJavaScriptInterface(
    private val activity: NewChatActivity,
    private val webView: MyWebView,
    private val progressBar: ProgressBar,
    private val jsCallback: JsCallback,
    private val item: Message
) {
    /** A tap on an image of the page (wired by the page-finished script): opens it in the preview. */
    @JavascriptInterface
    fun viewLargerPicture(url: String?, messageId: String?) {
        val json = MConstant.gson.toJson(arrayListOf(ImgListBean(url, msgId = messageId ?: item.message_id)))
        activity.runOnUiThread { NPreViewActivity.start(activity, 0, json) }
    }

    /** The page is ready: the loading bar goes. */
    @JavascriptInterface
    fun loadFinish() {
        progressBar.post { progressBar.visibility = View.GONE }
    }

    /** The message the page belongs to (JSON), handed to the page's function [callback]. */
    @JavascriptInterface
    fun getMsgInfo(callback: String?) {
        jsCallback.jsCallback(webView, 1, MConstant.gson.toJson(item), callback)
    }
}
