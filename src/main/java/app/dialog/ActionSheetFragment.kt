/*
 * Shows a bottom sheet with an OK button, a cancel button and a name field. The sheet sits on a
 * transparent container, and the system bars are transparent too. Views are looked up in
 * onViewCreated, but they get their click handlers only in onResume, and each handler is given
 * this fragment and an index. clickListener is left for other code to set and is cleared in
 * onDestroy.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ActionSheetFragment : BottomSheetDialogFragment() {

    var clickListener: View.OnClickListener? = null

    var okView: TextView? = null
    var cancelView: TextView? = null
    var nameET: EditText? = null

    /**
     * Runs after the view exists, so ImmersionBar can make the status and navigation bars
     * transparent for this dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built; DEFAULT_FLAGS of 0 is the DialogFragment normal
        // style.
        setStyle(DEFAULT_FLAGS, R.style.CommonDialog)
    }

    override fun onDestroy() {
        // Drops the caller's listener so the destroyed fragment keeps no reference to it.
        clickListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // These handlers are set again on every resume, so each resume replaces the earlier ones
        // with new instances; index 0 marks OK and 1 marks cancel.
        okView?.setOnClickListener(ControlClickListener(this, 0))
        cancelView?.setOnClickListener(ControlClickListener(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make background transparent
        view.parent.let { it as View }.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        okView = view.findViewById(R.id.ok_tv)
        cancelView = view.findViewById(R.id.cancel_tv)
        // Kept in a field so other code can read the entered name while the view exists.
        nameET = view.findViewById(R.id.name_et)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToRoot false, because the dialog adds the view to its own container.
        return layoutInflater.inflate(R.layout.action_sheet_layout, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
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
