/*
 * Collects a contact's name, phone and email in three edit fields, optionally prefilled from the
 * launching intent, and turns them into one text saved through handleResult. Each field has its
 * own TextWatcher that records whether the field is empty and refreshes the create label, which is
 * selected only when all three hold text. Tapping that label runs the real checks in order (name,
 * phone, email) and stops at the first failure with a toast. The watchers are attached before the
 * prefill so that prefilled text also updates the flags.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.widget.ContentEditDefaultView
import toolbar.ToolbarBinding
import views.ViewFinder
import databinding.DividerBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringMatcher
import q5.StringUtils
import util.Preconditions

/**
 * 联系人
 */
class CreateContactCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_FLAG = 0

        // The create button is only highlighted once all three fields hold text.
        private fun CreateContactCodeActivity.updateSubmitState() {
            binding.apply {
                labelText.isSelected = (!firstEmpty && !secondEmpty && !thirdEmpty)
            }
        }

    }

    /**
     * Id passed through to the saved entity; stays -1 when the launching intent carries no id
     * extra.
     */
    private var codeId: Long = -1L

    /**
     * Emptiness flags start true to match the empty fields; each is changed only by its own
     * watcher, and updateSubmitState reads all three.
     */
    private var firstEmpty: Boolean = true
    private var secondEmpty: Boolean = true
    private var thirdEmpty: Boolean = true

    /**
     * Watches the field attached to bottomDivider, which onClick reads as the name; only
     * afterTextChanged does work, the other two callbacks exist because TextWatcher requires them.
     */
    private inner class FirstFieldWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            // Null or zero-length text sets the flag; text made only of spaces counts as non-empty
            // here.
            firstEmpty = (editable == null || editable.isEmpty())
            updateSubmitState()
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

    }

    /**
     * Same pattern for the field attached to topDivider, which onClick reads as the phone.
     */
    private inner class SecondFieldWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            secondEmpty = (editable == null || editable.isEmpty())
            updateSubmitState()
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

    }

    /**
     * Same pattern for the field attached to dividerView, which onClick reads as the email.
     */
    private inner class ThirdFieldWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            thirdEmpty = (editable == null || editable.isEmpty())
            updateSubmitState()
        }

        override fun beforeTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

    }

    /**
     * One instance per field, registered once in onCreate.
     */
    private val firstWatcher: FirstFieldWatcher = FirstFieldWatcher()
    private val secondWatcher: SecondFieldWatcher = SecondFieldWatcher()
    private val thirdWatcher: ThirdFieldWatcher = ThirdFieldWatcher()

    private lateinit var binding: DividerBinding

    private fun inflateBinding(): DividerBinding {
        // Inflated without a parent; setContentView attaches it in onCreate.
        val root = layoutInflater.inflate(2131492893, null, false)
        // missingId always holds the id of the view currently being looked up, so when a lookup
        // returns null the exception can name exactly that view.
        var missingId = 2131296426
        val labelText = ViewFinder.findChildView(root, 2131296426) as TextView?
        if (labelText != null) {
            missingId = 2131296447
            val nameEdit = ViewFinder.findChildView(root, 2131296447) as ContentEditDefaultView?
            if (nameEdit != null) {
                missingId = 2131296448
                val phoneEdit = ViewFinder.findChildView(root, 2131296448) as ContentEditDefaultView?
                if (phoneEdit != null) {
                    missingId = 2131296449
                    val emailEdit = ViewFinder.findChildView(root, 2131296449) as ContentEditDefaultView?
                    if (emailEdit != null) {
                        missingId = 2131297034
                        val toolbarView = ViewFinder.findChildView(root, 2131297034)
                        if (toolbarView != null) {
                            val toolbar = ToolbarBinding.bind(toolbarView)
                            // The binding is built only after all five views are found.
                            return DividerBinding(
                                root as ConstraintLayout, labelText, nameEdit, phoneEdit, emailEdit, toolbar, 0
                            )
                        }
                    }
                }
            }
        }
        // A required child view is missing from the layout.
        val resourceName = root.resources.getResourceName(missingId)
        // Fails fast instead of returning a partial binding; the message ends with the resource
        // name of the first missing view.
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Assigned before any watcher or click handler is registered, since all of them read
        // binding.
        binding = inflateBinding().also {
            setContentView(it.root)
        }

        binding.apply {
            callback.title.text = getString(R.string.contact_title)

            callback.navButton.setOnClickListener(
                View.OnClickListener { onBackPressed() }
            )

            // The activity itself handles the label tap; onClick ignores every other view.
            labelText.setOnClickListener(this@CreateContactCodeActivity)

            (bottomDivider as ContentEditDefaultView).contentEt.addTextChangedListener(firstWatcher)
            (topDivider as ContentEditDefaultView).contentEt.addTextChangedListener(secondWatcher)
            (dividerView as ContentEditDefaultView).contentEt.addTextChangedListener(thirdWatcher)
        }

        bindListeners()

        // Prefill: the string extra is split on a separator; when the extra is absent the
        // null-safe chain skips the whole block.
        intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            ?.let { StringMatcher.split(it, arrayOf(Preconditions.decode(byteArrayOf(), byteArrayOf()))) }
            ?.run {
                // Only an exact three-part split fills the fields, in name, phone, email order; a
                // value that splits into 2 or 4 parts leaves every field empty and every flag
                // true. Because the watchers are already attached, each setText updates its flag,
                // so a full prefill selects the label.
                if (size == 3) {
                    binding.apply {
                        (bottomDivider as ContentEditDefaultView).contentEt.setText(this@run[0])
                        (topDivider as ContentEditDefaultView).contentEt.setText(this@run[1])
                        (dividerView as ContentEditDefaultView).contentEt.setText(this@run[2])
                    }
                }
            }

        // Defaults to -1 when absent, matching the field's initial value.
        codeId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)

    }

    override fun onClick(v: View?) {
        v ?: return
        binding.apply {
            // Validation ignores labelText.isSelected and re-reads every field, so the tap is
            // handled even when the label is not highlighted.
            if (v == labelText) {

                val name: String = (bottomDivider as ContentEditDefaultView).contentEt.text.toString()
                // Checks stop at the first failing field, so at most one toast appears per tap.
                if (StringUtils.isBlank(name)) {
                    showToastResId(R.string.contact_toast_msg_1)
                    return
                }

                val phone: String = (topDivider as ContentEditDefaultView).contentEt.text.toString()
                if (StringUtils.isBlank(phone)) {
                    showToastResId(R.string.contact_toast_msg_2)
                    return
                }

                val email: String = (dividerView as ContentEditDefaultView).contentEt.text.toString()
                // The email must be non-blank and contain a fixed marker string; either failure
                // shows the same message.
                if (StringUtils.isBlank(email) ||
                    !StringMatcher.contains(email, Preconditions.decode(byteArrayOf(), byteArrayOf()))
                ) {
                    showToastResId(R.string.create_code_msg_2)
                    return
                }

                // Builds the stored text by interleaving four decoded fixed pieces with name,
                // phone and email, in that order.
                val content = Preconditions.decode(byteArrayOf(), byteArrayOf()) + name +
                        Preconditions.decode(byteArrayOf(), byteArrayOf()) + phone +
                        Preconditions.decode(byteArrayOf(), byteArrayOf()) + email +
                        Preconditions.decode(byteArrayOf(), byteArrayOf())

                // The entity gets the intent id (or -1), the localized contact type label, the
                // built text, the current time in milliseconds and one more decoded constant.
                handleResult(
                    Cookie(
                        codeId, getString(DataType.CONTACT.sResId),
                        content, System.currentTimeMillis(), Preconditions.decode(byteArrayOf(), byteArrayOf())
                    )
                )

                // Logged only after every check passes and handleResult has been called.
                FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

}
