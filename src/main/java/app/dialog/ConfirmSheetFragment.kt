/*
 * Shows a confirm bottom sheet with OK, neutral and cancel buttons on a transparent container,
 * with transparent system bars. onViewCreated wires the three buttons to handlers given this
 * fragment and the indices 0, 1 and 2, and it also resets skipCancelCallback. Any dismissal then
 * reaches onDismiss. There, cancelListener is called with a null view unless skipCancelCallback is
 * set or canShowDialog reports the host gone. Other code sets the three listener fields, and
 * onDestroy clears only confirmListener and cancelListener.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import app.dialog.ConfirmSheetClickListener as ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ConfirmSheetFragment : BottomSheetDialogFragment() {

    var confirmListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null
    var dismissListener: View.OnClickListener? = null

    var okView: TextView? = null
    var cancelView: TextView? = null
    var neutralView: TextView? = null

    var skipCancelCallback = false  // when set, onDismiss skips the cancel callback

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The CommonDialog2 style must be applied before the dialog is built; DEFAULT_FLAGS of 0
        // is the normal style.
        setStyle(DEFAULT_FLAGS, R.style.CommonDialog2)
    }

    override fun onDestroy() {
        confirmListener = null
        cancelListener = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This flag is checked first, so when it is set the callback is skipped even while the
        // host is alive.
        if (skipCancelCallback) {
            return
        }
        // The cancel listener is not notified once the host context is gone or closing.
        if (!canShowDialog()) {
            return
        }
        // notify the cancel listener
        cancelListener?.onClick(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make background transparent
        view.parent.let { it as View }.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        okView = view.findViewById(R.id.ok_tv)
        cancelView = view.findViewById(R.id.cancel_tv)
        neutralView = view.findViewById(R.id.neutral_tv)
        // The handler indices are 0 for OK, 1 for neutral and 2 for cancel.
        okView?.setOnClickListener(ActionClickListener(this, 0))
        neutralView?.setOnClickListener(ActionClickListener(this, 1))
        cancelView?.setOnClickListener(ActionClickListener(this, 2))
        // The flag is cleared on every view creation, so a value left from an earlier view can't
        // suppress the cancel callback for this one.
        skipCancelCallback = false
    }

    /**
     * Returns false with no context, as after detaching. For an Activity host it also returns
     * false when that activity is finishing or destroyed. Any other non-null context gives true.
     */
    fun canShowDialog(): Boolean {
        val context = context ?: return false
        // an activity that is finishing or destroyed can't host the dialog
        if (context is Activity) {
            if (context.isFinishing) {
                return false
            }
            if (context.isDestroyed) {
                return false
            }
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.confirm_sheet_layout, container, false)
    }

    override fun onPause() {
        super.onPause()
        // nothing to do
    }

    override fun onStop() {
        super.onStop()
        // nothing to do
    }

    companion object {

        const val DEFAULT_FLAGS = 0
    }
}
