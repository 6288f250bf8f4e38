/*
 * Shows a web page in a Tencent X5 WebView and passes the page's choice back to the native make
 * flow. onCreate sets up the view and registers a JsFunction bridge under "android". It then loads
 * the PhotoBookBean's app URL with the user id appended. When a script calls choose, the id is
 * stored on the bean only if the current page shares scheme and host with that app URL. Then the
 * editor opens, a toHome event is posted and this activity finishes.
 */
package com.obrobex.meitu.ui.home.activity.make

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import com.obrobex.meitu.R
import com.obrobex.meitu.app.AppConstants
import com.obrobex.meitu.app.UserSession
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.xilada.xldutils.activitys.BaseActivity
import com.xilada.xldutils.bean.EventMessage

class MakeWebActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_web)
        com.gyf.barlibrary.ImmersionBar.with(this@MakeWebActivity).titleBar(R.id.toolbar).statusBarDarkFont(true).init()
        val webView = findViewById<WebView>(R.id.webView)
        // The field keeps the view so the bridge can read its current URL in isAppPage.
        this.webView = webView
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8" //设置默认编码
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.useWideViewPort=true
        webSettings.setAppCacheEnabled(true)
        webSettings.loadWithOverviewMode = true

        // Exposed to the page's scripts as "android"
        webView.addJavascriptInterface(JsFunction(), "android")
        // Keep every navigation inside this web view
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                webView.loadUrl(url)
                return true
            }
        }

        // The query carries the user id: an app value A and user 7 load A?uid=7.
        webView.loadUrl("${getBean(this@MakeWebActivity)?.app}?uid=${UserSession.userId()}")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar is hidden once a load reaches 100 and nothing shows it again for later
                // pages.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onEventMessage(em: EventMessage?) {

    }

    /**
     * Yields false when the bean, its app value or the url is missing. Otherwise it compares only
     * scheme and host, so path and query may differ, and a url without a host never matches.
     */
    private fun isAppPage(url: String?): Boolean {
        val app = getBean(this)?.app ?: return false
        val page = Uri.parse(url ?: return false)
        val base = Uri.parse(app)
        return page.host != null && page.scheme == base.scheme && page.host == base.host
    }

    private inner class JsFunction {
        @JavascriptInterface
        fun choose(id: String) {
            // Bridge calls arrive off the UI thread, so the check, the bean update and the
            // activity start run on it.
            runOnUiThread {
                if (!isAppPage(webView?.url)) return@runOnUiThread
                // The id is set on the bean before that bean is handed to the editor.
                getBean(this@MakeWebActivity)?.id = id
                MakeEditActivity.start(this@MakeWebActivity, getBean(this@MakeWebActivity))
                postEvent(EventMessage(AppConstants.instance.toHome))
                finish()
            }
        }
    }
}
