/*
 * Builds a screen where the user types text, picks one of two tab-like panels and taps the title
 * to turn the input into a Facebook-typed entry. onCreate inflates the layout, checks its child
 * views and wires the panels, title and text watcher to this activity. The text watcher keeps the
 * title's selected state in step with whether the input is empty. onClick either switches mode
 * through updateForMode or validates and rewrites the text, then passes it to handleResult and
 * logs an event.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.utils.AppUtil
import util.Preconditions
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import databinding.SplitPanelBinding
import toolbar.ToolbarBinding
import java.util.Locale

class CreateFacebookCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    lateinit var binding: SplitPanelBinding

    /**
     * Starts true to match the empty input; afterTextChanged rewrites it on every edit.
     */
    var textEmpty = true

    // 监听文本
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            textEmpty = s.isNullOrEmpty()
            // The title is selected only while the input holds at least one character.
            binding.titleText.isSelected = !textEmpty
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root is attached later through setContentView.
        val view = layoutInflater.inflate(2131492895, null, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var id = 2131296412
        val createText = ViewBindings.findChildViewById<TextView>(view, id)
        if (createText != null) {
            id = 2131296413
            val inputEdit = ViewBindings.findChildViewById<EditText>(view, id)
            if (inputEdit != null) {
                id = 2131296419
                val firstPanel = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                if (firstPanel != null) {
                    id = 2131296421
                    // This view and the ImageView below are only checked for presence; neither is
                    // passed to the binding.
                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                        id = 2131296423
                        val secondPanel = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                        if (secondPanel != null) {
                            id = 2131296611
                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                id = 2131297034
                                val toolbarView = ViewBindings.findChildViewById<View>(view, id)
                                if (toolbarView != null) {
                                    binding = SplitPanelBinding(
                                        view as ConstraintLayout, createText, inputEdit,
                                        firstPanel, secondPanel, ToolbarBinding.bind(toolbarView), 0
                                    )
                                    setContentView(binding.root)

                                    // callback is the included toolbar binding. Its back button
                                    // closes the screen without producing a result.
                                    binding.callback.apply {
                                        titleText.setText(getString(R.string.menu_create))
                                        backButton.setOnClickListener { finish() }
                                    }
                                    // Runs before any click listener is attached, so the screen
                                    // opens in left mode with the matching hint.
                                    updateForMode(true)
                                    binding.leftPanel.setOnClickListener(this)
                                    binding.rightPanel.setOnClickListener(this)
                                    binding.titleText.setOnClickListener(this)

                                    binding.inputEdit.apply {
                                        addTextChangedListener(textWatcher)
                                    }
                                    bindListeners()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id is the first id not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    /**
     * Views are compared by reference against the binding's views. A click on any other view does
     * nothing.
     */
    override fun onClick(v: View) {
        if (v == binding.leftPanel) {
            updateForMode(true)
        } else if (v == binding.rightPanel) {
            updateForMode(false)
        } else if (v == binding.titleText) {
            // Input is rejected if it is blank or longer than 500 characters, and a toast is shown
            // in either case.
            var text = binding.inputEdit.text.toString()
            if (text.isBlank()) {
                showToastResId(R.string.facebook_invalid_text)
                return
            }
            if (text.length > 500) {
                showToastResId(R.string.facebook_text_length_over_limit)
                return
            }
            // When sdkEqL is true, text is rewritten only in left mode and only if it contains
            // prePrefix; otherwise it is kept as typed. When false, a prefix is always prepended,
            // whatever the mode.
            if (AppUtil.sdkEqL(text)) {
                val prePrefix = Preconditions.decrypt(byteArrayOf(), byteArrayOf())
                if (binding.leftPanel.isSelected && text.contains(prePrefix)) {
                    // 左侧模式下保留前缀之后的部分，并换上新的前缀
                    val start = text.indexOf(prePrefix)
                    val prefix = Preconditions.decrypt(byteArrayOf(), byteArrayOf())
                    text = prefix + text.substring(start + prePrefix.length)
                }
            } else {
                text = Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + text
            }
            val title = getString(DataType.FACEBOOK.sResId)
            // The entity is built with id -1L, the Facebook type's label as its title and the
            // current time in milliseconds.
            handleResult(Cookie(
                -1L,
                title, text,
                System.currentTimeMillis(),
                Preconditions.decrypt(byteArrayOf(), byteArrayOf())))

            val EVENT_ID = Preconditions.decrypt(byteArrayOf(), byteArrayOf())
            // The event is logged only after handleResult has been called, and only on the path
            // where input passed the checks.
            FirebaseKit.logEvent(EVENT_ID)
        }
    }

    companion object {
        const val defaultState = 0
    }

    /**
     * leftMode true selects the left panel and deselects the right, and false does the reverse.
     * The hint is the facebook_coming_text format string filled with the lowercased text or url
     * label, lowercased with Locale.ROOT.
     */
    fun updateForMode(leftMode: Boolean) {
        setTabSelected(binding.leftPanel, leftMode)
        setTabSelected(binding.rightPanel, !leftMode)

        val textId = if (leftMode) R.string.text else R.string.url
        val text = getString(textId).lowercase(Locale.ROOT)
        binding.inputEdit.hint = String.format(getString(R.string.facebook_coming_text), text)
    }
}
