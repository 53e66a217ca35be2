/*
 * Collects a single email address, optionally prefilled from the launching intent, and saves it
 * through handleResult with a fixed prefix. One TextWatcher keeps emailEmpty current and selects
 * the create label only when the text is non-empty and contains a fixed marker string. Tapping the
 * label repeats that check and also caps the length at 500 characters. Only when both checks pass
 * does it build the entity and log an event.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import toolbar.ToolbarBinding
import views.ViewFinder
import databinding.InputBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringMatcher
import q5.StringUtils
import util.Preconditions

/**
 * 邮件
 */
class CreateEMailCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * True both when the field is empty and when its text lacks the marker.
     */
    private var emailEmpty: Boolean = true

    private var codeId: Long = -1L

    private inner class EmailFieldWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            emailEmpty = (editable == null || editable.isEmpty() ||
                    !StringMatcher.contains(editable, Preconditions.decode(byteArrayOf(), byteArrayOf())))
            // The label is updated directly here, since only one field decides its state.
            binding.labelText.isSelected = !emailEmpty
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

    }

    private val emailWatcher: EmailFieldWatcher = EmailFieldWatcher()

    private lateinit var binding: InputBinding

    private fun inflateBinding(): InputBinding {
        val root = layoutInflater.inflate(2131492894, null, false)
        // missingId tracks the view being looked up, so the exception names the first one that is
        // missing.
        var missingId = 2131296427
        val labelText = ViewFinder.findChildView(root, 2131296427) as TextView?
        if (labelText != null) {
            missingId = 2131296428
            val inputEdit = ViewFinder.findChildView(root, 2131296428) as EditText?
            if (inputEdit != null) {
                missingId = 2131297034
                val toolbarView = ViewFinder.findChildView(root, 2131297034)
                if (toolbarView != null) {
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    return InputBinding(root as ConstraintLayout, labelText, inputEdit, toolbar, 0)
                }
            }
        }
        // A required child view is missing from the layout.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = inflateBinding().also {
            setContentView(it.containerLayout)
        }

        binding.apply {
            callback.title.text = getString(R.string.email_title)

            callback.navButton.setOnClickListener(
                View.OnClickListener { onBackPressed() }
            )

            labelText.setOnClickListener(this@CreateEMailCodeActivity)

            // Attached before the prefill below, so a prefilled address updates emailEmpty and the
            // label state.
            inputEdit.addTextChangedListener(emailWatcher)
        }

        bindListeners()

        binding.apply {
            // A missing extra yields null, which leaves the field without text.
            inputEdit.setText(intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())))
        }

        codeId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)

    }

    override fun onClick(v: View?) {
        v ?: return
        binding.apply {
            if (v == labelText) {
                val email = inputEdit.text.toString()
                // Blank text or a missing marker shows a toast and saves nothing.
                if (StringUtils.isBlank(email) ||
                    !StringMatcher.contains(email, Preconditions.decode(byteArrayOf(), byteArrayOf()))
                ) {
                    showToastResId(R.string.create_code_msg_2)
                } else {
                    // The limit applies to the raw address before the prefix is added; a
                    // 501-character address is rejected, a 500-character one passes.
                    if (email.length > 500) {
                        showToastResId(R.string.create_code_msg_5)
                        return
                    }
                    // Entity fields: the intent id (or -1), the localized email type label, the
                    // prefix plus the address, the current time in milliseconds and a decoded
                    // constant.
                    handleResult(
                        Cookie(
                            codeId, getString(DataType.E_MAIL.sResId),
                            Preconditions.decode(byteArrayOf(), byteArrayOf()) + email, System.currentTimeMillis(),
                            Preconditions.decode(byteArrayOf(), byteArrayOf())
                        )
                    )
                    // Reached only when both checks pass.
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

}
