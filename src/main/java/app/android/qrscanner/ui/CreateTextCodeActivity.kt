/*
 * Lets the user type free text and turn it into a text code. It inflates the layout, looks up each
 * required child view in a fixed order and wraps them in a binding, then wires the toolbar, the
 * create label and the input field. A watcher on the input marks the label selected while there is
 * text. Tapping the label checks the text and passes a record to handleResult. The starting text
 * and the code id are read from intent extras, and the id is carried into that record.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import toolbar.ToolbarBinding
import androidx.viewbinding.ViewBindings as ChildViews
import databinding.TextEditBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringUtils
import util.Preconditions

class CreateTextCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    companion object {
        const val initialIndex = 0
    }

    lateinit var binding: TextEditBinding
    val textWatcher = TextFieldWatcher()
    /**
     * The -1 default is used when the intent has no id extra, and it is passed into the record
     * unchanged.
     */
    var codeId: Long = -1L
    var textEmpty = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_create_text, null, false)
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.text_create
        val labelText = ChildViews.findChildViewById<TextView>(view, R.id.text_create)
        if (labelText != null) {
            missingId = R.id.text_input
            val inputEdit = ChildViews.findChildViewById<EditText>(view, R.id.text_input)
            if (inputEdit != null) {
                missingId = R.id.text_scroll
                val scrollView = ChildViews.findChildViewById<ScrollView>(view, R.id.text_scroll)
                if (scrollView != null) {
                    missingId = R.id.toolbar
                    val toolbarView = ChildViews.findChildViewById<View>(view, R.id.toolbar)
                    if (toolbarView != null) {
                        val toolbar = ToolbarBinding.bind(toolbarView)
                        // The binding is built only after all four lookups return non-null views,
                        // so every property read below is backed by a real view.
                        binding = TextEditBinding(view as ConstraintLayout, labelText, inputEdit, scrollView, toolbar, 1)
                        setContentView(binding.root)

                        binding.callback.title.text = getString(R.string.text_code)
                        binding.callback.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })

                        // Focus is requested in a posted runnable so it runs after the current
                        // layout pass, once the field is attached.
                        binding.inputEdit.post { binding.inputEdit.requestFocus() }
                        binding.labelText.setOnClickListener(this)
                        // The watcher is added before the intent text is set below, so preset text
                        // fires afterTextChanged and the label starts in the matching selected
                        // state.
                        binding.inputEdit.addTextChangedListener(textWatcher)

                        bindListeners()
                        binding.inputEdit.setText(intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())))
                        codeId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
                        return
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then names that view.
        // For example, if text_scroll is absent, the first two lookups succeed and text_scroll's
        // resource name is appended to the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // The label is the only view registered with this listener here, so any other view is
        // ignored.
        if (view == binding.labelText) {
            val rawText = binding.inputEdit.text.toString()
            if (StringUtils.isBlank(rawText)) {
                showToastResId(R.string.enter_text)
                return
            }
            // The blank check runs first, so input made only of whitespace never reaches this
            // check. At exactly 500 characters the text passes, and at 501 the size error is
            // shown.
            if (rawText.length > 500) {
                showToastResId(R.string.text_size_error)
                return
            }
            val title = getString(DataType.TEXT.sResId)
            val date = System.currentTimeMillis()
            val id = codeId
            val type = Preconditions.decode(byteArrayOf(), byteArrayOf())
            // The record takes codeId, the text type's title string, the raw text unchanged, and
            // the tap time in milliseconds.
            handleResult(Cookie(id, title, rawText, date, type))

            // The event is logged only after handleResult returns, and only for input that passed
            // both checks.
            FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    inner class TextFieldWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // A null editable counts as empty, so the label is deselected.
            textEmpty = editable == null || editable.isEmpty()
            binding.labelText.isSelected = !textEmpty
        }
    }
}
