/*
 * Plain WebChromeClient subclass with no overrides, so every callback keeps its default behavior.
 */
package app.perm

import android.webkit.WebChromeClient

internal class BrowserChromeClient : WebChromeClient()
