/*
 * Builds a screen that takes two text values, validates them and passes one combined string to the
 * base class as a new created-code record. onCreate inflates the layout, checks that each required
 * child view exists, builds the shared binding, and wires the click, text and focus listeners plus
 * a recycler list backed by selectedItems. A search field filters that list through its adapter.
 * onClick, onBackPressed and the text watcher all read binding, so they only work once onCreate
 * has finished. footerLayout acts as a panel: a click on messageText shows it, and Back hides it
 * before leaving the screen.
 */
package app.android.qrscanner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.utils.AppUtil
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.cookie.Token
import app.listener.FocusSelectListener
import app.listener.WhatsappCodeListLoader
import app.listener.WhatsappSearchWatcher
import app.listener.WhatsappTextCallback
import adapters.SelectableListAdapter
import toolbar.ToolbarBinding
import androidx.viewbinding.ViewBindings
import databinding.RadioFormBinding
import Utils.StringDecoder

class CreateWhatsappCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {
    companion object {
        const val defaultState = 0
    }

    lateinit var binding: RadioFormBinding
    @JvmField
    val items: ArrayList<Token> = ArrayList()
    @JvmField
    val selectedItems: ArrayList<Token> = ArrayList()
    @JvmField
    var inputEmpty = true
    @JvmField
    val textWatcher: WhatsappTextWatcher =
        WhatsappTextWatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_create_whatsapp, null, false)
        // Looks up every required view; the id of the first missing one ends up in the exception
        var missingId = R.id.country_code
        val countryCodeView: TextView? = ViewBindings.findChildViewById(view, R.id.country_code)
        if (countryCodeView != null) {
            missingId = R.id.country_phone
            val phoneInput: EditText? = ViewBindings.findChildViewById(view, R.id.country_phone)
            if (phoneInput != null) {
                missingId = R.id.country_row
                // country_row, search_title and tick_icon are only checked for presence; their
                // views are not kept or passed to the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.country_row) != null) {
                    missingId = R.id.create_button
                    val createButton: TextView? = ViewBindings.findChildViewById(view, R.id.create_button)
                    if (createButton != null) {
                        missingId = R.id.layout_country_list
                        val countryListLayout: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.layout_country_list)
                        if (countryListLayout != null) {
                            missingId = R.id.list_country
                            val countryList: RecyclerView? = ViewBindings.findChildViewById(view, R.id.list_country)
                            if (countryList != null) {
                                missingId = R.id.search_input
                                val searchInput: EditText? = ViewBindings.findChildViewById(view, R.id.search_input)
                                if (searchInput != null) {
                                    missingId = R.id.search_title
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.search_title) != null) {
                                        missingId = R.id.tick_icon
                                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.tick_icon) != null) {
                                            missingId = R.id.toolbar
                                            val toolbarView: View? = ViewBindings.findChildViewById(view, R.id.toolbar)
                                            if (toolbarView != null) {
                                                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                                // The cast assumes the inflated layout's top-level
                                                // view is a ConstraintLayout.
                                                binding = RadioFormBinding(
                                                    view as ConstraintLayout, createButton, phoneInput,
                                                    countryCodeView, countryListLayout, countryList, searchInput,
                                                    toolbarBinding, 1
                                                )
                                                setContentView(binding.root)

                                                (binding.holder as ToolbarBinding).title.text = getString(R.string.whatsapp)
                                                (binding.holder as ToolbarBinding).backButton.setOnClickListener(View.OnClickListener { onBackPressed() })
                                                // Both views use the activity as their listener, and
                                                // onClick tells them apart by identity.
                                                binding.messageText.setOnClickListener(this)
                                                binding.titleText.setOnClickListener(this)
                                                // Keeps inputEmpty and titleText's selected state in
                                                // step with inputEdit.
                                                binding.inputEdit.addTextChangedListener(textWatcher)
                                                binding.inputEdit.setOnFocusChangeListener(FocusSelectListener.whatsappFocus)
                                                selectedItems.clear()
                                                (binding.radioContainer as RecyclerView).layoutManager =
                                                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                                // The search watcher below is given this same
                                                // adapter, so typing in hintText reaches the list
                                                // that selectedItems backs.
                                                val adapter = SelectableListAdapter(this, selectedItems)
                                                adapter.setListener(WhatsappTextCallback(
                                                    this))
                                                (binding.radioContainer as RecyclerView).adapter = adapter
                                                (binding.hintText as EditText).addTextChangedListener(WhatsappSearchWatcher(
                                                    this, adapter))

                                                bindListeners()
                                                // Started last, after every view, adapter and
                                                // listener is in place.
                                                AppUtil.getPhoneNumber(this, WhatsappCodeListLoader(
                                                    this))
                                                // Returning here skips the throw below, so that code
                                                // runs only when a lookup returned null.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full resource name, which is appended to
        // the decoded text to form the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onBackPressed() {
        // While the panel is visible, Back only hides it and consumes the press; a second press,
        // with the panel gone, reaches the default behaviour.
        if (binding.footerLayout.visibility == View.VISIBLE) {
            binding.footerLayout.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        if (view == binding.messageText) {
            binding.footerLayout.visibility = View.VISIBLE
        } else if (view == binding.titleText) {
            // The checks run in order: message text, input text, input length. The first one that
            // fails shows its toast and stops, so a tap gives at most one toast.
            val data = binding.messageText.text.toString()
            if (data.isBlank()) {
                showToastResId(R.string.message_empty)
                return
            }

            val value = binding.inputEdit.text.toString()
            if (value.isBlank()) {
                showToastResId(R.string.phone_empty)
                return
            }

            // Counts every character of the raw text, spaces included: 500 passes, 501 is
            // rejected.
            if (value.length > 500) {
                showToastResId(R.string.phone_exceed)
                return
            }

            // The decoded text, then data, then value are joined with no separator, so data "hi"
            // and value "123" give the decoded text followed by "hi123".
            val codeData = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + data + value
            // The record gets id -1 and the current time in milliseconds as its timestamp.
            val cookie = Cookie(
                -1, getString(DataType.WHATSAPP.sResId),
                codeData, System.currentTimeMillis(), StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            handleResult(cookie)
            // The event is logged only after handleResult returns, and only when every check
            // passed.
            FirebaseKit.logEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    inner class WhatsappTextWatcher : TextWatcher {
        /**
         * Required by TextWatcher; only the after-change callback does any work.
         */
        override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Null or zero-length text counts as empty, but whitespace-only text does not, so
            // titleText can show as selected while onClick would still reject that input as blank.
            inputEmpty = editable == null || editable.isEmpty()
            binding.titleText.isSelected = !inputEmpty
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }
}
