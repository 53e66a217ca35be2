/*
 * Shows a bottom sheet that displays a count in its message and routes clicks on three views to a
 * shared listener class. The secondary constructor stores the count and a Boolean result callback.
 * onViewCreated looks up the message, two buttons and a third view, then onResume fills in the
 * message and attaches a CountdownClickListener with an index to each view. A negative count makes
 * onResume dismiss the sheet at once. show adds the fragment through its own transaction and falls
 * back to the normal show.
 */
package app.dialog

import Utils.StringDecoder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.android.qrscanner.R
import app.dialog.ToggleClickListener as CountdownClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class CountdownBottomSheet() : BottomSheetDialogFragment() {
    /**
     * The value -1 means no count was given. The no-argument constructor keeps it, and a fragment
     * the system recreates through that constructor also starts at -1.
     */
    @JvmField
    var count = -1
    @JvmField
    var onResult: (Boolean) -> Unit = {}
    @JvmField
    var messageView: TextView? = null
    @JvmField
    var positiveButton: TextView? = null
    @JvmField
    var negativeButton: TextView? = null
    @JvmField
    var titleView: TextView? = null


    /**
     * Only this constructor sets a usable count and callback, and it keeps them in plain fields
     * rather than in the fragment's arguments.
     */
    constructor(count: Int, onResult: (Boolean) -> Unit) : this() {
        this.count = count
        this.onResult = onResult
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
                .transparentStatusBar()
                .transparentNavigationBar()
                .init()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setStyle(STYLE_NORMAL, R.style.OrderDialog)
    }

    @JvmField
    var clickListener: View.OnClickListener? = null

    override fun onDestroy() {
        clickListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // For example, a count of 3 puts "3" into the message, while a count of -1 closes the
        // sheet and attaches no listeners.
        if (count < 0) {
            dismiss()
            return
        }
        // The count is passed as text to String.format, so the placeholder in current_count must
        // accept a String.
        val message = String.format(getString(R.string.current_count),
                count.toString())
        messageView?.text = message
        // The index tells the shared listener which view was clicked.
        positiveButton?.setOnClickListener(CountdownClickListener(this, 0))
        negativeButton?.setOnClickListener(CountdownClickListener(this, 1))
        // The third view gets index 2, after the positive button (0) and the negative button (1).
        titleView?.setOnClickListener(CountdownClickListener(this, 2))
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)
        (view.parent as View).setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent))

        messageView = view.findViewById(R.id.message)
        positiveButton = view.findViewById(R.id.positiveButton)
        // The ids do not follow the field names: negativeButton uses the confirmButton id and
        // titleView uses the cancelButton id. Layout edits must keep these ids.
        negativeButton = view.findViewById(R.id.confirmButton)
        titleView = view.findViewById(R.id.cancelButton)
    }

    /**
     * The method returns this so the call can be chained right after the constructor.
     */
    fun setClickListener(clickListener: View.OnClickListener): CountdownBottomSheet {
        this.clickListener = clickListener
        return this
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching, because the dialog places it in its own
        // container.
        return layoutInflater.inflate(R.layout.countdown_bottom_sheet, container, false)
    }

    // Adjusts the dialog's internal flags and adds it directly; falls back to the default show on any failure.
    override fun show(manager: FragmentManager, tag: String?) {
        // Two private boolean fields of DialogFragment, whose names come from StringDecoder, are
        // set by reflection: the first to false, the second to true. This happens before the
        // fragment is added directly.
        try {
            val flagToClear = androidx.fragment.app.DialogFragment::class.java
                    .getDeclaredField(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            flagToClear.isAccessible = true
            flagToClear.setBoolean(this, false)
            val flagToSet = androidx.fragment.app.DialogFragment::class.java
                    .getDeclaredField(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            flagToSet.isAccessible = true
            flagToSet.setBoolean(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Committing with allowed state loss means showing after the activity saved its state
            // does not throw. executePendingTransactions then adds the fragment immediately.
            ft.commitAllowingStateLoss()
            manager.executePendingTransactions()
        } catch (e: Throwable) {
            super.show(manager, tag)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val NONE = 0
    }
}
