/*
 * A Tencent SDK WebView with JavaScript enabled, UTF-8 text and pages fitted to the screen width.
 * It keeps every link navigation inside this same view, and load() decides whether its argument is
 * a URL or raw HTML.
 */
package com.obrobex.meitu.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.RegexUtils
import com.obrobex.meitu.R
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class CustomWebView : WebView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView(context: Context) {
        setBackgroundResource(R.drawable.shape_photo_book)
        // A color of 0 is fully transparent.
        setBackgroundColor(0)
        val settings = settings
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8"
        //自适应屏幕
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        this.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every clicked link is loaded here, and returning true tells the SDK the
                // navigation was handled.
                this@CustomWebView.loadUrl(url)
                return true
            }
        }
    }

    fun load(url: String) {
        // Text that RegexUtils does not accept as a URL, such as "<p>hi</p>", is passed to
        // loadData as HTML markup.
        if (RegexUtils.isURL(url)) {
            loadUrl(url)
        } else {
            loadData(url, "text/html; charset=UTF-8", null)
        }
    }
}
