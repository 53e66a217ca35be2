package app.android.qrscanner.common.ui

import androidx.fragment.app.FragmentActivity
import app.ui.loading.LoadingDialog
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import com.google.mlkit.vision.barcode.common.Barcode
import com.tencent.mmkv.MMKV

abstract class BaseFragmentActivity : FragmentActivity() {
    abstract fun initViews()
    abstract fun initData()
    abstract fun onPermissionResult(requestCode: Int)

    var loadingDialog: LoadingDialog? = null
    fun releaseResources() {
        kotlin.runCatching {
            MMKV.defaultMMKV().clearMemoryCache()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        loadingDialog = null
    }

    /** A batch scan's codes from the camera tab, handed to the host's onBarcodeScanned. */
    fun handleBatchResult(barcodes: List<Barcode>, overlay: GraphicOverlay?, lastValue: String?, done: (Boolean) -> Unit) =
        onBarcodeScanned(barcodes.toMutableList(), overlay, lastValue, done)

    /** The host stores a batch scan's codes and answers whether it did; the V2 main screen overrides it. */
    open fun onBarcodeScanned(barcodes: MutableList<Barcode>, graphicOverlay: Any?, zoomRatio: String?, callback: (Boolean) -> Unit) =
        callback(false)

    /** The host's shown tab (the V2 main screen overrides both); the camera tab scans only while it is 0. */
    open fun getViewMode(): Int = 0
    open fun setViewMode(i: Int) {}
    val viewMode: Int @JvmName("currentViewMode") get() = getViewMode()

    /** How many results the host still has open; a scan waits while one is. */
    open fun pendingResultCount(): Int = 0

    override fun onStop() {
        dismissLoadingDialog()
        super.onStop()
    }
}
