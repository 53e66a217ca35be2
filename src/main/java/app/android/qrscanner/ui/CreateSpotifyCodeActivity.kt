/*
 * Runs a screen with two text inputs and a save label, then builds a CreateInfoEntity (imported as
 * Cookie) from the two inputs when the label is tapped. onCreate inflates the layout, finds each
 * child view by id and wraps them in a DividerBinding. It then prefills the inputs from a
 * key-value string in the intent. Two TextWatchers keep an emptiness flag for each input, and
 * updateSaveButton marks the label selected only when both flags are false. onClick checks both
 * values, joins them after a prefix and hands the entity to handleResult with the record id read
 * in onCreate.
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

import app.android.firebase.FirebaseKit
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.util2.ResultHandler

import databinding.DividerBinding

import toolbar.ToolbarBinding

import views.ViewFinder

import q5.StringUtils

import util.Preconditions

class CreateSpotifyCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

  /**
   * Assigned only in onCreate, after all five child views are found; touching it earlier throws.
   */
  private lateinit var binding: DividerBinding
  /**
   * Stays -1 when the intent has no such extra, and is passed unchanged as the entity id.
   */
  private var recordId: Long = -1
  private var titleEmpty = true
  /**
   * Both flags start true, so the save label starts unselected until each watcher has seen text.
   */
  private var artistEmpty = true
  private val titleWatcher = TitleWatcher()
  private val artistWatcher = ArtistWatcher()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(2131492902, null, false)
    // Id of the view being looked up, reported if it is missing from the layout
    var missingId = 2131296435
    // missingId is set before each lookup, so if the save label lookup returns null, the throw
    // reports the save label's resource name.
    val titleInput = ViewFinder.findChildViewById(view, 2131296435) as EditText?
    if (titleInput != null) {
      missingId = 2131296436
      val saveLabel = ViewFinder.findChildViewById(view, 2131296436) as TextView?
      if (saveLabel != null) {
        missingId = 2131296437
        val artistInput = ViewFinder.findChildViewById(view, 2131296437) as EditText?
        if (artistInput != null) {
          missingId = 2131296611
          val coverImage = ViewFinder.findChildViewById(view, 2131296611) as ImageView?
          if (coverImage != null) {
            missingId = 2131297034
            val toolbarView = ViewFinder.findChildViewById(view, 2131297034)
            if (toolbarView != null) {
              val toolbar = ToolbarBinding.bind(toolbarView)
              // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
              binding = DividerBinding(view as ConstraintLayout, titleInput, saveLabel, artistInput, coverImage, toolbar)
              setContentView(binding.root)

              binding.callback.titleText.setText(getString(2131755365))
              binding.callback.actualNew.setOnClickListener(View.OnClickListener { onBackPressed() })
              binding.labelText.setOnClickListener(this)
              (binding.dividerView as EditText).addTextChangedListener(titleWatcher)
              (binding.topDivider as EditText).addTextChangedListener(artistWatcher)
              bindListeners()

              // A missing extra becomes an empty string before parsing; the parsed result is read
              // like a map by key to fill both inputs.
              val content = intent.getStringExtra(Preconditions.decrypt(byteArrayOf(), byteArrayOf())) ?: ""
              val spotifyId = ResultHandler.PairParser.pairParser.parseKeyValue(content)
              (binding.dividerView as EditText).setText(spotifyId[Preconditions.decrypt(byteArrayOf(), byteArrayOf())])
              (binding.topDivider as EditText).setText(spotifyId[Preconditions.decrypt(byteArrayOf(), byteArrayOf())])
              // getLongExtra falls back to -1 when the extra is absent.
              recordId = intent.getLongExtra(Preconditions.decrypt(byteArrayOf(), byteArrayOf()), -1)
              return
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; the message ends with the resource name of the
    // view that was not found.
    throw NullPointerException(Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(missingId))
  }

  override fun onClick(v: View?) {
    if (v == null) return
    if (v == binding.labelText) {
      val artistName = (binding.dividerView as EditText).text.toString()
      // The checks run in order (first input blank, second blank, then length), and only the first
      // failure shows a message.
      if (StringUtils.isBlank(str=artistName)) {
        showErrorMessage(tips=2131755094)
        return
      }
      val albumName = (binding.topDivider as EditText).text.toString()
      if (StringUtils.isBlank(str=albumName)) {
        showErrorMessage(tips=2131755099)
        return
      }
      // Either value over 500 chars fails; for example, a 501-char first field with a valid second
      // field shows this message.
      if (artistName.length > 500 || albumName.length > 500) {
        showErrorMessage(tips=2131755101)
        return
      }
      // With "A" and "B" the content is the prefix followed by "A;B".
      val content = Preconditions.decrypt(byteArrayOf(), byteArrayOf()) + artistName + ";" + albumName
      val dataName = getString(DataType.SPOTIFY.sResId)
      val date = System.currentTimeMillis()
      val actualRecordId = recordId
      // The entity goes to handleResult before the analytics event is logged.
      handleResult(Cookie(id=actualRecordId, content=content, type=dataName, created=date, createUp = Preconditions.decrypt(byteArrayOf(), byteArrayOf())))
      FirebaseKit.logEvent(name=Preconditions.decrypt(byteArrayOf(), byteArrayOf()))
    }
  }

  private fun updateSaveButton() {
    // With text in the first input but not the second, this sets false.
    binding.labelText.isSelected = !titleEmpty && !artistEmpty
  }

  /**
   * Watches dividerView, the input that onClick reads first.
   */
  private inner class TitleWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
      // A null Editable counts as empty; whitespace counts as text here, although onClick still
      // rejects a blank value.
      titleEmpty = s?.isEmpty() ?: true
      updateSaveButton()
    }

  }

  /**
   * Watches topDivider, the input that onClick reads second.
   */
  private inner class ArtistWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
      artistEmpty = s?.isEmpty() ?: true
      updateSaveButton()
    }

  }
}
