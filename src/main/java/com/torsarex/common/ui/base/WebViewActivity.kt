/*
 * Shows one web page inside the app. initView wires the back image, turns on JavaScript and
 * installs a chrome client that copies each page's title into the title text, then initData loads
 * the URL from the "key web url" extra. Back first steps through the WebView's own history and
 * only leaves the screen when that history is empty.
 */
package com.torsarex.common.ui.base

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.R
import com.torsarex.common.util.rxview.RxMoreView

/**
 * 网页：显示传入的页面（"key web url"）
 */
@Route(path = "/common/WebViewActivity")
class WebViewActivity : BaseUIActivity() {

    /**
     * Looked up on first access and then cached, so the first access must come after the layout is
     * in place.
     */
    private val webView by lazy { findViewById<WebView>(R.id.web_view) }

    override fun getLayoutId(): Int = R.layout.common_activity_web_view

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(this, findViewById<ImageView>(R.id.web_back_img))
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                findViewById<TextView>(R.id.web_title_txt).text = title
            }
        }
    }

    override fun initData() {
        super.initData()
        // Without the extra nothing is loaded and the screen stays blank instead of failing.
        val url = intent.getStringExtra("key web url") ?: return
        webView.loadUrl(url)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        if (v.id == R.id.web_back_img) finish()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
