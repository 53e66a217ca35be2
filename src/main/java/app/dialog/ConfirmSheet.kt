/*
 * Shows a bottom sheet that asks the user to confirm, with a message built from maxCount, and
 * reports the answer as a Boolean through resultCallback. The two-argument constructor supplies
 * both values. onViewCreated looks up the message and button views, and onResume fills the text
 * and attaches the click handlers, so those views must already be bound by then. The confirm and
 * later buttons also pass the tapped view to the optional clickListener set through
 * withClickListener before dismissing. show adds the sheet with a commit that tolerates state
 * loss.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import Utils.StringDecoder

@Suppress("USELESS_CAST")
class ConfirmSheet : BottomSheetDialogFragment {
    /**
     * Stays -1 when the no-argument constructor is used, as when the framework recreates the
     * fragment, because onSaveInstanceState stores nothing; onResume then dismisses the sheet
     * instead of showing it.
     */
    var maxCount: Int = -1
    var resultCallback: (Boolean) -> Unit = { }
    var messageView: TextView? = null
    var confirmButton: TextView? = null
    var laterButton: TextView? = null
    var closeButton: TextView? = null
    var clickListener: View.OnClickListener? = null

    constructor() : super()

    constructor(maxCount: Int, resultCallback: (Boolean) -> Unit) : super() {
        this.maxCount = maxCount
        this.resultCallback = resultCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater!!.inflate(R.layout.layout_confirm_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view!!.parent as View
        parent.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        messageView = view?.findViewById(R.id.text_message)
        confirmButton = view?.findViewById(R.id.button_add)
        laterButton = view?.findViewById(R.id.button_later)
        closeButton = view?.findViewById(R.id.button_close)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, so only the DialogFullScreen theme changes the look.
        setStyle(0, R.style.DialogFullScreen)
    }

    override fun onResume() {
        super.onResume()
        if (maxCount < 0) {
            this.dismiss()
            return
        }
        // With maxCount 5, the string "5" fills the placeholder in message_format; the handlers
        // below are reattached on every resume, replacing earlier ones.
        val message = String.format(getString(R.string.message_format), maxCount.toString())
        messageView?.setText(message)
        // resultCallback runs before clickListener and before dismiss, so both are called while
        // the sheet is still shown.
        confirmButton?.setOnClickListener {
            resultCallback(true)
            clickListener?.onClick(it)
            this.dismiss()
        }
        laterButton?.setOnClickListener {
            resultCallback(false)
            clickListener?.onClick(it)
            this.dismiss()
        }
        // Unlike the later button, closing reports false without notifying clickListener.
        closeButton?.setOnClickListener {
            resultCallback(false)
            this.dismiss()
        }
    }

    override fun onDestroy() {
        // Drops the external listener so the destroyed fragment keeps no reference to it.
        clickListener = null
        super.onDestroy()
    }

    fun withClickListener(clickListener: View.OnClickListener): ConfirmSheet {
        this.clickListener = clickListener
        return this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // set the dialog's internal flags reflectively, then add and commit it directly;
            // falls back to the default show on any failure
            val field = DialogFragment::class.java.getDeclaredField(StringDecoder.decodeText(byteArrayOf(), byteArrayOf()))
            field.isAccessible = true
            field.setBoolean(this, false)
            val field2 = DialogFragment::class.java.getDeclaredField(StringDecoder.decodeText(byteArrayOf(), byteArrayOf()))
            field2.isAccessible = true
            field2.setBoolean(this, true)

            // The sheet is added with no container, and executePendingTransactions runs the commit
            // at once so the dialog exists when show returns.
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
            manager.executePendingTransactions()
        } catch (e: Throwable) {
            super.show(manager, tag)
        }
    }
}
