package app.listener

import Utils.StringDecoder

import android.net.ConnectivityManager
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.android.qrscanner.ui.WebActivity
import app.util2.IntentLauncher as IntentHelpers

/**
 * Custom WebViewClient that handles URL loading, page completion, and error cases
 * specifically for the WebActivity. It provides specialized behavior to handle
 * network connectivity issues and navigation.
 */
class WebPageClient(
    private val activity: WebActivity
) : WebViewClient() {

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        super.onPageFinished(view, url)

        val p = activity.url!!
        if (url == p) {
            activity.binding.webView.clearHistory()
        }
    }

    /**
     * Called when an HTTP error occurs while loading the page.
     * Navigates to the appropriate fallback URL based on network connectivity.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        errorResponse?.statusCode
        val verificationTarget = activity

        val cm =
            verificationTarget.getSystemService(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        val activeNetworkInfo = (cm as ConnectivityManager).activeNetworkInfo
        val target: String = if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        verificationTarget.binding.webView.loadUrl(target)
    }

    /**
     * Handles URL navigation requests and determines how to process them.
     * Hands URLs to an external handler or loads them in the WebView.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        if (url == null) return false

        var intentLaunched = false
        val launchTarget = activity

        try {
            if (!url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                !url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ) {
                IntentHelpers.openLink(launchTarget, url, null)
                intentLaunched = true
            }
        } catch (ignored: Throwable) {
        }

        if (intentLaunched) {
            if (!activity.pageLoaded) activity.finish()
            return true
        }

        activity.binding.webView
            .loadUrl(url)
        activity.pageLoaded = true
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        super.onReceivedSslError(view, handler, error)
    }
}
