/*
 * Builds a PayPal-typed record from one text field and hands it to handleResult from
 * BaseCreateCodeActivity. onCreate inflates the layout, checks that each child view exists, builds
 * the SplitPanelBinding and attaches the listeners. The two panels call setMode, which changes
 * only the selected tab and the input hint. PaypalTextWatcher keeps textEmpty current and shows it
 * through the selected state of titleText, which is also the submit control handled in onClick.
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
import views.ViewFinder
import databinding.SplitPanelBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import q5.StringUtils
import util.Preconditions
import java.util.Locale

class CreatePaypalCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

  companion object {
    @JvmField
    val initialState = 0
  }

  lateinit var binding: SplitPanelBinding
  /**
   * Starts true to match the empty input at creation; only PaypalTextWatcher changes it.
   */
  var textEmpty = true
  val textWatcher = PaypalTextWatcher()

  inner class PaypalTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      // A null or zero-length Editable counts as empty, but whitespace-only text does not, so
      // onClick still checks for blank input.
      textEmpty = s == null || s.isEmpty()
      binding.titleText.isSelected = !textEmpty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
  } // class

  override fun onClick(v: View?) {
    when (v) {

      binding.leftPanel -> {
        setMode(isPaypal = true)
      }

      binding.rightPanel -> {
        setMode(isPaypal = false)
      }

      binding.titleText -> {
        // The text is not trimmed; the blank and length checks run on the raw input.
        val trimmed = binding.inputEdit.text.toString()
        if (StringUtils.isBlank(trimmed)) {
          showToastResId(R.string.text_empty)
          return
        }

        // For example, a 501-character entry shows data_limited_text and builds no record.
        if (trimmed.length > 500) {
          showToastResId(R.string.data_limited_text)
          return
        }

        // Input that AppUtil.hasProtocol accepts is kept as it is; any other input gets the
        // Preconditions.literal prefix in front.
        val result = if (AppUtil.hasProtocol(trimmed)) trimmed else (Preconditions.literal(byteArrayOf(), byteArrayOf()) + trimmed)
        // Every PayPal record gets id -1L, because this activity keeps no record id.
        val cookie = Cookie(
          id = -1L,
          type = getString(DataType.PAYPAL.sResId),
          created = System.currentTimeMillis(),
          content = result,
          createUp = Preconditions.literal(byteArrayOf(), byteArrayOf()),
        )
        handleResult(cookie)
        FirebaseKit.logEvent(Preconditions.literal(byteArrayOf(), byteArrayOf()))
      } // click text
    } // when
  } // fun

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // inflate the layout and bind its views; a missing view fails with its resource name
    val view = layoutInflater.inflate(2131492898, null, false)
    // Returns Nothing, so it can stand after each ?: and the vals below are non-null.
    fun missingView(id: Int): Nothing =
      throw NullPointerException(Preconditions.literal(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id))

    val titleText = ViewFinder.findChildViewById(view, 2131296412) as TextView? ?: missingView(2131296412)
    val inputEdit = ViewFinder.findChildViewById(view, 2131296413) as EditText? ?: missingView(2131296413)
    val leftPanel = ViewFinder.findChildViewById(view, 2131296420) as RelativeLayout? ?: missingView(2131296420)
    // This LinearLayout and the ImageView below are only checked for presence and are not kept in
    // the binding.
    if ((ViewFinder.findChildViewById(view, 2131296421) as LinearLayout?) == null) missingView(2131296421)
    val rightPanel = ViewFinder.findChildViewById(view, 2131296424) as RelativeLayout? ?: missingView(2131296424)
    if ((ViewFinder.findChildViewById(view, 2131296611) as ImageView?) == null) missingView(2131296611)
    val toolbarView = ViewFinder.findChildViewById(view, 2131297034) ?: missingView(2131297034)

    binding = SplitPanelBinding(
      view as ConstraintLayout,
      titleText,
      inputEdit,
      leftPanel,
      rightPanel,
      ToolbarBinding.bind(toolbarView),
      2
    )
    setContentView(binding.root)

    binding.callback.titleText.text = getString(R.string.create_paypal_code)
    binding.callback.backButton.setOnClickListener { finish() }

    // Sets the first hint and tab state before any click listener is attached.
    setMode(true)
    binding.leftPanel.setOnClickListener(this)
    binding.rightPanel.setOnClickListener(this)
    binding.titleText.setOnClickListener(this)
    binding.inputEdit.addTextChangedListener(textWatcher)
    bindListeners()
  } // fun


  /**
   * Selects one panel, deselects the other, and fills the create_paypal_hint format with the
   * lowercased mode label; Locale.ROOT keeps the lowercasing the same on every device language.
   */
  fun setMode(isPaypal: Boolean) {
    setTabSelected(binding.leftPanel, isPaypal)
    setTabSelected(binding.rightPanel, !isPaypal)
    binding.inputEdit.hint = String.format(
      getString(R.string.create_paypal_hint),
      getString(if (isPaypal) R.string.create_paypal_me else R.string.create_paypal_send)
        .lowercase(Locale.ROOT)
    )
  } // fun
} // activity
