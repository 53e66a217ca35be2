/*
 * Shows a finished QR image whose path is held in the companion field, and lets the user go back,
 * save it or share it, beside a native ad view. onCreate builds the binding, wires all three
 * buttons to onClick, and either loads an ad or shows the image at once. Saving runs in an IO
 * coroutine. Sharing is two-step: the first tap writes a copy into resultImagePath, and a later
 * tap opens the share chooser for that copy. onDestroy deletes the copy.
 */
package app.android.qrcreate.ui

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.LoadingAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.firebase.FirebaseKit
import app.android.qrcreate.R
import app.android.qrscanner.ads.nativead.DefaultNativeAdView
import app.android.qrscanner.common.ui.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import adunits.ResourceIds
import app.ui.loading.LoadingDialog
import receivers.ActivityHelper
import kotlin.jvm.internal.Ref
import listeners.AdLoadCallback
import app.listener.UnitCallback
import listeners.AdTimeoutCallback
import app.qrcode.pdf.QRCodeUtils
import app.qrcode.pdf.saveBitmapCoroutine as SaveBitmapCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.share.IntentActions
import app.ads.nativead.NativeAdManager as AdsUtils
import util.Preconditions
import viewbinding.CreateCodeBinding
import views.ViewFinder
import java.io.File

class QRResultActivity : BaseActivity(), View.OnClickListener {
    companion object {

        /**
         * Set by OpenResultCallback before this screen starts, and read by onCreate and by each
         * click, so it must be set before launch. As a static, it outlives the activity. If it is
         * null or blank, save and share return early.
         */
        var imagePath: String? = null
    }

