/*
 * Lets the user type or paste text and saves it as a clipboard-type create record. onCreate builds
 * the binding by hand from the inflated layout, then wires the toolbar, the submit label and the
 * input watcher. onResume waits briefly and then fills the input with the current clipboard text.
 * A tap on the label checks the text, builds the record, passes it to handleResult and then logs
 * an event.
 */
package app.android.qrscanner.ui

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType

import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

import databinding.TextEditBinding


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.listener.ClipboardTextWatcher

import toolbar.ToolbarBinding

import Utils.StringDecoder

class CreateClipboardCodedActivity : BaseCreateCodeActivity(), View.OnClickListener {
    /**
     * Assigned only in onCreate, so onClick and the onResume coroutine depend on onCreate having
     * finished without throwing.
     */
    lateinit var binding: TextEditBinding

    override fun onClick(v: View?) {
        v ?: return
        when (v) {
            binding.labelText -> {
                val text = binding.inputEdit.text.toString()
                // Empty or whitespace-only text is rejected with a message; text longer than 500
                // characters is rejected too, so 501 characters fails while exactly 500 passes.
                if (text.isBlank()) {
                    showToastResId(R.string.erc_16)
                    return
                }
                if (text.length > 500) {
                    showToastResId(R.string.erc_14)
                    return
                }

                // The record gets id -1L, the title string of DataType.CLIPBOARD, the typed text
                // and the current time in milliseconds.
                val cookie =
                    Cookie(
                        -1L, getString(DataType.CLIPBOARD.sResId), text, System.currentTimeMillis(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    )
                handleResult(cookie)
                FirebaseKit.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mRootView = layoutInflater.inflate(R.layout.text_edit, null, false)

        // Bind the layout views; a missing view throws with its resource name
        var missingId = R.id.prompt
        val prompt = mRootView.findViewById<TextView?>(R.id.prompt)
            ?: throw NullPointerException(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).plus(
                    mRootView.resources.getResourceName(missingId)
                )
            )
        missingId = R.id.input_edit
        val inputEdit = mRootView.findViewById<EditText?>(R.id.input_edit)
            ?: throw NullPointerException(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).plus(
                    mRootView.resources.getResourceName(missingId)
                )
            )
        // missingId is set before each lookup, so the throw at the end names whichever of
        // scroll_view or callback came back null.
        missingId = R.id.scroll_view
        val scrollView = mRootView.findViewById<ScrollView?>(R.id.scroll_view)
        if (scrollView != null) {
            missingId = R.id.callback
            val callback = mRootView.findViewById<View?>(R.id.callback)
            if (callback != null) {
                val callbackBinding = ToolbarBinding.bind(callback)
                // The inflated root is cast to ConstraintLayout, so a layout with another root
                // type fails here.
                this.binding = TextEditBinding(
                    mRootView as ConstraintLayout,
                    prompt,
                    inputEdit,
                    scrollView,
                    callbackBinding,
                    0
                )
                setContentView(binding.root)
                binding.callback.titleText.text = getString(R.string.erc_163)
                binding.callback.actionButton.setOnClickListener(View.OnClickListener { onBackPressed() })
                // Posting the focus request delays it until the view has been attached and laid
                // out.
                binding.inputEdit.post { binding.inputEdit.requestFocus() }
                binding.labelText.setOnClickListener(this)
                binding.inputEdit.addTextChangedListener(ClipboardTextWatcher(this))
                bindListeners()
                // Returning here skips the throw below, which runs only when one of the nested
                // lookups failed.
                return
            }
        }
        throw NullPointerException(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).plus(
                mRootView.resources.getResourceName(missingId)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches a new coroutine in a fresh scope that is not tied to the activity
        // lifecycle. It waits 800 ms off the main thread, then switches to Main because views may
        // only be changed there.
        CoroutineScope(Dispatchers.IO).launch {
            delay(800L)
            withContext(Dispatchers.Main) {
                // Prefill the input with the current clipboard text
                val context: Context = this@CreateClipboardCodedActivity
                // On API 30 and above, the first item of the primary clip is coerced to text.
                // Below that, the older text-only clipboard manager is used. Either branch yields
                // null when there is no clip or no text.
                val clipboardText = if (Build.VERSION.SDK_INT >= 30) {
                    val manager = context.applicationContext
                        .getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ClipboardManager
                    manager.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString()
                } else {
                    val manager = context.applicationContext
                        .getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as android.text.ClipboardManager
                    if (manager.hasText()) manager.text.toString() else null
                }
                // This replaces anything the user has already typed, and a null result leaves the
                // field empty.
                binding.inputEdit.setText(clipboardText)
            }
        }
    }
}
