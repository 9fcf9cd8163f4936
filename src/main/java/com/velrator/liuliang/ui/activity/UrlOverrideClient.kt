/*
 * Keeps navigation inside the same WebView: each link request is loaded again in that view, and
 * returning true stops WebView from handling it any other way.
 */
package com.velrator.liuliang.ui.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }
}
