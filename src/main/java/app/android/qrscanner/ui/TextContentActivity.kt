/*
 * Shows a string handed in through an intent as plain text under a toolbar with a title and back
 * button. Launcher.start puts the string into an extra and starts the screen. onCreate binds the
 * views, tints the system bars and copies that extra into the text view, and it throws if the
 * layout lacks a required child.
 */
package app.android.qrscanner.ui

import a3.ValueCallback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import toolbar.ToolbarBinding
import com.gyf.immersionbar.ImmersionBar
import util.Preconditions

class TextContentActivity : BaseActivity() {

    lateinit var binding: ValueCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492916, null, false)
        // Look up the required child views; the id of the first missing one is reported
        var missingId = 2131297022
        val contentView = ViewBindings.findChildViewById<TextView>(view, 2131297022)
        if (contentView != null) {
            // missingId is set before each lookup, text view first and then toolbar, so the throw
            // at the end names the view that was not found.
            missingId = 2131297034
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131297034)
            if (toolbarView != null) {
                val toolbar = ToolbarBinding.bind(toolbarView)
                // The root is cast to ConstraintLayout, so the inflated layout must have one at
                // its root or the cast fails.
                binding = ValueCallback(view as ConstraintLayout, contentView, toolbar, 3)
                setContentView(binding.root)

                // Status and navigation bars share one light color with dark icons; the settings
                // take effect when init runs at the end of the chain.
                ImmersionBar.with(this).apply {
                    statusBarDarkFont(true)
                    statusBarColor(R.color.color_fafbfc)
                    navigationBarDarkIcon(true)
                    navigationBarColor(R.color.color_fafbfc)
                    init()
                }

                (binding.toolbar as ToolbarBinding).title.text = getString(R.string.menu_bar_content)
                (binding.toolbar as ToolbarBinding).backButton.setOnClickListener { onBackPressed() }

                // A missing extra gives null, which leaves the text view empty instead of failing.
                val content = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                (binding.content as TextView).text = content
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    companion object Launcher {

        /**
         * The text is stored with the same decode call that onCreate uses for its lookup.
         */
        fun start(context: Context, content: String) {
            val intent = Intent().apply {
                setClass(context, TextContentActivity::class.java)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), content)
            }
            context.startActivity(intent)
        }
    }
}
