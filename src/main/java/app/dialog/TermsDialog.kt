/*
 * A bottom sheet with a primary and a secondary button, both handled by
 * DialogPositiveClickListener objects tagged 0 and 1, plus a coroutine that runs runTimer.
 * onViewCreated wires the buttons, resets the dismissed flag and launches the coroutine on the
 * main dispatcher, keeping its Job in loadJob. onPause and onDestroy cancel that job, and onPause
 * also sets the primary button's text to the accept string. onDismiss notifies dismissListener
 * with a null view unless dismissed is true. onDestroy clears both listeners.
 */
package app.dialog

import android.content.DialogInterface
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TermsDialog : BottomSheetDialogFragment() {
    companion object {
        const val defaultMode: Int = 0
    }

    /**
     * The job is launched in a standalone CoroutineScope not tied to the fragment's lifecycle, so
     * only the cancellations in onPause and onDestroy stop it.
     */
    @JvmField var loadJob: Job? = null
    @JvmField var positiveListener: View.OnClickListener? = null
    /**
     * Called with a null view from onDismiss, unless the dismissed flag is set.
     */
    var dismissListener: View.OnClickListener? = null
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    /**
     * When true, onDismiss skips dismissListener; it is reset to false each time the view is
     * created.
     */
    @JvmField var dismissed: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.TransparentDialog
        )
    }

    override fun onDestroy() {
        val loadJob: Job? = this.loadJob
        if (loadJob != null) {
            // A null cause cancels the job with the default cancellation exception.
            loadJob.cancel(null)
        }

        this.positiveListener = null
        this.dismissListener = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        val loadJob: Job? = this.loadJob
        if (loadJob != null) {
            loadJob.cancel(null)
        }

        // Nothing restarts the coroutine on resume, since it is launched only in onViewCreated;
        // after a pause, the primary button keeps the accept text.
        this.primaryButton?.text = getString(R.string.common_action_accept)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag lets a dismissal skip the listener.
        if (this.dismissed) {
            return
        }

        this.dismissListener?.onClick(null)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.dialog_terms, container, false)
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

        // 设置按钮点击事件。
        this.primaryButton?.setOnClickListener(DialogPositiveClickListener(this, 0))
        // Tag 0 marks the primary button and tag 1 the secondary one.
        this.secondaryButton?.setOnClickListener(DialogPositiveClickListener(this, 1))

        this.dismissed = false

        // The coroutine starts after the buttons are wired and the flag is reset, and its body
        // runs on the main thread.
        this.loadJob = CoroutineScope(Dispatchers.Main).launch { runTimer() }
    }
}
