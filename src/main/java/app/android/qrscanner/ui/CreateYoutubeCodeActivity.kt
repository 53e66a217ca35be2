/*
 * Builds a screen where the user types text for a YouTube barcode, picks one of three modes and
 * submits it. onCreate inflates the layout, looks up each required view by id, wraps them in a
 * CreateCodeBinding and wires the listeners. The mode field, set by setMode from the three option
 * tabs, decides the input hint and which prefix string is used on submit. The text watcher keeps
 * isEmpty and the submit button's selected state in step with the input. On submit the text is
 * checked, prefixed unless AppUtil.isUrl accepts it, packed into a Cookie entry and passed to
 * handleResult.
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
import binding.CreateCodeBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import java.util.Locale
import toolbar.ToolbarBinding
import Utils.StringDecoder

class CreateYoutubeCodeActivity : BaseCreateCodeActivity(),
    View.OnClickListener {

    private lateinit var binding: CreateCodeBinding

    /**
     * Starts true and is changed only by textWatcher, so it reflects the last text edit.
     */
    private var isEmpty = true

    /**
     * Read by onClick to pick the content prefix; the tabs only ever set 0, 1 or 2.
     */
    private var mode = DEFAULT_MODE

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            isEmpty = s.isNullOrEmpty()
            // Selection only changes how the button looks, and clicks still reach onClick, which
            // repeats its own blank check.
            binding.submitButton.isSelected = !isEmpty
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root only gets attached by setContentView below.
        val view = layoutInflater.inflate(2131492910, null, false)

        // Reports the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id)
            )

        // Lookups run in this order, so the first absent id throws and its resource name ends the
        // message.
        val textView: TextView = view.findViewById(2131296412) ?: missingView(2131296412)
        val editText: EditText = view.findViewById(2131296413) ?: missingView(2131296413)
        val firstOptionLayout: RelativeLayout = view.findViewById(2131296418) ?: missingView(2131296418)
        val optionsLayout: LinearLayout = view.findViewById(2131296421) ?: missingView(2131296421)
        val secondOptionLayout: RelativeLayout = view.findViewById(2131296423) ?: missingView(2131296423)
        val thirdOptionLayout: RelativeLayout = view.findViewById(2131296425) ?: missingView(2131296425)
        val imageView: ImageView = view.findViewById(2131296611) ?: missingView(2131296611)
        val toolbarView: View = view.findViewById(2131297034) ?: missingView(2131297034)

        // The root is cast to ConstraintLayout, so a layout with another root type fails here with
        // ClassCastException.
        val vBinding = CreateCodeBinding(
            view as ConstraintLayout,
            textView,
            editText,
            firstOptionLayout,
            optionsLayout,
            secondOptionLayout,
            thirdOptionLayout,
            imageView,
            ToolbarBinding.bind(toolbarView)
        )
        binding = vBinding
        setContentView(vBinding.root)

        vBinding.toolbarBinding.titleView.text = getString(R.string.create_barcode_youtube)

        vBinding.toolbarBinding.backButton.setOnClickListener { onBackPressed() }

        // Must run after binding is assigned, because setMode reads the binding views to mark a
        // tab and set the hint.
        setMode(DEFAULT_MODE)

        vBinding.modeOneLayout.setOnClickListener(this)
        vBinding.modeTwoLayout.setOnClickListener(this)
        vBinding.modeThreeLayout.setOnClickListener(this)
        vBinding.submitButton.setOnClickListener(this)
        vBinding.inputEditText.addTextChangedListener(textWatcher)

        bindListeners()
    }

    /**
     * Marks exactly one tab as selected for 0, 1 or 2, and builds the hint from the mode's label.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        setTabSelected(binding.modeOneLayout, mode == 0)
        setTabSelected(binding.modeTwoLayout, mode == 1)
        setTabSelected(binding.modeThreeLayout, mode == 2)

        val modeRes = when (mode) {
            0 -> R.string.create_barcode_mode_term
            1 -> R.string.content
            else ->  R.string.create_barcode_mode_topic
        }
        // This local shadows the parameter; Locale.ROOT keeps the lowercasing the same under any
        // device locale.
        val mode = getString(modeRes).lowercase(Locale.ROOT)
        val format = getString(R.string.enter_barcode_content_use_format)
        // The format string's placeholder receives the lowercased label, so mode 1 puts the
        // lowercased content string into the hint.
        binding.inputEditText.setHint(String.format(format, mode))
    }

    /**
     * Matches the clicked view by identity against the binding's views.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.modeOneLayout -> {
                setMode(0)
            }
            binding.modeTwoLayout -> {
                setMode(1)
            }
            binding.modeThreeLayout -> {
                setMode(2)
            }
            binding.submitButton -> {
                val youtube = binding.inputEditText.text.toString()
                // isBlank also rejects whitespace-only input, which the text watcher counts as
                // non-empty.
                if (youtube.isBlank()) {
                    showToastResId(R.string.please_enter_barcode_content)
                    return
                }
                // The limit applies to the raw input before any prefix: 500 characters pass, 501
                // are refused.
                if (youtube.length > 500) {
                    showToastResId(R.string.input_too_long)
                    return
                }

                // Mode 2 takes the first branch; modes 0 and 1 share the second.
                val text = when (mode) {
                    2 -> {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                    else -> {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }

                var content = youtube
                // Text that AppUtil.isUrl accepts is kept as typed; any other text gets the mode's
                // prefix in front.
                if (!AppUtil.isUrl(youtube)) {
                    content = text + youtube
                }

                val title = getString(DataType.YOUTUBE.sResId)
                // Fields in order: -1, the YouTube type title, the final content, the current time
                // in milliseconds and a decoded string.
                val cookie = Cookie(
                    -1,
                    title,
                    content,
                    System.currentTimeMillis(),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // The entry reaches handleResult before the analytics event is recorded.
                handleResult(cookie)
                FirebaseKit.record(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
        }
    }

    companion object {
        /**
         * Mode 0 selects the first tab on open.
         */
        const val DEFAULT_MODE = 0
    }
}
