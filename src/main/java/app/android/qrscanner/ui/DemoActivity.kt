/*
 * Shows the demo layout, closes when its title is tapped and starts DemoTimerCoroutine on the main
 * thread right after the content is set. start opens the screen from any context.
 */
package app.android.qrscanner.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.perm.DemoTimerCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The demo screen: its title counts the demo's end down (DemoTimerCoroutine); a click on the title, or the count's end, closes it. */
class DemoActivity : BaseActivity(), View.OnClickListener {

    class Views(val root: View, val titleText: TextView)

    lateinit var binding: Views

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DemoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_demo, null, false)
        // Views keeps the inflated root with its title, so onClick compares the clicked view
        // against that same TextView instance.
        binding = Views(root, root.findViewById(R.id.demo_title))
        setContentView(root)
        binding.titleText.setOnClickListener(this)
        CoroutineScope(Dispatchers.Main).launch { DemoTimerCoroutine(this@DemoActivity).run() }
    }

    override fun onClick(v: View?) {
        if (v == binding.titleText) finish()
    }
}
