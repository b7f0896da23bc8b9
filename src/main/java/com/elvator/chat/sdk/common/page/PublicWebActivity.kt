/*
 * Shows a web page in a WebView inside an activity with a top bar and a progress bar. The URL
 * comes from the intent: it is trimmed, given an https prefix if needed, optionally given app_key
 * and lang query parameters, passed through GlideUtils.dealWithHttps, and then loaded. Links that
 * do not start with http are handed to Android as view intents, using IntentUrlParser when nothing
 * handles them directly. Page file inputs open a picture picker, and the result goes back through
 * whichever WebView callback was stored. Script calls arriving at jsCallback are moved to the main
 * thread, run a named page function with a value, and dismiss the loading indicator.
 */
package com.elvator.chat.sdk.common.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.JavaScriptInterface
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WViewUtils
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.databinding.StarActWebBinding
import com.elvator.chat.sdk.utils.IntentUrlParser
import org.json.JSONObject

class PublicWebActivity : WBaseActivity<StarActWebBinding, PublicViewModel>(), JsCallback {

    /**
     * Single-URI callback stored by the openFileChooser variants; openPhoto answers it once and
     * clears it.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Array callback stored by onShowFileChooser; openPhoto answers it once and clears it.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    private val mWebView by lazy { binding.webView }

    /**
     * Defaults to false when the extra is absent, although start always puts it, with true as its
     * default.
     */
    private val isAddArgument by lazy {
        intent.getBooleanExtra(
            "isAddArgument", false
        )
    }

    private val expandInfo by lazy { intent.getStringExtra("expandInfo") }

    val topBar by lazy { binding.topBar }

