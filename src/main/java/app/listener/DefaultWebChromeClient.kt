/*
 * A WebChromeClient that overrides nothing, so every callback keeps the platform default
 * behaviour.
 */
package app.listener

import android.webkit.WebChromeClient

class DefaultWebChromeClient : WebChromeClient()
