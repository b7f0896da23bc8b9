/*
 * WebView subclass that applies one fixed configuration from both constructors, so views built in
 * code or inflated from XML alike start with JavaScript, DOM and database storage on, zoom and
 * scrollbars off, 14-point fonts at 100% text zoom, a tagged user agent and an emptied cache. The
 * settings are applied once per instance, during construction.
 */
package com.elvator.chat.sdk.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {

    /**
     * Held so initWebView can reach the application context when locating the private database
     * directory.
     */
    Context context;

    public MyWebView(Context context) {
        super(context);
        this.context = context;
        initWebView(this);
    }


    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView(this);
    }

    private void initWebView(WebView webView) {
        // 首先配置我所需要的 Java script 可用、缓存可用、插件可以
        final WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        // getDir creates the app-private folder if it is absent; its path becomes the geolocation
        // database location.
        final String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        settings.setGeolocationDatabasePath(dir);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持縮放，默認為true
        settings.setSupportZoom(false);
        // 设置字体的最小尺寸
        settings.setMinimumFontSize(14);
        //设置默认字体大小
        settings.setDefaultFontSize(14);
        // Appends a suffix to the platform's default user agent so served pages can detect this
        // SDK; running this twice on one view would append the suffix twice.
        settings.setUserAgentString(settings.getUserAgentString() + "/elvator-android");
        //设置文字缩放比例
        settings.setTextZoom(100);
        //不展示缩放控制按钮
        settings.setBuiltInZoomControls(false);
        //允许访问 content URL
        settings.setAllowContentAccess(true);
        //是否使用大视图端口
        settings.setUseWideViewPort(false);
        //支持多窗口
        settings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(settings.getMixedContentMode());
        }
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setHorizontalScrollBarEnabled(false);//滚动条相关的设置
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setLoadsImagesAutomatically(true);
        // Passing true also removes on-disk cache files, so each new view starts without cached
        // resources.
        webView.clearCache(true);
    }
}
