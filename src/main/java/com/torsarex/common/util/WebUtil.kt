/*
 * Configures a WebView for fixed display. JavaScript is on, all zooming is off, mixed content is
 * allowed, network images are not blocked and scrollbars are drawn over the content. The installed
 * client cancels any page with an SSL error and lets the WebView load links itself, and a touch
 * listener consumes every touch.
 */
package com.torsarex.common.util

import android.annotation.SuppressLint
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

object WebUtil {
    @SuppressLint("ClickableViewAccessibility")
    fun setWeb(mWebView: WebView) {
        val webSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        // 设置不支持缩放
        webSettings.setSupportZoom(false)
        // 不使用内置缩放工具
        webSettings.builtInZoomControls = false
        // 不显示缩放控件
        webSettings.displayZoomControls = false
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.blockNetworkImage = false
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mWebView.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                // 证书校验失败时取消加载
                handler.cancel()
            }

            // Returning false lets the WebView load each link in place rather than handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        })
        // 消费所有触摸事件，禁止页面滑动
        mWebView.setOnTouchListener(View.OnTouchListener { _, _ -> true })
    }
}
