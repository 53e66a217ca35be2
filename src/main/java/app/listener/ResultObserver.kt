/*
 * A lifecycle Observer that turns each created-code entity into what the result screen shows. The
 * entity is stored on the activity, and a one-time analytics event may be logged for some types.
 * The value is encoded with ZXing into a plain bitmap for the back image. Partitioned entities are
 * also drawn as a styled QR on the front view. The observer then either loads a native ad or marks
 * the result ready, which drives updateViewVisibility. A Map result only re-syncs the share icon.
 */
package app.listener

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import adunits.ResourceIds
import app.ads.nativead.NativeAdManager as AdsUtils
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.common.widget.hightlight.HighLightLayout
import app.android.qrscanner.data.ParamsDataManager
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.ui.CreateResultActivity
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.qrcode.pdf.QRCodeUtils
import app.settings.model.OverlayStyle
import Utils.StringDecoder
import app.type.ResultTypes
import q5.StringUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.tencent.mmkv.MMKV
import java.util.Hashtable
import kotlin.jvm.internal.Ref
import background.BackgroundSpec
import render.QrRenderer

class ResultObserver(
        val activity: CreateResultActivity
) : Observer<Any>, HighLightLayout.Listener {

    override fun onChanged(result: Any) {
        var defaultBitmap: Bitmap? = null
        // The entity is stored first; the let block and the ad check below read it back from
        // activity.resultData rather than from result.
        if (result is Cookie) {
            activity.resultData = result
            // sIndex picks an event key: 3 for the PDF type string, 4 and 5 for two other decoded
            // values, and -1 for anything else, which logs nothing.
            val sIndex = when (result.value) {
                activity.getString(R.string.pdf_type) -> 3
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> 4
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> 5
                else -> -1
            }
            // The event is sent only when ParamsDataManager.addEntry returns true for this index,
            // so whether it is logged depends on that manager's bookkeeping.
            if (sIndex >= 0 && ParamsDataManager.addEntry(sIndex.toString())) {
                FirebaseKit.logEvent(sIndex.toString())
            }
            // Header views: the icon and title come from the entity name, and the share image's
            // selected state mirrors the secure flag.
            activity.resultData?.let { resultData ->
                val icon = ResultTypes.IconResolver.resolveIcon(activity, resultData.name)
                activity.binding.closeImage.setImageDrawable(icon)
                activity.binding.resultText.text = resultData.name
                activity.binding.shareImage.isSelected = resultData.secure

                val text = resultData.value
                val barcodeFormat = resultData.domain
                // Any throwable while encoding is caught and leaves defaultBitmap null, for
                // example when domain is not a BarcodeFormat name and valueOf throws
                // IllegalArgumentException.
                try {
                    // An empty value or empty format name skips encoding, so defaultBitmap stays
                    // null and the failure branch below runs.
                    if (text.isNotEmpty() && barcodeFormat.isNotEmpty()) {
                        val hints = Hashtable<EncodeHintType, Any?>()
                        // Hints set the character set from a decoded string, error correction
                        // level H and a quiet-zone margin of 0.
                        hints[EncodeHintType.CHARACTER_SET] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        hints[EncodeHintType.ERROR_CORRECTION] = (ErrorCorrectionLevel.H)
                        hints[EncodeHintType.MARGIN] = 0
                        val format = BarcodeFormat.valueOf(barcodeFormat)
                        // One-dimensional barcodes are drawn at half height
                        val height =
                                when (format) {
                                    BarcodeFormat.EAN_13 -> 250
                                    BarcodeFormat.EAN_8 -> 250
                                    BarcodeFormat.CODE_39 -> 250
                                    BarcodeFormat.CODE_93 -> 250
                                    BarcodeFormat.CODE_128 -> 250
                                    BarcodeFormat.UPC_A -> 250
                                    BarcodeFormat.UPC_E -> 250
                                    else -> 500
                                }
                        // The requested width is always 500, but the bitmap uses the matrix's own
                        // width and height, so any size the writer returns is copied whole.
                        val bitMatrix = MultiFormatWriter().encode(text, format, 500, height, hints)
                        val width = bitMatrix.width
                        val height1 = bitMatrix.height
                        val pixels = IntArray(width * height1)
                        // Row-major fill: pixel (x, y) goes to index y*width + x, black for set
                        // modules and white otherwise; a 500x250 matrix gives 125000 entries.
                        for (y in 0 until height1) {
                            val offset = y * width
                            for (x in 0 until width) {
                                pixels[offset + x] =
                                        if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                            }
                        }
                        defaultBitmap =
                                Bitmap.createBitmap(width, height1, Bitmap.Config.ARGB_8888)
                        defaultBitmap!!.setPixels(pixels, 0, width, 0, 0, width, height1)
                    }
                } catch (e: Throwable) {
                    defaultBitmap = null
                }
                // This is assigned even when null, so a failed encode also clears the activity's
                // earlier bitmap.
                activity.defaultBitmap = defaultBitmap
                // When encoding fails, an analytics event carries the domain and value joined with
                // decoded strings. The method then returns early, so the ad and visibility steps
                // below are skipped for this entity. A blank message returns without logging.
                if (defaultBitmap == null) {
                    val bundle = Bundle()
                    val errorString = StringDecoder.decode(byteArrayOf(), byteArrayOf())+
                            resultData.domain+
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())+
                            resultData.value
                    if (StringUtils.isBlankText(errorString)) {
                        return
                    }
                    bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorString)
                    Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), bundle)
                    return
                }
                activity.binding.backImage.setImageBitmap(defaultBitmap)
                // partitioned chooses the starting face: the view at -90 degrees is edge-on and
                // unseen, ready for a flip. When false, the plain bitmap faces the viewer; when
                // true, the styled QR does and the bottom layout is shown.
                if (!resultData.partitioned) {
                    activity.binding.backImage.rotationY = 0f
                    activity.binding.qrCodeView.rotationY = -90f
                } else {
                    activity.binding.qrCodeView.rotationY = 0f
                    activity.binding.backImage.rotationY = -90f
                    activity.binding.bottomLayout.visibility = View.VISIBLE
                    // priority and sameSite become the spec's primary and secondary sizes. path
                    // and comment locate the background bitmap, and QrRenderer draws the text with
                    // both.
                    val margin = resultData.priority
                    val cornerRadius = resultData.sameSite
                    val path = resultData.path
                    val comment = resultData.comment
                    val background = QRCodeUtils.loadBitmap(activity, path, comment)
                    val spec = BackgroundSpec().apply {
                        mode = 0
                        primarySize = margin
                        secondarySize = cornerRadius
                    }
                    val overlay = OverlayStyle().apply {
                        this@apply.background = background
                    }
                    val rendered = QrRenderer.instance.render(text, spec, overlay)
                    val bitmap = rendered.bitmap
                    // The styled result is kept as editedBitmap, while defaultBitmap keeps the
                    // plain encoding.
                    activity.editedBitmap = bitmap
                    activity.binding.qrCodeView.imageView.setImageBitmap(bitmap)
                    // sameSite is passed again here as the first metric, the same value used for
                    // secondarySize.
                    activity.binding.qrCodeView.setLabels(
                            resultData.tag, resultData.label, resultData.extra, resultData.origin
                    )
                    activity.binding.qrCodeView.setMetrics(
                            cornerRadius, resultData.maxAge, resultData.version, resultData.ttl,
                            resultData.rank
                    )
                }
            }
            // When the MMKV flag under the decoded key is false or missing (default false), an ad
            // may load; when true, the result is marked ready at once.
            if (!MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                val name = activity.resultData?.name
                // Barcode, contact and my-card results load no ad: the ad view is hidden and the
                // result is marked ready.
                if (name == activity.getString(DataType.BARCODE.sResId) ||
                        name == activity.getString(DataType.CONTACT.sResId) ||
                        name == activity.getString(DataType.MY_CARD.sResId))
                {
                    activity.resultReady = true
                    activity.binding.adView.visibility = View.GONE
                } else {
                    // One mutable flag is shared by the timeout action and the load callback, so
                    // both see the same state. resultReady is not set on this path, so showing the
                    // views is left to those callbacks.
                    val shownNativeAd = Ref.BooleanRef()
                    AdsUtils.scheduleTimeout(CreateResultShownAction(shownNativeAd, activity))
                    AdsUtils.loadNativeAd(
                            activity,
                            ResourceIds.nativeAdId,
                            AdLoadedCallback(activity, shownNativeAd),
                            UnitCallback()
                    )
                }
            } else {
                activity.resultReady = true
            }
            // The flag is consumed: it is reset to false before updateViewVisibility(true), so
            // each ready signal updates the views once.
            if (activity.resultReady) {
                activity.resultReady = false
                activity.updateViewVisibility(true)
            }
        } else if (result is Map<*, *>) {
            val checkType = result[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
            if (checkType == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                activity.binding.shareImage.isSelected = activity.resultData?.secure ?: false
            }
        }
    }
}
