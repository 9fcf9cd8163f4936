package com.velrator.liuliang.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zjzjtech.zhjf.R.id as ViewIds
import com.velrator.liuliang.util.AppUtils
import com.zjzjtech.zhjf.R

/**
 * Hosts one page in a WebView; the address comes from the launching intent under AppUtils.dataKey.
 */
class WebViewActivity : BaseActivity() {

    private var url: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        url = intent.getStringExtra(AppUtils.dataKey)

        findViewById<ImageView>(ViewIds.vIvBack).setOnClickListener { onBackPressed() }
        val webSettings = findViewById<WebView>(ViewIds.vWebView)?.settings
        webSettings?.run {
            // Mixed-content mode exists only from Lollipop on, so older devices keep the platform
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            javaScriptEnabled = true
            blockNetworkImage = false
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        // Only a string matching the platform web URL pattern is loaded; anything else leaves the
        // page blank.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            findViewById<WebView>(ViewIds.vWebView)?.loadUrl(url)
        }

        findViewById<WebView>(ViewIds.vWebView)?.webViewClient = UrlOverrideClient()
        findViewById<WebView>(ViewIds.vWebView)?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar fills with progress and is hidden once loading reaches 100.
                if (findViewById<ProgressBar>(ViewIds.vPbLoading) != null) {
                    findViewById<ProgressBar>(ViewIds.vPbLoading)?.progress = newProgress
                    if (newProgress == 100) {
                        findViewById<ProgressBar>(ViewIds.vPbLoading)?.visibility = View.GONE
                    }
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // An empty title keeps whatever header text is already shown.
                if (!TextUtils.isEmpty(title))
                    findViewById<TextView>(ViewIds.vTvTitle).text = title
            }
        }
    }


    override fun getLayoutId(): Int =
        R.layout.activity_webview

    /**
     * Back steps through page history first and closes the screen only when there is none.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(ViewIds.vWebView).canGoBack())
            findViewById<WebView>(ViewIds.vWebView)?.goBack()
        else
            super.onBackPressed()
    }

    /**
     * Loading is stopped and the chrome client detached before destroy, so no progress or title
     * callback reaches views being torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(ViewIds.vWebView)?.stopLoading()
        findViewById<WebView>(ViewIds.vWebView)?.webChromeClient = null
        findViewById<WebView>(ViewIds.vWebView)?.destroy()
    }
}
