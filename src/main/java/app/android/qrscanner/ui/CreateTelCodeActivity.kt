/*
 * Runs a screen with one phone input and a save label, then builds a CreateInfoEntity from the
 * input when the label is tapped. onCreate inflates the layout, finds each child view by id and
 * wraps them in an InputBinding. It then prefills the input and reads the record id from the
 * intent. A TextWatcher marks the label selected while the input is non-empty. onClick rejects
 * blank input, then prefixes the number and passes the entity to handleResult.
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
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie

import databinding.InputBinding

import toolbar.ToolbarBinding

import views.ViewFinder

import q5.StringUtils

import util.Preconditions

class CreateTelCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

  /**
   * Assigned only in onCreate, after the label, the input and the toolbar are found.
   */
  private lateinit var binding: InputBinding
  /**
   * Stays -1 when the intent has no such extra, and is used as the entity id.
   */
  private var recordId: Long = -1
  private var phoneEmpty = true
  private val phoneWatcher = PhoneWatcher()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(2131492903, null, false)
    // Id of the view being looked up, reported if it is missing from the layout
    var missingId = 2131296438
    // missingId tracks the current lookup, so the throw names the first view that was not found.
    val saveLabel = ViewFinder.findChildViewById(view, 2131296438) as TextView?
    if (saveLabel != null) {
      missingId = 2131296439
      val phoneInput = ViewFinder.findChildViewById(view, 2131296439) as EditText?
      if (phoneInput != null) {
        missingId = 2131297034
        val toolbarView = ViewFinder.findChildViewById(view, 2131297034)
        if (toolbarView != null) {
          val toolbar = ToolbarBinding.bind(toolbarView)
          val layout = view as ConstraintLayout
          binding = InputBinding(layout, saveLabel, phoneInput, toolbar, 1)
          setContentView(layout)

          binding.callback.titleText.setText(getString(2131755366))
          binding.callback.actualNew.setOnClickListener(View.OnClickListener { onBackPressed() })
          binding.labelText.setOnClickListener(this)
          binding.inputEdit.addTextChangedListener(phoneWatcher)
          bindListeners()

          // May be null if the extra is absent; the value is passed straight to setText.
          val phone = intent.getStringExtra(Preconditions.decrypt(byteArrayOf(), byteArrayOf()))
          binding.inputEdit.setText(phone)
          recordId = intent.getLongExtra(Preconditions.decrypt(byteArrayOf(), byteArrayOf()), -1)
          return
        }
      }
    }
    // Reached only when a lookup returned null.
    throw NullPointerException(Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(missingId))
  }

  override fun onClick(v: View?) {
    if (v == null) return
    if (v == binding.labelText) {
      val phoneNumber = binding.inputEdit.text.toString()
      // Whitespace-only input is rejected; this screen does no length check.
      if (StringUtils.isBlank(str=phoneNumber)) {
        showErrorMessage(tips=2131755100)
        return
      }
      // For example, with "123" the content is the prefix followed by "123".
      val content = Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + phoneNumber
      val dataName = getString(DataType.TEL.sResId)
      val date = System.currentTimeMillis()
      val actualRecordId = recordId
      // The entity is handed off before the analytics event is logged.
      handleResult(Cookie(id=actualRecordId, content=content, type=dataName, created=date, createUp = Preconditions.decrypt(byteArrayOf(), byteArrayOf())))
      FirebaseKit.logEvent(name=Preconditions.decrypt(byteArrayOf(), byteArrayOf()))
    }
  }

  private inner class PhoneWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
      // A null Editable counts as empty; the label state is set here directly, with no shared
      // update method.
      phoneEmpty = s?.isEmpty() ?: true
      binding.labelText.isSelected = !phoneEmpty
    }

  }
}