    override fun onClick(v: View) {
        // Views are compared by reference with the bound buttons.
        if (v == binding.backButton) {
            finish()
        } else if (v == binding.saveButton) {
            val localPath = imagePath
            if (localPath.isNullOrBlank()) {
                return
            }
            // Without storage permission the tap only asks for it and ends, so the save needs a
            // later tap.
            if (!hasStoragePermission()) {
                requestStoragePermission()
                return
            }
            showLoadingDialog()
            // The scope is not tied to this activity. The callback hides the dialog; on success it
            // shows the saved file's path and offers the file for sharing, and a null result only
            // hides the dialog.
            CoroutineScope(Dispatchers.IO).launch { SaveBitmapCoroutine(this@QRResultActivity, true, File(localPath)) { saved ->
                dismissLoadingDialog()
                if (saved != null) {
                    showToast(saved.getAbsolutePath())
                    IntentActions.shareViaIntent(this@QRResultActivity, saved.name, Preconditions.text(byteArrayOf(), byteArrayOf()))
                }
            } }
            // Logged for each tap that passes the checks, before the save finishes and whatever
            // its outcome.
            FirebaseKit.logEvent(Preconditions.text(byteArrayOf(), byteArrayOf()))
        } else if (v == binding.shareButton) {
            val localPath2 = imagePath
            if (localPath2.isNullOrBlank()) {
                return
            }
            if (!hasStoragePermission()) {
                requestStoragePermission()
                return
            }
            // resultImagePath doubles as state. Blank means there is no shareable copy yet, so
            // this tap creates one; once it is set, the next tap shares it.
            val imagePath2 = resultImagePath
            if (imagePath2.isNullOrBlank()) {
                val loadingDialog = LoadingDialog(this)
                loadingDialog.show()
                // decodeFile returns null for an unreadable file. Once the copy step reports back,
                // the callback recycles the bitmap.
                val bitmap = BitmapFactory.decodeFile(imagePath)
                QRCodeUtils.saveBitmapIfActive(this, bitmap) { path ->
                    if (bitmap != null) {
                        try {
                            bitmap.recycle()
                        } catch (th: Throwable) {
                        }
                    }
                    // Stored even when blank, so after a failed copy the next tap tries the copy
                    // again.
                    resultImagePath = path
                    loadingDialog.dismiss()
                    if (path.isNullOrBlank()) {
                        showToastResId(R.string.data_error)
                    }
                }
            } else {
                // Skipped while the activity is finishing, so no chooser starts from a closing
                // screen.
                if (!isFinishing) {
                    val share = Intent()
                    share.setAction(Preconditions.text(byteArrayOf(), byteArrayOf()))
                    // The copy is passed as a content URI from the FileProvider authority
                    // packageName + ".fileprovider", so the file must sit in a path that this
                    // provider exposes.
                    share.putExtra(Preconditions.text(byteArrayOf(), byteArrayOf()), FileProvider.getUriForFile(this, packageName + ".fileprovider", File(imagePath2)))
                    share.setType(Preconditions.text(byteArrayOf(), byteArrayOf()))
                    startActivity(Intent.createChooser(share, Preconditions.text(byteArrayOf(), byteArrayOf())))
                    // The task is removed right after the chooser is started.
                    ActivityHelper.finishAndRemoveTask(this)
                }
            }
            FirebaseKit.logEvent(Preconditions.text(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val inflate = layoutInflater.inflate(R.layout.activity_qr_result, null as ViewGroup?, false)
        // id always holds the last view looked up. If any lookup returns null, control falls
        // through to the throw below, which then names the resource that is missing.
        var id: Int = R.id.ad_view
        val DefaultNativeAdView = ViewFinder.findChild(inflate, id) as DefaultNativeAdView?
        if (DefaultNativeAdView != null) {
            id = R.id.qr_create_title_bar_title
            val textView = ViewFinder.findChild(inflate, id) as TextView?
            if (textView != null) {
                id = R.id.qr_result_img
                val imageView = ViewFinder.findChild(inflate, id) as ImageView?
                if (imageView != null) {
                    id = R.id.qr_result_save
                    val textView2 = ViewFinder.findChild(inflate, id) as TextView?
                    if (textView2 != null) {
                        id = R.id.qr_result_share
                        val textView3 = ViewFinder.findChild(inflate, id) as TextView?
                        if (textView3 != null) {
                            id = R.id.qr_result_title_bar
                            val constraintLayout = ViewFinder.findChild(inflate, id) as ConstraintLayout?
                            if (constraintLayout != null) {
                                id = R.id.qr_result_title_bar_left
                                val imageView2 = ViewFinder.findChild(inflate, id) as ImageView?
                                if (imageView2 != null) {
                                    id = R.id.result_loading_img
                                    val imageView3 = ViewFinder.findChild(inflate, id) as ImageView?
                                    if (imageView3 != null) {
                                        // The inflated root is cast to ConstraintLayout, so a
                                        // layout with another root type throws ClassCastException
                                        // here.
                                        binding = CreateCodeBinding((inflate as ConstraintLayout), DefaultNativeAdView, textView, imageView, textView2, textView3, constraintLayout, imageView2, imageView3)
                                        setContentView(inflate)
                                        val init = ImmersionBar.with(this)
                                        init.titleBar(binding.titleBar as ConstraintLayout).statusBarDarkFont(true).statusBarColor(android.R.color.white).navigationBarDarkIcon(true).navigationBarColor(R.color.color_bg).init()
                                        val requireValue = binding.loadingImage as ImageView
                                        // Created before the first setLoading call, which starts
                                        // or stops this animator.
                                        loadingState = LoadingAnimator(requireValue, 8)
                                        (binding.backButton as ImageView).setOnClickListener(this)
                                        (binding.saveButton as TextView).setOnClickListener(this)
                                        (binding.shareButton as TextView).setOnClickListener(this)
                                        // The screen starts with the result image hidden and the
                                        // spinner shown and animating.
                                        setLoading(false)
                                        (binding.resultImage as ImageView).setImageBitmap(BitmapFactory.decodeFile(imagePath))
                                        // A stored flag, read with false as its default, picks the
                                        // path: when it is unset, a native ad loads under a
                                        // timeout; when it is set, the image is shown at once.
                                        if (!MMKV.defaultMMKV().decodeBool(Preconditions.text(byteArrayOf(), byteArrayOf()), false)) {
                                            // The timeout callback and the load callback both
                                            // receive this same BooleanRef, so a value one of them
                                            // writes is visible to the other.
                                            val ref = Ref.BooleanRef()
                                            AdsUtils.scheduleTimeout(AdTimeoutCallback(ref, this))
                                            AdsUtils.loadNativeAd(this, ResourceIds.nativeAdId, AdLoadCallback(this, ref), UnitCallback())
                                        } else {
                                            setLoading(true)
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required view is missing from the layout
        val resourceName = inflate.getResources().getResourceName(id)
        // The message is a fixed prefix followed by the resource name found through id.
        throw NullPointerException(Preconditions.text(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onDestroy() {
        (binding.adView as DefaultNativeAdView).destroyAds()
        val path = resultImagePath
        // Only the shareable copy is deleted; the file at imagePath stays. Any error during
        // deletion is ignored.
        if (path != null && !path.isBlank()) {
            try {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            } catch (th: Throwable) {
            }
        }
        super.onDestroy()
    }

    /**
     * true shows the result image (0 is View.VISIBLE), removes the spinner (8 is View.GONE) and
     * stops its animation. false hides the image with INVISIBLE (4), which keeps its layout space,
     * then shows the spinner and starts it.
     */
    fun setLoading(isLoading: Boolean) {
        // Calls made while the activity is finishing change nothing.
        if (isFinishing) {
            return
        }
        (binding.resultImage as ImageView).setVisibility(if (isLoading) 0 else 4)
        (binding.loadingImage as ImageView).setVisibility(if (isLoading) 8 else 0)
        val loadingState = this.loadingState
        if (loadingState != null) {
            if (isLoading) {
                loadingState.stop()
            } else {
                loadingState.start()
            }
        }
    }

    lateinit var binding: CreateCodeBinding

    /**
     * Path of the copy made for sharing. It stays null or blank until a share tap's copy succeeds,
     * and onDestroy deletes the file.
     */
    var resultImagePath: String? = null

    /**
     * Null until onCreate assigns it; setLoading checks for null before using it.
     */
    var loadingState: LoadingAnimator? = null
}
