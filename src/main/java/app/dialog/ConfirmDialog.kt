/*
 * A bottom-sheet confirmation dialog with a primary and a secondary button, whose clicks go to
 * BottomSheetClickListener objects tagged 0 and 1. The buttons are looked up in onViewCreated and
 * wired in onResume, so each resume re-attaches fresh listeners to the views found earlier. The
 * clicked flag is reset on every resume and read in onStop. When hideSecondary is true, the
 * secondary button is hidden, and stopping while clicked is still false fires cancelListener with
 * a null view.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * When true, the secondary button is hidden on each resume, and onStop treats a stop without a
 * click as a cancel.
 */
class ConfirmDialog @JvmOverloads constructor(
    var hideSecondary: Boolean = false
) : BottomSheetDialogFragment() {
    companion object {
        const val defaultMode: Int = 0
    }

    @JvmField var confirmListener: View.OnClickListener? = null
    /**
     * Besides whatever the click listeners do, onStop calls this with a null view, so
     * implementations must accept a null argument.
     */
    @JvmField var cancelListener: View.OnClickListener? = null
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    @JvmField var clicked: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom-sheet theme
        // applies to it.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.BottomSheetConfirmDialog
        )
    }

    override fun onDestroy() {
        // Dropping the caller-supplied listeners means the destroyed fragment no longer holds
        // references to them.
        this.confirmListener = null
        this.cancelListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        this.clicked = false
        if (this.hideSecondary) {
            this.secondaryButton?.visibility = View.GONE
        }
        // Tag 0 marks the primary button and tag 1 the secondary one; the views are null until
        // onViewCreated, and the safe calls then do nothing.
        this.primaryButton?.setOnClickListener(BottomSheetClickListener(this, 0))
        this.secondaryButton?.setOnClickListener(BottomSheetClickListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with the fragment's own layoutInflater, and attachToRoot is false
        // because the dialog attaches the view itself.
        val root = layoutInflater.inflate(R.layout.dialog_confirm, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置背景透明色
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )

        this.primaryButton = view.findViewById(R.id.dialog_confirm_action_confirm)
        this.secondaryButton = view.findViewById(R.id.dialog_confirm_action_cancel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // onStop also runs when the app merely goes to the background, so with hideSecondary set
        // and no click, that counts as a cancel too.
        if (this.hideSecondary) {
            if (!this.clicked) {
                // 激活关闭事件。
                this.cancelListener?.onClick(null)
            }
        }
    }
}
