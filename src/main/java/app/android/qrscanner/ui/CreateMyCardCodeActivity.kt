/*
 * Builds a contact-card record from several edit fields and passes it to the inherited
 * handleResult. onCreate inflates the layout, resolves each child view into a ContentEditBinding,
 * then wires the watchers, click listeners and any prefilled values from the intent. Two
 * TextWatchers keep firstEmpty and secondEmpty in step with the email and phone fields, and
 * updateSaveState turns them into the selected state of titleText. A click on titleText validates
 * and joins the fields into one string, and a click on footerLayout opens a DateSelectDialog.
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
import app.android.qrscanner.widget.ContentEditDefaultView

import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

import databinding.ContentEditBinding

import app.dialog.DateSelectDialog

import app.listener.MyCardDateListener
import app.listener.MyCardFocusListener

import q5.StringMatcher
import q5.StringUtils

import toolbar.ToolbarBinding

import util.Preconditions

import views.ViewFinder as BindingViews

class CreateMyCardCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    /**
     * Both flags start true, so titleText stays unselected until each watched field has received
     * text.
     */
    private var firstEmpty = true
    private var secondEmpty = true

    lateinit var binding: ContentEditBinding

    private val firstWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as empty: null != false is true.
            firstEmpty = s?.isEmpty() != false
            updateSaveState()
        }
    }

    private val secondWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            secondEmpty = s?.isEmpty() != false
            updateSaveState()
        }
    }

    /**
     * Stays -1 unless the intent carries a long extra, and is passed as the first Cookie argument.
     */
    private var extraId = -1L

    /**
     * This only sets a visual state; onClick does its own checks rather than reading the two
     * flags.
     */
    private fun updateSaveState() {
        binding.titleText.setSelected(!firstEmpty && !secondEmpty)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout for
        // the binding.
        val view = layoutInflater.inflate(2131492897, null, false)
        // Each lookup records its id so a missing child view can be reported by name
        var id = 2131296426
        // The labelled run returns null at the first child that is missing or null, and the elvis
        // below then throws with the resource name of the id last assigned.
        binding = run lookup@{
            val firstTextView = BindingViews.findChild(view, id) as TextView? ?: return@lookup null
            id = 2131296443
            val firstEditView = BindingViews.findChild(view, id) as ContentEditDefaultView? ?: return@lookup null
            id = 2131296444
            val secondTextView = BindingViews.findChild(view, id) as TextView? ?: return@lookup null
            id = 2131296445
            val innerLayout = BindingViews.findChild(view, id) as ConstraintLayout? ?: return@lookup null
            id = 2131296446
            BindingViews.findChild(view, id) as TextView? ?: return@lookup null
            id = 2131296447
            val secondEditView = BindingViews.findChild(view, id) as ContentEditDefaultView? ?: return@lookup null
            id = 2131296448
            val thirdEditView = BindingViews.findChild(view, id) as ContentEditDefaultView? ?: return@lookup null
            id = 2131296449
            val fourthEditView = BindingViews.findChild(view, id) as ContentEditDefaultView? ?: return@lookup null
            id = 2131296450
            val noteText = BindingViews.findChild(view, id) as EditText? ?: return@lookup null
            id = 2131296451
            val fifthEditView = BindingViews.findChild(view, id) as ContentEditDefaultView? ?: return@lookup null
            id = 2131296896
            val scrollView = BindingViews.findChild(view, id) as ScrollView? ?: return@lookup null
            id = 2131297034
            // The toolbar child is not cast; ToolbarBinding.bind wraps whatever view is found.
            val toolbarView = BindingViews.findChild(view, id) ?: return@lookup null
            val toolbar = ToolbarBinding.bind(toolbarView)
            ContentEditBinding(
                view as ConstraintLayout, firstTextView, firstEditView, secondTextView, innerLayout,
                secondEditView, thirdEditView, fourthEditView, noteText, fifthEditView, scrollView, toolbar
            )
        } ?: throw NullPointerException(
            Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id)
        )
        // setContentView runs only after every lookup has succeeded, because a failed lookup has
        // already thrown.
        setContentView(binding.root)

        binding.callback.title.text = getString(R.string.cr_my_card)
        binding.callback.backButton.setOnClickListener { finish() }

        // The posted block runs on a later pass of the view's queue and is skipped if the activity
        // is finishing by then.
        binding.noteEdit.post {
            if (!isFinishing) {
                binding.root.apply {
                    requestLayout()
                }
            }
        }

        binding.footerLayout.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)

        // The watchers are attached before the intent values are applied below, so prefilled text
        // also updates firstEmpty and secondEmpty.
        binding.emailEdit.contentEt.addTextChangedListener(firstWatcher)
        binding.phoneEdit.contentEt.addTextChangedListener(secondWatcher)

        binding.footerLayout.onFocusChangeListener = MyCardFocusListener(this)
        bindListeners()

        // A missing extra gives null and a size of 0. Only a value that splits into exactly three
        // parts fills email, phone and name in that order. Two or four parts leave the fields
        // untouched.
        val extras = intent.getStringExtra(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
            ?.let { StringUtils.split(it, arrayOf(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))) }
        if ((extras?.size ?: 0) == 3) {
            binding.emailEdit.contentEt.setText(extras!![0])
            binding.phoneEdit.contentEt.setText(extras[1])
            binding.nameEdit.contentEt.setText(extras[2])
        }
        extraId = intent.getLongExtra(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), -1)
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        if (v == binding.footerLayout) {
            // Inside apply, this is the dialog, so MyCardDateListener receives both the dialog and
            // the activity.
            val infoDialog = DateSelectDialog(this).apply {
                listener = MyCardDateListener(this, this@CreateMyCardCodeActivity)
            }
            infoDialog.show()
        } else if (v == binding.titleText) {
            val email = binding.emailEdit.contentEt.text.toString()
            // Email is checked first and returns early, so the phone message appears only when the
            // email passes.
            if (StringMatcher.isBlank(email)) {
                showToastResId(R.string.invalid_crash_info)
                return
            }
            val phone = binding.phoneEdit.contentEt.text.toString()
            if (StringMatcher.isBlank(phone)) {
                showToastResId(R.string.invalid_mobile_info)
                return
            }
            val name = binding.nameEdit.contentEt.text.toString()
            val com = binding.contentEdit.contentEt.text.toString()
            // The tag may be any object, and the concatenation below uses its string form. With no
            // tag it falls back to an empty string.
            val time = binding.labelText.tag ?: ""
            val address = binding.addressEdit.contentEt.text.toString()
            val docName = binding.noteEdit.text.toString()
            // Seven field values are interleaved with eight decoded strings, one before each field
            // and one trailing. The field text is inserted as typed.
            val result =
                Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + email +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + phone +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + name +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + com +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + time +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + address +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + docName +
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            // The type is stored as the localized string of DataType.MY_CARD, not as the enum
            // itself.
            val type = getString(DataType.MY_CARD.sResId)
            // The creation time is wall-clock milliseconds taken at the moment of the click.
            val time1 = System.currentTimeMillis()
            handleResult(
                Cookie(extraId, type, result, time1, Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
            )
            // The event is logged after handleResult returns.
            FirebaseKit.logEvent(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
        }
    }

    companion object {
        const val MODE_NONE = 0
    }
}
