/*
 * A bottom-sheet dialog that shows a NativeAd inside an AppExitNativeAdView, with a close text
 * button. The ad comes in through the constructor, and if it is null at onCreate the dialog
 * dismisses itself. onViewCreated binds the ad to the view and makes the close button dismiss the
 * dialog and then notify dismissListener with a null view. The static dismissAndNotify does the
 * same for outside callers. Every dismissal ends in onDismiss, which calls destroy on the ad
 * view's nativeAdView and nativeAd.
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
import app.android.qrscanner.ads.nativead.AppExitNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ExitAdDialog @JvmOverloads constructor(
    var nativeAd: NativeAd? = null,
) : BottomSheetDialogFragment() {
    var adView: AppExitNativeAdView? = null
    var closeView: TextView? = null
    /**
     * Called with a null view after a dismissal made through the close button or dismissAndNotify,
     * but not after other dismissals; it is cleared in onDestroy.
     */
    var dismissListener: View.OnClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is applied before the dialog is created, so it takes effect; the null-ad check
        // follows.
        setStyle(
            DialogFragment.STYLE_NORMAL, R.style.BottomSheetExitAdDialog
        )

        val nativeAd = this.nativeAd
        if (nativeAd == null) {
            // 广告为空，不展示对话框。
            super.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.dialog_exit_ad, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置背景透明色
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )

        this.closeView = view.findViewById(R.id.dialog_exit_ad_action_close)
        this.adView = view.findViewById(R.id.dialog_exit_ad_view)

        // The dialog is dismissed first and the listener notified afterwards, the same order as in
        // dismissAndNotify.
        this.closeView?.setOnClickListener {
            this.dismiss()
            this.dismissListener?.onClick(null)
        }

        val adView = this.adView
        if (null != adView) {
            adView.setNativeAd(this.nativeAd!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Here the listener is cleared after super.onDestroy, the reverse of the order in the
        // other dialogs; either way, it cannot be called once the fragment is gone.
        this.dismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // onDismiss runs for every dismissal, including back and outside taps, so the ad objects
        // are released whenever the sheet goes away; adView stays null if the view was never
        // created, and then nothing is destroyed.
        val adView = this.adView
        if (null != adView) {
            adView.nativeAdView?.destroy()
            adView.nativeAd?.destroy()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
        @JvmStatic
        fun dismissAndNotify(dialog: ExitAdDialog) {
            dialog.dismiss()
            dialog.dismissListener?.onClick(null)
        }
    }
}
