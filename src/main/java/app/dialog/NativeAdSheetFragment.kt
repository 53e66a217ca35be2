/*
 * Shows an exit bottom sheet holding one Google Mobile Ads NativeAd in an AppExitNativeAdView. It
 * also has a close button, wired to a handler given this fragment and index 0. The ad comes from
 * the secondary constructor, and onCreate dismisses at once when none was given. On dismissal, the
 * ad view's native ad view and ad are both destroyed. dismissWithCallback closes through the base
 * dismiss and then calls closeListener with a null view.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.AppExitNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class NativeAdSheetFragment() : BottomSheetDialogFragment() {

    var closeListener: View.OnClickListener? = null
    var nativeAd: NativeAd? = null

    var closeView: TextView? = null
    var adView: AppExitNativeAdView? = null

    constructor(nativeAd: NativeAd) : this() {
        this.nativeAd = nativeAd
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The CommonDialog3 style must be set before the dialog is built; 0 is the normal style.
        setStyle(0, R.style.CommonDialog3)
        // A fragment built or recreated through the no-argument constructor has no ad, so it
        // closes before showing anything.
        if (nativeAd == null) {
            super.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Destroys whatever the ad view holds on any dismissal, so that ad can't be shown again
        // afterward.
        adView?.let { view ->
            view.nativeAdView?.run { destroy() }
            view.nativeAd?.run { destroy() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make background transparent
        view.parent.let { it as View }.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        closeView = view.findViewById(R.id.close_tv)
        adView = view.findViewById(R.id.exit_sheet_ad_view)
        closeView?.setOnClickListener(IndexedClickListener(this, 0))
        // This needs nativeAd to be set; the !! throws when it is null.
        adView?.setNativeAd(nativeAd!!)
    }

    /**
     * Only delegates to the base dismissal and fires no close callback.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.app_exit_dialog_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // nothing to do
    }

    /**
     * A private wrapper, so the companion function can reach the base dismiss().
     */
    private fun superDismiss() {
        super.dismiss()
    }

    companion object {

        // closes through the base dismiss(), then notifies the close listener
        @JvmStatic
        fun dismissWithCallback(fragment: NativeAdSheetFragment) {
            fragment.superDismiss()
            // The listener runs after the dismissal is requested and receives null in place of a
            // view.
            fragment.closeListener?.onClick(null)
        }
    }
}
