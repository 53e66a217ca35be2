/*
 * Shows a bottom sheet with a confirm and a cancel button on a transparent background, and makes
 * the status and navigation bars transparent. onCreate applies the dialog style and onCreateView
 * inflates the layout. onViewCreated then looks up both buttons, and onResume attaches a
 * DialogClickListener to each, passing this sheet and a button index.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ButtonsBottomSheet : BottomSheetDialogFragment() {
    @JvmField
    var confirmListener: View.OnClickListener? = null
    @JvmField
    var cancelListener: View.OnClickListener? = null
    @JvmField
    var confirmButton: TextView? = null
    @JvmField
    var cancelButton: TextView? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .init()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // setStyle must run here, before the dialog is built, or the ButtonsDialog style has no
        // effect.
        setStyle(STYLE_NORMAL, R.style.ButtonsDialog)
    }

    override fun onDestroy() {
        // The sheet drops its reference to the cancel listener when the fragment is destroyed.
        cancelListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The listeners are attached again on every resume, with index 0 for confirm and 1 for
        // cancel. The ?. calls skip a button that was not found.
        confirmButton?.setOnClickListener(DialogClickListener(this, 0))
        cancelButton?.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        // After the superclass call, the parent container's background is cleared so only the
        // inflated layout draws. The cast assumes the view already has a parent View.
        super.onViewCreated(view, b)
        (view.parent as View).setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent))

        // The buttons are looked up here, before onResume uses them, and findViewById gives null
        // if the layout lacks the id.
        confirmButton = view.findViewById(R.id.confirmButton)
        cancelButton = view.findViewById(R.id.cancelButton)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching, because the dialog places it in its own
        // container.
        return layoutInflater.inflate(R.layout.buttons_bottom_sheet, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val NONE = 0
    }
}
