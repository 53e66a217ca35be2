/*
 * Opens a URL passed by intent in a WebView, under a toolbar and a bar of icon buttons.
 * Launcher.start stores the URL as an extra. onCreate binds six child views, reads the URL, styles
 * the bars, wires click listeners and web clients, then loads the page. Each navigation click goes
 * to a WebNavigationListener built with this activity and a code from 0 to 3, and WebPageClient
 * also receives this activity. The system back key steps through the WebView history before
 * leaving the screen.
 */
package app.android.qrscanner.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import toolbar.ToolbarBinding
import com.gyf.immersionbar.ImmersionBar
import l0.WebBinding
import app.listener.DefaultWebChromeClient
import app.listener.WebNavigationListener
import app.listener.WebPageClient
import util.Preconditions

class WebActivity : BaseActivity() {

    lateinit var binding: WebBinding
    @JvmField var url: String? = null
    var pageLoaded = false


    /**
     * Each press undoes one page of WebView history; only when none is left does the screen close
     * normally.
     */
    override fun onBackPressed() {
        if ((binding.webView as WebView).canGoBack()) {
            (binding.webView as WebView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492917, null, false)
        // Look up the required child views; the id of the first missing one is reported
        var missingId = 2131297034
        // Lookups run toolbar, then the three icons with the icon bar between the second and
        // third, then the WebView; missingId tracks the current one so the throw names the first
        // absent view.
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297034)
        if (toolbarView != null) {
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131297360
            val firstIcon = ViewBindings.findChildViewById<ImageView>(view, 2131297360)
            if (firstIcon != null) {
                missingId = 2131297361
                val secondIcon = ViewBindings.findChildViewById<ImageView>(view, 2131297361)
                if (secondIcon != null) {
                    missingId = 2131297362
                    val iconBar = ViewBindings.findChildViewById<LinearLayout>(view, 2131297362)
                    if (iconBar != null) {
                        missingId = 2131297363
                        val thirdIcon = ViewBindings.findChildViewById<ImageView>(view, 2131297363)
                        if (thirdIcon != null) {
                            missingId = 2131297364
                            val webView = ViewBindings.findChildViewById<WebView>(view, 2131297364)
                            if (webView != null) {
                                binding = WebBinding(
                                    view as ConstraintLayout, toolbar, firstIcon, secondIcon, iconBar,
                                    thirdIcon, webView
                                )
                                setContentView(binding.root)


                                // Retrieve the URL from the intent
                                url = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                                    ?: return


                                // Reached only when the intent carried a URL; without one,
                                // onCreate has already returned with the layout shown but no bar
                                // styling, listeners, web clients or page load.
                                ImmersionBar.with(this).apply {
                                    statusBarDarkFont(true)
                                    statusBarColor(R.color.color_fafbfc)
                                    navigationBarDarkIcon(true)
                                    navigationBarColor(R.color.color_fafbfc)
                                    init()
                                }

                                (binding.toolbar as ToolbarBinding).title.text = ""
                                val toolbarBinding = binding.toolbar as ToolbarBinding
                                // Both branches choose the same background view, so the fill color
                                // does not depend on state.
                                when (toolbarBinding.state) {
                                    0 -> toolbarBinding.background
                                    else -> toolbarBinding.background
                                }.setBackgroundColor(getColor(R.color.color_fafbfc))
                                (binding.toolbar as ToolbarBinding).backButton
                                    .setOnClickListener(WebNavigationListener(this, 0))

                                (binding.backButton as ImageView).setOnClickListener(WebNavigationListener(this, 1))
                                (binding.forwardButton as ImageView).setOnClickListener(WebNavigationListener(this, 2))
                                (binding.refreshButton as ImageView).setOnClickListener(WebNavigationListener(this, 3))


                                (binding.webView as WebView).settings.apply {
                                    // JavaScript is enabled for loaded pages, while zoom is turned
                                    // off and its on-screen controls hidden.
                                    javaScriptEnabled = true
                                    displayZoomControls = false
                                    setSupportZoom(false)
                                }

                                (binding.webView as WebView).webChromeClient = DefaultWebChromeClient()
                                (binding.webView as WebView).webViewClient = WebPageClient(this)

                                (binding.backButton as ImageView).isEnabled = (binding.webView as WebView).canGoBack()
                                (binding.forwardButton as ImageView).isEnabled =
                                    (binding.webView as WebView).canGoForward()

                                (binding.webView as WebView).loadUrl(url!!)
                                // url is non-null here because of the elvis return above. The back
                                // and forward icons were enabled from a WebView with no history
                                // yet, so both start disabled. Returning skips the throw below.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; the resource name of that id is appended to a
        // decoded prefix in the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    companion object Launcher {

        /**
         * The URL goes in as an extra written with the same decode call onCreate reads it with;
         * when that read returns null, onCreate stops early.
         */
        fun start(context: Context, url: String) {
            val intent = Intent().apply {
                setClass(context, WebActivity::class.java)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), url)
            }
            context.startActivity(intent)
        }
    }
}
