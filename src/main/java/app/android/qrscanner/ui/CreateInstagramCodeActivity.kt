/*
 * Lets the user enter an Instagram user name or URL and turns valid input into a history record
 * passed to handleResult. onCreate inflates the split_panel layout, looks up each child view
 * (throwing NullPointerException with the resource name if one is absent), builds
 * SplitPanelBinding and wires the listeners. The right and left panels act as tabs that only
 * switch the input hint between user and URL wording. The text watcher keeps textEmpty and the
 * title text's selected state in step with the input, and tapping the title text runs validation
 * and record creation.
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
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.utils.AppUtil
import util.Preconditions
import databinding.SplitPanelBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as History
import java.util.Locale
import q5.StringUtils
import toolbar.ToolbarBinding
import views.ViewFinder

class CreateInstagramCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    /**
     * Starts true and is changed only by textWatcher; onClick checks the input text itself rather
     * than this flag.
     */
    @JvmField
    var textEmpty = true

    // Binding cho view
    lateinit var binding: SplitPanelBinding

    override fun onClick(view: View?) {
        when (view) {
            // Tabs only change the hint and tab state; the create path below handles the text the
            // same way whichever tab is selected.
            binding.rightPanel -> updateHint(true)
            binding.leftPanel -> updateHint(false)
            binding.titleText -> {
                val inputText = binding.inputEdit.text.toString()
                if (StringUtils.isBlank(inputText)) {
                    showToastResId(R.string.instagram_hint)
                    return
                }

                // The limit applies to the raw input before any prefix is added, so a
                // 500-character non-URL input passes even if finalText ends up longer.
                if (inputText.length > 500) {
                    showToastResId(R.string.text_length_too_long)
                    return
                }

                // Nếu text không phải URL thì thêm prefix (nếu có)
                val finalText = if (!AppUtil.isUrl(inputText)) {
                    // Input that AppUtil.isUrl accepts is stored unchanged; only other input gets
                    // this prefix.
                    Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + inputText
                } else {
                    inputText
                }

                val createdName = getString(DataType.INSTAGRAM.sResId)
                val createdTime = System.currentTimeMillis()
                // The record gets -1L, the INSTAGRAM data type's display name, the final text, the
                // current time in epoch milliseconds, and a fifth string argument.
                val hist = History(
                    -1L,
                    createdName,
                    finalText,
                    createdTime,
                    Preconditions.stringOf(byteArrayOf(), byteArrayOf())
                )

                handleResult(hist)
                // The event is logged only after handleResult returns without throwing.
                FirebaseKit.logEvent(Preconditions.stringOf(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.split_panel, null, false)
        // resId is reassigned before each lookup so the error message names the view that was
        // being searched for.
        var resId = R.id.ok_button
        // Each cast uses a nullable type, so a missing view reaches the throwing branch, while a
        // view of the wrong class fails the cast with ClassCastException instead.
        val okButton = ViewFinder.findChildViewById(view, R.id.ok_button) as TextView? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.input_edit
        val inputEdit = ViewFinder.findChildViewById(view, R.id.input_edit) as EditText? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.panel_content
        val panelContent = ViewFinder.findChildViewById(view, R.id.panel_content) as LinearLayout? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.left_panel
        val leftPanel = ViewFinder.findChildViewById(view, R.id.left_panel) as RelativeLayout? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.right_panel
        val rightPanel = ViewFinder.findChildViewById(view, R.id.right_panel) as RelativeLayout? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.item_image
        val itemImage = ViewFinder.findChildViewById(view, R.id.item_image) as ImageView? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }

        resId = R.id.toolbar_layout
        val toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar_layout) as View? ?: run {
            val resName = view.resources.getResourceName(resId)
            throw NullPointerException(Preconditions.stringOf(byteArrayOf(), byteArrayOf()) + resName)
        }
        // The toolbar binding becomes binding.callback, which supplies the title and back button
        // used below.
        val toolbarBinding = ToolbarBinding.bind(toolbarView)

        // binding must be assigned here before any listener fires, because onClick, textWatcher
        // and updateHint all read this lateinit property.
        binding = SplitPanelBinding(
            view as ConstraintLayout,
            okButton,
            inputEdit,
            panelContent,
            leftPanel,
            rightPanel,
            itemImage,
            toolbarBinding,
            1
        )
        setContentView(binding.root)

        // Set toolbar title và back button
        binding.callback.title.text = getString(R.string.instagram)
        binding.callback.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })

        // Called before the listeners are attached so the screen opens with the right tab selected
        // and the user hint shown.
        updateHint(true)
        binding.rightPanel.setOnClickListener(this)
        binding.leftPanel.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.inputEdit.addTextChangedListener(textWatcher)
        bindListeners()
    }

    @JvmField
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Only null or zero-length text counts as empty, so whitespace-only input marks the
            // title text selected even though onClick rejects it as blank.
            textEmpty = s == null || s.isEmpty()
            binding.titleText.isSelected = !textEmpty
        }
    }

    fun updateHint(isRight: Boolean) {
        setTabSelected(binding.rightPanel, isRight)
        setTabSelected(binding.leftPanel, !isRight)

        // Sử dụng getString với resource ID
        val hintTemplate = getString(R.string.create_instagram_hint)
        val contentType = getString(if (isRight) R.string.user else R.string.url)
        // The type word is lowercased with Locale.ROOT so device locale case rules do not alter
        // it, then inserted into the single placeholder of the hint template.
        val hintText = hintTemplate.format(contentType.lowercase(Locale.ROOT))
        binding.inputEdit.hint = hintText
    }
}
