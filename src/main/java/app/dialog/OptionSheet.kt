/*
 * Shows a two-button bottom sheet from layout_cover_sheet, forwards each tap to confirmListener or
 * cancelListener, and then dismisses. Views are bound in onViewCreated and click handlers are
 * attached in onResume, so the listeners can be assigned at any time before the sheet resumes.
 * @JvmField exposes the listeners to Java callers as plain fields.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

@Suppress("USELESS_CAST")
@SuppressLint("ValidFragment")
class OptionSheet : BottomSheetDialogFragment() {
    var cancelButton: TextView? = null
    var confirmButton: TextView? = null
    @JvmField
    var confirmListener: View.OnClickListener? = null
    @JvmField
    var cancelListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater!!.inflate(R.layout.layout_cover_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view?.parent as View
        parent.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        // The confirm role is bound to the button_later view, and the cancel role to button_close.
        confirmButton = view?.findViewById(R.id.button_later)
        cancelButton = view?.findViewById(R.id.button_close)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the status and navigation bars transparent once the host activity exists.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL; the look comes from DialogFullScreenOption.
        setStyle(0, R.style.DialogFullScreenOption)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        confirmButton?.setOnClickListener {
            // Passes the stored confirmButton reference, which is the same view that was clicked.
            confirmListener?.onClick(confirmButton)
            this.dismiss()
        }
        cancelButton?.setOnClickListener {
            cancelListener?.onClick(it)
            this.dismiss()
        }
    }

    override fun onDestroy() {
        cancelListener = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val defaultFlag = 0
    }
}
