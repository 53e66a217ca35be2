/*
 * Builds a form for creating a Viber code entry. onCreate inflates a layout, finds each required
 * child view in turn, wraps them in a RadioFormBinding and attaches click, text and focus
 * listeners. Tapping messageText shows footerLayout, and a back press hides it before normal back
 * handling. Tapping titleText checks messageText and inputEdit, then passes a Cookie built from
 * both to handleResult. The list in radioContainer shows filteredItems through a
 * SelectableListAdapter, which is also handed to a ViberCodeTextWatcher on hintText.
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
import adapters.SelectableListAdapter
import util.Preconditions
import databinding.RadioFormBinding
import app.listener.FocusSelectListener
import app.listener.ViberCodeResultListener
import app.listener.ViberCodeTextWatcher
import app.listener.ViberListUpdater
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.cookie.Token
import q5.StringUtils
import toolbar.ToolbarBinding
import views.ViewFinder as ChildViewFinder

class CreateViberCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {
    
    companion object {
        /**
         * inputWatcher treats an input of this length as empty.
         */
        const val defaultCount = 0
    }

    /**
     * This is assigned only after every child view is found in onCreate; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RadioFormBinding
    val allItems: ArrayList<Token> = ArrayList<Token>()
    /**
     * The adapter receives this same list instance in onCreate, so the list it shows is the
     * contents of this field.
     */
    val filteredItems: ArrayList<Token> = ArrayList<Token>()
    /**
     * This starts true to match the empty inputEdit before the user types.
     */
    var isInputEmpty = true

    val inputWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // The check runs after every edit, and a null Editable counts as empty. Typing "1" gives
        // length 1, so isInputEmpty is false and titleText is selected; deleting it gives length 0
        // and clears the selection.
        override fun afterTextChanged(s: Editable?) {
            isInputEmpty = s == null || s.length == defaultCount
            binding.titleText.isSelected = !isInputEmpty
        }
    }

    /**
     * The first back press while the footer is open only closes the footer; the next one does the
     * normal back handling.
     */
    override fun onBackPressed() {
        if (binding.footerLayout.visibility == View.VISIBLE) {
            binding.footerLayout.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clicks are dispatched only for the two views registered in onCreate, and any other view is
     * ignored.
     */
    override fun onClick(v: View) {
        if (Preconditions.isSame(v, binding.messageText)) {
            binding.footerLayout.visibility = View.VISIBLE
        } else if (Preconditions.isSame(v, binding.titleText)) {
            // The checks run in order: code, then phone number, then length. Each failure shows a
            // toast and returns, so handleResult never gets blank input.
            val code = binding.messageText.text.toString()
            if (StringUtils.isBlank(code)) {
                showToastResId(R.string.viber_title_hint)
                return
            }
            val phoneNumber = binding.inputEdit.text.toString()
            if (StringUtils.isBlank(phoneNumber)) {
                showToastResId(R.string.txt_edit_box_cannot_be_empty)
                return
            }
            // The length is String.length in chars, so 500 chars passes and 501 is rejected.
            if (phoneNumber.length > 500) {
                showToastResId(R.string.txt_phone_byte_limit)
                return
            }
            // The prefix, code and phone number are joined in that order with no separator between
            // them.
            val content: String = Preconditions.check(byteArrayOf(), byteArrayOf()) + code + phoneNumber
            // The entry gets id -1, the VIBER type's string as its title, and the current time in
            // milliseconds.
            handleResult(Cookie(-1, getString(DataType.VIBER.sResId),
                content, System.currentTimeMillis(), Preconditions.check(byteArrayOf(), byteArrayOf())))
            // The event is logged only if handleResult returns without throwing.
            FirebaseKit.logEvent(Preconditions.check(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The view is inflated without a parent, so LayoutParams declared on the XML root are not
        // generated.
        val root = layoutInflater.inflate(R.layout.radio_form, null, false)

        // Every required child view must be present; the id of the first missing one is reported
        var missingId = 2131296412
        // Each lookup first stores its own id in missingId, so after a null result missingId names
        // that view. For example, if the RecyclerView is missing, missingId holds its id. The
        // views at the ConstraintLayout, TextView and ImageView checks are only tested for
        // presence and are not passed to the binding.
        val firstText = ChildViewFinder.find(root, 2131296412) as TextView?
        if (firstText != null) {
            missingId = 2131296413
            val firstEdit = ChildViewFinder.find(root, 2131296413) as EditText?
            if (firstEdit != null) {
                missingId = 2131296414
                if ((ChildViewFinder.find(root, 2131296414) as ConstraintLayout?) != null) {
                    missingId = 2131296415
                    val secondText = ChildViewFinder.find(root, 2131296415) as TextView?
                    if (secondText != null) {
                        missingId = 2131296492
                        val layout = ChildViewFinder.find(root, 2131296492) as ConstraintLayout?
                        if (layout != null) {
                            missingId = 2131296508
                            val list = ChildViewFinder.find(root, 2131296508) as RecyclerView?
                            if (list != null) {
                                missingId = 2131296514
                                val secondEdit = ChildViewFinder.find(root, 2131296514) as EditText?
                                if (secondEdit != null) {
                                    missingId = 2131296515
                                    if ((ChildViewFinder.find(root, 2131296515) as TextView?) != null) {
                                        missingId = 2131296611
                                        if ((ChildViewFinder.find(root, 2131296611) as ImageView?) != null) {
                                            missingId = 2131297034
                                            val toolbarView: View? = ChildViewFinder.find(root, 2131297034)
                                            if (toolbarView != null) {
                                                val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                                // The root must be a ConstraintLayout, or this cast
                                                // throws ClassCastException.
                                                binding = RadioFormBinding(root as ConstraintLayout, firstText,
                                                    firstEdit, secondText, layout, list, secondEdit, toolbarBinding, 0)
                                                // The content view is set before the listeners are
                                                // attached, so they attach to the views on screen.
                                                setContentView(binding.root)

                                                (binding.holder as ToolbarBinding).title.text =
                                                    getString(R.string.to_any_contract)
                                                (binding.holder as ToolbarBinding).actionButton
                                                    .setOnClickListener(View.OnClickListener { onBackPressed() })
                                                binding.messageText.setOnClickListener(this)
                                                binding.titleText.setOnClickListener(this)

                                                binding.inputEdit.addTextChangedListener(inputWatcher)
                                                // The focus handling comes from the shared
                                                // FocusSelectListener.viberFocus instance.
                                                binding.inputEdit.setOnFocusChangeListener(FocusSelectListener.viberFocus)

                                                // The list is cleared before the adapter is built,
                                                // so the list starts empty even if onCreate runs
                                                // again on the same instance.
                                                filteredItems.clear()

                                                (binding.radioContainer as RecyclerView).layoutManager =
                                                    LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                                val selectableListAdapter = SelectableListAdapter(this, filteredItems)
                                                selectableListAdapter.setListener(ViberCodeResultListener(this))
                                                (binding.radioContainer as RecyclerView).adapter = selectableListAdapter

                                                (binding.hintText as EditText)
                                                    .addTextChangedListener(ViberCodeTextWatcher(this, selectableListAdapter))

                                                bindListeners()

                                                // This phone number request runs last, after the
                                                // adapter and its listeners exist.
                                                AppUtil.getPhoneNumber(this, ViberListUpdater(this))
                                                // Returning here skips the failure path below, which
                                                // is reached only when a lookup returned null.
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
        // The name of missingId's resource is looked up, and the exception message is that name
        // after a prefix from Preconditions.check.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.check(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
