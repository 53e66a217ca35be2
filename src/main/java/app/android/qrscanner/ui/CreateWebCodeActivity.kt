/*
 * Lets the user type or build up text for a website link code and save it as a record. onCreate
 * binds the views, registers this activity as the click handler, attaches the text watcher, and
 * then fills the input and record id from the launching intent. Clicks on two of the views append
 * that view's text to the input. A click on dividerView validates the input and saves it with
 * recordId. The watcher keeps textEmpty and dividerView's selected state in step with the input.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.firebase.FirebaseKit
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.utils.AppUtil
import databinding.DividerBinding
import util.Preconditions
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringUtils
import views.ViewFinder
import toolbar.ToolbarBinding

/**
 * Implements View.OnClickListener so that the activity itself is the one click handler shared by
 * three binding views.
 */
class CreateWebCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    /**
     * Written only by textWatcher. It is true when the input has no characters at all.
     */
    var textEmpty = true

    /**
     * Stays -1 unless the intent carries the long extra, and is passed unchanged as the first
     * field of the saved record.
     */
    var recordId: Long = -1L

    /**
     * Assigned only after all five views are found, and onClick and textWatcher both read it, so
     * neither may run before onCreate completes.
     */
    lateinit var binding: DividerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views; a missing view fails with its resource name.
        val root = layoutInflater.inflate(2131492907, null, false)
        // Holds the id of the view currently being looked up, so a failed lookup throws with that
        // view's name. For example, a null EditText leaves id at 2131296454.
        var id = 2131296452
        val firstLabel = ViewFinder.findChild(root, 2131296452) as TextView?
        if (firstLabel != null) {
            id = 2131296453
            val secondLabel = ViewFinder.findChild(root, 2131296453) as TextView?
            if (secondLabel != null) {
                id = 2131296454
                val inputText = ViewFinder.findChild(root, 2131296454) as EditText?
                if (inputText != null) {
                    id = 2131296455
                    val thirdLabel = ViewFinder.findChild(root, 2131296455) as TextView?
                    if (thirdLabel != null) {
                        id = 2131297034
                        val toolbarView = ViewFinder.findChild(root, 2131297034)
                        if (toolbarView != null) {
                            // The final argument 3 is passed through to the DividerBinding
                            // constructor as written.
                            binding = DividerBinding(
                                root as ConstraintLayout, firstLabel, secondLabel, inputText,
                                thirdLabel, ToolbarBinding.bind(toolbarView), 3
                            ).also {
                                setContentView(it.root)
                            }

                            // Sets the title from a string resource, and the back button closes
                            // the activity.
                            binding.callback.also {
                                it.titleText.text = getString(2131755369)
                                it.backButton.setOnClickListener {
                                    finish()
                                }
                            }

                            binding.bottomDivider.setOnClickListener(this)
                            binding.labelText.setOnClickListener(this)
                            binding.dividerView.setOnClickListener(this)

                            (binding.topDivider as EditText).addTextChangedListener(textWatcher)

                            // The watcher is attached before the input is prefilled below, so the
                            // prefilled text also updates dividerView's selected state.
                            bindListeners()

                            (binding.topDivider as EditText).setText(
                                intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                            )

                            // The default of -1L matches the field's initial value.
                            recordId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when {
            v == binding.dividerView -> {
                val userInput = (binding.topDivider as EditText).text.toString()
                // Blankness is checked before length, so 600 spaces produce the first toast, not
                // the length toast.
                if (StringUtils.isBlank(userInput)) {
                    showToastResId(2131755100)
                } else if (userInput.length > 500) {
                    showToastResId(2131755101)
                } else {
                    // Text that AppUtil.isUrl rejects gets a fixed decoded string put in front of
                    // it. Accepted text is stored as typed.
                    val url = if (!AppUtil.isUrl(userInput)) {
                        Preconditions.decode(byteArrayOf(), byteArrayOf()) + userInput
                    } else {
                        userInput
                    }
                    // getString returns the localized text, so the stored type depends on the
                    // device language.
                    val type = getString(DataType.WEBSITE_LINK.sResId)
                    saveRecord(Cookie(recordId, type, url,
                        System.currentTimeMillis(), Preconditions.decode(byteArrayOf(), byteArrayOf())))
                    // The event is logged only after saveRecord returns.
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            v == binding.bottomDivider -> {
                (binding.topDivider as EditText).setText(StringBuilder().apply {
                    append((this@CreateWebCodeActivity.binding.topDivider as EditText).text)
                    append((this@CreateWebCodeActivity.binding.bottomDivider as TextView).text)
                }.toString())
                val text = (binding.topDivider as EditText).text
                // Moves the cursor to the end so that further typing continues after the appended
                // text.
                Selection.setSelection(text, text.length)
            }
            // Works the same way as the branch above, using labelText's own text.
            v == binding.labelText -> {
                (binding.topDivider as EditText).setText(StringBuilder().apply {
                    append((this@CreateWebCodeActivity.binding.topDivider as EditText).text)
                    append(this@CreateWebCodeActivity.binding.labelText.text)
                }.toString())
                val text = (binding.topDivider as EditText).text
                Selection.setSelection(text, text.length)
            }
        }
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?){
            // Whitespace-only input counts as not empty, so dividerView is selected even though
            // onClick would still reject that text as blank.
            textEmpty = s == null || s.isEmpty()
            binding.dividerView.isSelected = !textEmpty
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
