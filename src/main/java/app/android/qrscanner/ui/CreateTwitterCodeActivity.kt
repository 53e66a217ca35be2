/*
 * Lets the user make a profile code from a screen with two tabs. It inflates the layout, looks up
 * six child views and the toolbar in a fixed order, builds a binding, and wires the tabs, the
 * create title and the input. selectTab moves the selection between the two panels and rewrites
 * the input hint for the chosen tab. A watcher marks the title selected while the input has text.
 * Tapping the title checks the input and adds a prefix when AppUtil.hasPrefix reports it missing.
 * It then passes a record with id -1 to handleResult, and nothing is read from the intent.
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
import toolbar.ToolbarBinding
import androidx.viewbinding.ViewBindings as ChildViews
import databinding.SplitPanelBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringUtils
import util.Preconditions
import java.util.Locale

class CreateTwitterCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var binding: SplitPanelBinding
    val textWatcher = TwitterFieldWatcher()
    var textEmpty = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_create_twitter, null, false)
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.twitter_create
        val titleText = ChildViews.findChildViewById<TextView>(view, R.id.twitter_create)
        if (titleText != null) {
            missingId = R.id.twitter_input
            val inputEdit = ChildViews.findChildViewById<EditText>(view, R.id.twitter_input)
            if (inputEdit != null) {
                missingId = R.id.twitter_input_container
                val inputContainer = ChildViews.findChildViewById<LinearLayout>(view, R.id.twitter_input_container)
                if (inputContainer != null) {
                    missingId = R.id.twitter_tab_first
                    val firstTab = ChildViews.findChildViewById<RelativeLayout>(view, R.id.twitter_tab_first)
                    if (firstTab != null) {
                        missingId = R.id.twitter_tab_second
                        val secondTab = ChildViews.findChildViewById<RelativeLayout>(view, R.id.twitter_tab_second)
                        if (secondTab != null) {
                            missingId = R.id.twitter_icon
                            val icon = ChildViews.findChildViewById<ImageView>(view, R.id.twitter_icon)
                            if (icon != null) {
                                missingId = R.id.toolbar
                                val toolbarView = ChildViews.findChildViewById<View>(view, R.id.toolbar)
                                if (toolbarView != null) {
                                    val toolbar = ToolbarBinding.bind(toolbarView)
                                    // The binding exists only after all seven lookups succeed; the
                                    // trailing 3 is passed as it stands.
                                    binding = SplitPanelBinding(view as ConstraintLayout, titleText, inputEdit,
                                            inputContainer, firstTab, secondTab, icon, toolbar, 3)
                                    setContentView(binding.root)
                                    binding.callback.title.text = getString(R.string.profile)
                                    binding.callback.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })

                                    // This runs before the panel listeners are attached, so the
                                    // screen opens with rightPanel selected and its hint already
                                    // shown.
                                    selectTab(true)
                                    binding.rightPanel.setOnClickListener(this)
                                    binding.leftPanel.setOnClickListener(this)
                                    binding.titleText.setOnClickListener(this)
                                    binding.inputEdit.addTextChangedListener(textWatcher)

                                    bindListeners()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId holds the failed id; for
        // example, a missing twitter_icon means the five earlier lookups succeeded and that icon's
        // resource name ends the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onClick(view: View?) {
        // The view is compared against the three registered views; a null or any other view
        // matches none, so nothing happens.
        if (view == binding.rightPanel) {
            selectTab(true)
        } else if (view == binding.leftPanel) {
            selectTab(false)
        } else if (view == binding.titleText) {
            val editable = binding.inputEdit.text.toString()
            if (StringUtils.isBlank(editable)) {
                showToastResId(R.string.enter_text)
                return
            }
            // The 500-character limit applies to the raw input before any prefix is added, so the
            // stored text can be longer than 500 by the prefix's length.
            if (editable.length > 500) {
                showToastResId(R.string.text_size_error)
                return
            }
            var text = editable
            // Prepend the prefix when the input does not already carry it
            if (!AppUtil.hasPrefix(editable)) {
                text = Preconditions.decode(byteArrayOf(), byteArrayOf()) + editable
            }
            // The id is always -1 on this screen, unlike the text screen, which takes its id from
            // the intent.
            handleResult(Cookie(-1L, getString(DataType.TWITTER.sResId),
                    text, System.currentTimeMillis(), Preconditions.decode(byteArrayOf(), byteArrayOf())))

            // The event is logged only after a record has been handed to handleResult.
            FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * firstSelected true selects rightPanel and deselects leftPanel, and false does the reverse,
     * so exactly one panel is selected after each call.
     */
    fun selectTab(firstSelected: Boolean) {

        setTabSelected(binding.rightPanel, firstSelected)
        setTabSelected(binding.leftPanel, !firstSelected)

        // The tab name comes from the twitter string when firstSelected is true and from the
        // github string otherwise. It is lowercased with Locale.ROOT so the device language cannot
        // change the letters, for example by producing a dotless i under a Turkish locale. It is
        // then formatted into enter_header.
        binding.inputEdit.hint = String.format(getString(R.string.enter_header), getString(
                if (firstSelected) R.string.twitter
                else R.string.github
        ).lowercase(Locale.ROOT))
    }

    inner class TwitterFieldWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // A null editable counts as empty, so the title is deselected; any text, even spaces,
            // selects it, although the click still rejects blank input.
            textEmpty = editable == null || editable.isEmpty()
            binding.titleText.isSelected = !textEmpty
        }
    }
}
