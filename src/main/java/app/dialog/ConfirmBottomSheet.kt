/*
 * Shows a confirm and cancel bottom sheet and reports any dismissal that was not a confirmation.
 * onViewCreated finds both buttons, gives each a DialogNegativeClickListener holding this sheet
 * and an index, and resets confirmed to false. When the dialog closes, onDismiss calls
 * dismissListener with a null view unless confirmed was set true first. onDestroy clears both
 * listener fields.
 */
package app.dialog

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ConfirmBottomSheet : BottomSheetDialogFragment() {
    @JvmField
    var confirmListener: View.OnClickListener? = null
    @JvmField
    var dismissListener: View.OnClickListener? = null
    @JvmField
    var confirmButton: TextView? = null
    @JvmField
    var cancelButton: TextView? = null
    /**
     * This flag gates onDismiss: true suppresses the dismiss callback, so it has to be set before
     * the dialog is dismissed.
     */
    @JvmField
    var confirmed = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // The OrderDialog style is set in onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.OrderDialog)
    }

    override fun onDestroy() {
        confirmListener = null
        dismissListener = null
        super.onDestroy()
    }

    /**
     * This runs for every dismissal, such as a back press or a tap outside. When confirmed is
     * still false, dismissListener.onClick(null) fires once, so that listener must accept a null
     * view.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        if (confirmed) {
            return
        }
        dismissListener?.let {
            it.onClick(null)
        }
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )

        confirmButton = view.findViewById(R.id.confirmButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        // The listeners are attached once per view creation, with index 0 for confirm and 1 for
        // cancel.
        confirmButton?.setOnClickListener(
            DialogNegativeClickListener(this, 0)
        )
        cancelButton?.setOnClickListener(
            DialogNegativeClickListener(this, 1)
        )
        // The flag is reset on each new view, so a confirmation from an earlier showing cannot
        // silence onDismiss.
        confirmed = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without attaching, because the dialog places it in its own
        // container.
        return layoutInflater.inflate(R.layout.confirm_bottom_sheet, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        const val NONE = 0
    }
}
