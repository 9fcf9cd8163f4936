/*
 * Shows a web page whose address comes from the launching intent under AppUtils.dataKey. initView
 * configures the vWebView settings and loads the address. It then attaches UrlOverrideClient, so
 * links open in the same view, and a chrome client that drives the loading bar and the title. Back
 * presses, including taps on the vIvBack arrow, step back through page history before the activity
 * closes, and onDestroy tears the view down.
 */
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
import com.velrator.liuliang.util.AppUtils
import com.zjzjtech.zhjf.R

class WebViewActivity : BaseActivity() {

    private var url: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        url = intent.getStringExtra(AppUtils.dataKey)

        // The arrow goes through onBackPressed, so it also steps back through page history first.
        findViewById<ImageView>(R.id.vIvBack).setOnClickListener { onBackPressed() }
        val webSettings = findViewById<WebView>(R.id.vWebView)?.settings
        webSettings?.run {
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, so older devices keep the
            // WebView's default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            javaScriptEnabled = true
            blockNetworkImage = false
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        // The address is loaded only when the whole string matches the WEB_URL pattern; otherwise
        // the view stays empty.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            findViewById<WebView>(R.id.vWebView)?.loadUrl(url)
        }

        findViewById<WebView>(R.id.vWebView)?.webViewClient = UrlOverrideClient()
        findViewById<WebView>(R.id.vWebView)?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress runs from 0 to 100 for each page load.
                if (findViewById<ProgressBar>(R.id.vPbLoading) != null) {
                    findViewById<ProgressBar>(R.id.vPbLoading)?.progress = newProgress
                    // The bar is hidden at 100, and nothing in this class makes it visible again
                    // for later loads.
                    if (newProgress == 100) {
                        findViewById<ProgressBar>(R.id.vPbLoading)?.visibility = View.GONE
                    }
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Pages without a title leave the previous text in vTvTitle.
                if (!TextUtils.isEmpty(title))
                    findViewById<TextView>(R.id.vTvTitle).text = title
            }
        }
    }


    override fun getLayoutId(): Int =
        R.layout.activity_webview

    override fun onBackPressed() {
        // The activity closes only when the WebView has no earlier page left in its history.
        if (findViewById<WebView>(R.id.vWebView).canGoBack())
            findViewById<WebView>(R.id.vWebView)?.goBack()
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chrome client is detached before destroy, so late callbacks no longer reach this
        // activity's views.
        findViewById<WebView>(R.id.vWebView)?.stopLoading()
        findViewById<WebView>(R.id.vWebView)?.webChromeClient = null
        findViewById<WebView>(R.id.vWebView)?.destroy()
    }
}