    /**
     * Default function name used by executeJSFun; it is reset to null after every executeJSFun
     * call.
     */
    private var executeJS: String? = null
    private var urlPath: String? = null
    /**
     * Bound to the looper of the thread constructing the activity, so handleMessage runs where
     * WebView calls are allowed; the !! throws if that thread has no looper. Only what == 1 is
     * acted on, and other keys are dropped.
     */
    private val handle = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // The callback name from the message bundle replaces the executeJS default;
                    // when it is null, no script runs.
                    executeJSFun(msg.obj, msg.data.getString("callback"))
                    loadingDismiss()
                }
            }
        }
    }

    override fun initView() {
        urlPath = intent.getStringExtra("url")
        WCommonUtil.wLog("url:${urlPath}")
        if (TextUtils.isEmpty(urlPath)) {
            finish()
            return
        }
        urlPath = urlPath!!.trim()
        // startsWith("http") also accepts "https", so only URLs without any scheme get the prefix.
        if (!urlPath!!.startsWith("http")) {
            urlPath = "https://${urlPath}"
        }
        if (isAddArgument) {
            urlPath =
                "${urlPath}${if (urlPath!!.contains("?")) "&" else "?"}app_key=${NConstant.APP_KEY}&lang=${MConstant.LANGUAGE_CODE}"
        }
        urlPath = GlideUtils.dealWithHttps(urlPath)
        with(binding) {
            with(topBar) {
                setActivity(this@PublicWebActivity)
                setTitle(intent.getStringExtra("webTitle"))
            }
        }
        initWebView()
    }

    private fun initWebView() {
        WViewUtils.setOnApplyWindowInsetsListener(binding.viewDivider, 3)
        WViewUtils.setOnApplyWindowInsetsListener(binding.viewBottomDivider, 2)
        with(mWebView) {
            // Registered under the name "android" and given this activity as its JsCallback, so
            // page script reaches it as window.android.
            addJavascriptInterface(
                JavaScriptInterface(this@PublicWebActivity, this, this@PublicWebActivity, expandInfo), "android"
            )
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    WCommonUtil.wLog("内部Web 跳转的url:$url")
                    // Returning true stops the WebView loading schemes such as tel: and hands them
                    // to jumpIntent; http(s) and null URLs get the default handling.
                    return if (url != null && !url.startsWith("http")) {
                        jumpIntent(url)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    WCommonUtil.wLog("WEB>onPageStarted>url:${url}")
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    WCommonUtil.wLog("WEB>onPageFinished>url:${url}")
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.progressBar.progress = newProgress
                    // Once hidden at 100, the bar is not shown again for later pages.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                    }
                }

                // webView调用系统相机相册
                fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                    uploadMessage = valueCallback
                    openPhoto()
                }

                fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?) {
                    uploadMessage = valueCallback
                    openPhoto()
                }

                override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                    uploadMessage = valueCallback
                    openPhoto()
                }

                // Returning true commits to answering filePathCallback, which openPhoto does on
                // every pick, cancel or failure.
                override fun onShowFileChooser(
                    webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?
                ): Boolean {
                    uploadMessageAboveL = filePathCallback
                    openPhoto()
                    return true
                }
            }

            loadUrl(urlPath!!)
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun jumpIntent(url: String) {
        WCommonUtil.wLog("跳转外部地址：$url")
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(packageManager) == null) {
                val result = IntentUrlParser.parse(url)
                val deepLink = result.deepLink
                val extras = result.extras
                val fallbackUrl = result.fallbackUrl
                val packageName = result.packageName // 目标包名
                WCommonUtil.wLog("地址解析结果-deepLink：$deepLink\nextras:${extras}\nfallbackUrl:$fallbackUrl\npackageName:$packageName")
                intent.data = result.deepLink.toUri()
                if (intent.resolveActivity(packageManager) == null) {
                    intent.data = result.fallbackUrl.toUri()
                }
            }
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            WCommonUtil.wLog("内部Web 跳转异常（${url}）\ne：${e.stackTraceToString()}")
        }
    }


    /**
     * for camera
     */
    fun openPhoto() {
        // Both stored callbacks are answered from the same pick, so whichever chooser path set one
        // gets the result.
        PictureSelection.pictureBuild(getActivity()).isCompression(true).setMimeType(4).build()
            .openPhoto(object : PicOnResultCallbackListener {
                // A cancelled, failed or empty pick answers the page with null, so its file input
                // is free for the next choice.
                override fun onResult(bean: LocalMediaBean?) {
                    uploadMessage?.onReceiveValue(bean?.uri)
                    uploadMessageAboveL?.onReceiveValue(bean?.uri?.let { arrayOf(it) })
                    uploadMessage = null
                    uploadMessageAboveL = null
                }

                // Failures take the same path as an empty pick, so the page's callback is still
                // released.
                override fun onFailure(code: Int, msg: String?) = onResult(null)
            })
    }

    /**
     * 注入调用的前端函数名
     *
     * @param value 传递的字符串参数
     */
    private fun executeJSFun(value: Any, executeJS: String? = this.executeJS) {
        if (executeJS != null) {
            // The argument is passed as a quoted JS string literal
            val argument = JSONObject.quote(value.toString())
            // evaluateJavascript exists from API 19; older versions run the call as a javascript:
            // URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("$executeJS($argument)", null)
            } else {
                mWebView.loadUrl("javascript:$executeJS($argument)")
            }
        }
        this.executeJS = null
    }

    override fun jsCallback(webView: MyWebView, key: Int, value: Any, callback: String?) {
        // Each call starts its own thread only to post the message, so two quick calls may reach
        // the handler in either order.
        Thread {
            val message = Message.obtain()
            message.what = key
            message.obj = value
            message.data.putString("callback", callback)
            handle.sendMessage(message)
        }.start()
    }

    override fun initData() = Unit

    companion object {
        /**
         * Does nothing when url or context is null. NEW_TASK allows starting from the application
         * context default, and a null webTitle is sent as "".
         */
        fun start(
            context: Context? = ChatApplication.INSTANT, url: String?, webTitle: String? = null, isAddArgument: Boolean = true,
            expandInfo: String? = null
        ) {
            if (url != null && context != null) {
                context.startActivity(
                    Intent(context, PublicWebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", url)
                        .putExtra("webTitle", webTitle ?: "").putExtra("isAddArgument", isAddArgument)
                        .putExtra("expandInfo", expandInfo)
                )
            }
        }
    }
}
