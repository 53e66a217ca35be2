/*
 * Builds an SMS-typed record from a phone field and a message field, which can be prefilled from
 * the launching intent, and hands it to handleResult. onCreate inflates the layout, checks each
 * child view, builds the DividerBinding and attaches listeners. It then fills both fields from an
 * intent extra through ResultHandler.SmsParser. PhoneTextWatcher and MessageTextWatcher each track
 * one empty flag and call updateSendButton, so labelText looks selected only while both fields
 * hold text. labelText is also the submit control: onClick validates both fields and joins them
 * into the record content.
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
import views.ViewFinder
import databinding.DividerBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringUtils
import app.util2.ResultHandler
import util.Preconditions

class CreateSMSCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

  companion object {
    @JvmField
    val initialState = 0

    /**
     * Both inner watchers share this method. It reads both flags, so each watcher updates its own
     * flag first and then calls it.
     */
    @JvmStatic
    fun updateSendButton(activity: CreateSMSCodeActivity) {
      activity.binding.labelText.isSelected = !activity.phoneEmpty && !activity.messageEmpty
    }
  } // static

  lateinit var binding: DividerBinding
  /**
   * Stays -1L unless the intent carries a record id, and is passed unchanged into the record built
   * in onClick.
   */
  var recordId = -1L
  var phoneEmpty = true
  val phoneWatcher = PhoneTextWatcher()
  var messageEmpty = true
  val messageWatcher = MessageTextWatcher()

  inner class PhoneTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      phoneEmpty = s == null || s.isEmpty()
      updateSendButton(this@CreateSMSCodeActivity)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
  } // class

  inner class MessageTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      messageEmpty = s == null || s.isEmpty()
      updateSendButton(this@CreateSMSCodeActivity)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
  } // class

  override fun onClick(v: View?) {
    // A null view would match no branch anyway; the early return makes that explicit.
    if (v == null) {
      return
    }

    when (v) {

      binding.labelText -> {
        // topDivider holds the phone number, and a blank number is rejected before the message is
        // read.
        val number = (binding.topDivider as EditText).text.toString()
        if (StringUtils.isBlank(number)) {
          showToastResId(R.string.sms_phone_error)
          return
        }

        val message = (binding.dividerView as EditText).text.toString()
        if (StringUtils.isBlank(message)) {
          showToastResId(R.string.text_empty)
          return
        }

        // Only the message counts toward the 500-character limit; the phone number is not
        // measured.
        if (message.length > 500) {
          showToastResId(R.string.data_limited_text)
          return
        }

        // The content is the Preconditions.literal prefix, then the number, a colon and the
        // message. For example, number 555 and message hi add 555:hi after the prefix.
        val result = Preconditions.literal(byteArrayOf(), byteArrayOf()) + number + ":" + message
        val cookie = Cookie(
          id = recordId,
          type = getString(DataType.SMS.sResId),
          created = System.currentTimeMillis(),
          content = result,
          createUp = Preconditions.literal(byteArrayOf(), byteArrayOf()),
        )
        handleResult(cookie)
        FirebaseKit.logEvent(Preconditions.literal(byteArrayOf(), byteArrayOf()))
      } // click
    } // when
  } // fun

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // inflate the layout and bind its views; a missing view fails with its resource name
    val view = layoutInflater.inflate(2131492901, null, false)
    // Returns Nothing, so it can stand after each ?: and the vals below stay non-null.
    fun missingView(id: Int): Nothing =
      throw NullPointerException(Preconditions.literal(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id))

    val labelText = ViewFinder.findChildViewById(view, 2131296432) as TextView? ?: missingView(2131296432)
    val topDivider = ViewFinder.findChildViewById(view, 2131296433) as EditText? ?: missingView(2131296433)
    val dividerView = ViewFinder.findChildViewById(view, 2131296434) as EditText? ?: missingView(2131296434)
    val scrollView = ViewFinder.findChildViewById(view, 2131296896) as ScrollView? ?: missingView(2131296896)
    val toolbarView = ViewFinder.findChildViewById(view, 2131297034) ?: missingView(2131297034)

    binding = DividerBinding(
      view as ConstraintLayout,
      labelText,
      topDivider,
      dividerView,
      scrollView,
      ToolbarBinding.bind(toolbarView),
      1
    )
    setContentView(binding.root)

    binding.callback.titleText.text = getString(R.string.create_sms_code)
    binding.callback.backButton.setOnClickListener { finish() }

    (binding.dividerView as EditText).post {
      (binding.dividerView as EditText).let { it.setSelection(it.text.length) }
    }

    // The watchers are attached before the prefill, so the setText calls below already update both
    // empty flags and the state of labelText.
    binding.labelText.setOnClickListener(this)
    (binding.topDivider as EditText).addTextChangedListener(phoneWatcher)
    (binding.dividerView as EditText).addTextChangedListener(messageWatcher)
    bindListeners()

    // fetch cookie info
    val content = intent.getStringExtra(Preconditions.literal(byteArrayOf(), byteArrayOf())) ?: ""
    (binding.topDivider as EditText).setText(ResultHandler.SmsParser.smsParser.getPhoneNumber(content))
    (binding.dividerView as EditText).setText(ResultHandler.SmsParser.smsParser.getMessageBody(content))
    // If the intent has no such extra, recordId keeps -1L; a missing content extra was already
    // turned into an empty string before parsing.
    recordId = intent.getLongExtra(Preconditions.literal(byteArrayOf(), byteArrayOf()), -1L)
  } // fun
} // activity
