/*
 * Drives the WebActivity's WebView: it clears back history once the activity's own start URL
 * finishes loading, loads one of two fallback URLs chosen by network state when a page returns an
 * HTTP error, and either hands a link to IntentLauncher or loads it in place depending on its
 * prefix. The activity's loadingFlag, set after an in-place load, decides whether an external
 * hand-off also finishes the activity. The remaining error overrides only call the defaults.
 */
package app.perm

import Utils.StringDecoder

import android.net.ConnectivityManager
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.android.qrscanner.ui.WebActivity
import app.util2.IntentLauncher

internal class WebActivityClient(private val activity: WebActivity) : WebViewClient() {
    @Suppress("NAME_SHADOWING")
    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        // activity.url must be set before any page finishes; history is cleared only when the
        // start page loads, so back cannot reach pages before it.
        if (url == activity.url!!) {
            (activity.binding.webView as WebView).clearHistory()
    }
    }

    @Suppress("KotlinDeprecation", "DEPRECATION", "KotlinRedundantDiagnosticSuppress")
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        errorResponse?.statusCode
        val mConnectivityManager =
            activity.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ConnectivityManager
        val netInfo = mConnectivityManager.activeNetworkInfo
        val url: String
        // No active network, or one that is not connected, picks the first fallback; a connected
        // network picks the second.
        url = if (netInfo == null || !netInfo.isConnected) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        (activity.binding.webView as WebView).loadUrl(url)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        // Returning false for a null URL leaves the load to the WebView itself.
        if (url == null) return false
        // URLs outside the two handled schemes are passed to an external handler
        val openedExternally: Boolean = try {
            if (!url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                !url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                IntentLauncher.actions.openUrl(activity, url, null)
                true
            } else false
        } catch (throwable: Throwable) {
            // A failure while handing off counts as not opened, so the URL is loaded in this
            // WebView instead.
            false
        }
        @Suppress("NAME_SHADOWING")
        if (openedExternally) {
            // The activity closes only if nothing was loaded in place yet, so an external link as
            // the first navigation leaves no empty screen behind.
            if (!activity.loadingFlag) {
                activity.finish()
            }
            return true
        }
        (activity.binding.webView as WebView).loadUrl(url)
        // Recording the in-place load keeps later external hand-offs from finishing the activity.
        activity.loadingFlag = true
        return true
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }
}
