/*
 * Routes observed values to the screen that registered this observer. The integer tag picks a
 * branch, and the target is cast to that screen's type, so a target paired with the wrong tag
 * fails with a ClassCastException on the first emission. Most branches take either a Map result or
 * an entity. A Map's meaning is read through a screen-specific helper and compared with decoded
 * keys. An entity is copied into the screen's state and then drawn. The create-result branch also
 * decides whether to show its content at once or to load a native ad guarded by a timeout.
 */
package app.callbacks

import Utils.StringDecoder
import app.firebase.AnalyticsLogger
import app.firebase.LabelTable
import android.app.Activity
import android.os.Bundle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Observer
import app.android.qrcreate.QrCodeRenderer
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.qrscanner.camera.CameraFragment as CameraXLivePreviewActivity
import app.android.qrscanner.ui.BaseCreateCodeActivity
import app.android.qrscanner.ui.CreateQRBarCodeActivity
import app.android.qrscanner.ui.GroupCodeActivity
import app.android.qrscanner.ui.V2CreateResultActivity
import app.android.qrscanner.ui.V2ScanResultActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tencent.mmkv.MMKV
import app.permission.kind.StringConstants
import kotlin.jvm.internal.Ref
import region.Region
import app.ads.nativead.NativeAdManager
import perm.AdTimeoutAction
import app.perm.NativeAdLoadedLambda
import app.perm.V2HideViewAction
import app.qrcode.QRCodeUtils
import app.android.settings.CodeTabsFragment
import theme.ThemeConfig
import usage.UsageCounter
import app.util2.ResultHandler
import app.create.viewmodel.QueryCollectedLambda

// One observer type shared by several screens; the tag selects which screen's handling runs.
class ResultObserver(
    val target: Any,
    val tag: Int,
) : Observer<Any?> {
    /**
     * Called once per emission; each branch reads the value on the spot and writes only into the
     * target, keeping no state in this observer.
     */
    override fun onChanged(value: Any?) {
        when (tag) {
            // Tag 0 forwards the raw value, null included, unchanged to a ResultCallback target.
            TAG_INTERFACE -> (target as ResultCallback).onResult(value)
            TAG_CAMERA_INIT -> {
                val activity = target as CameraXLivePreviewActivity
                // The value must be a ProcessCameraProvider; it is stored on the fragment first,
                // so the field is already set when bindCamera runs.
                val provider = value as ProcessCameraProvider
                activity.cameraProvider = provider
                activity.bindCamera(provider)
            }
            TAG_ADD_CONTENT -> {
                val activity = target as BaseCreateCodeActivity
                // A null value only shows a parse-error toast; non-null values that are not maps
                // are ignored.
                if (value == null) {
                    activity.showToastResource(R.string.parse_error)
                }
                if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val text = activity.codeManager.getStringValue(value as Map<String, Any>)
                    // When the string read from the map matches the decoded key, the long read
                    // from the same map is the result id handed to navigateToResult.
                    if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        val resultId = activity.codeManager.getLongValue(value)
                        // With no ad helper cached on the application, navigation is immediate and
                        // the method returns, skipping the boolean check below; with one,
                        // navigation runs from the ad's callback.
                        val adHelper = (activity.application as MyApplication).cache
                        if (adHelper == null) {
                            activity.navigateToResult(resultId)
                            return
                        } else {
                            adHelper.showAd(
                                activity,
                                StringConstants.keyGoto,
                                0,
                                { activity.navigateToResult(resultId) }
                            )
                        }
                    }
                    // Reached on the ad path too, because only the no-helper path returns early; a
                    // false boolean in the map shows the parse-error toast.
                    if (!activity.codeManager.getBooleanValue(value)) {
                        activity.showToastResource(R.string.parse_error)
                    }
                }
            }
            TAG_CREATE_CONTENT -> {
                val activity = target as CreateQRBarCodeActivity
                if (value is Map<*, *>) {
                    // Any map marks the result as OK, whether or not navigation follows.
                    activity.resultCode = Activity.RESULT_OK
                    @Suppress("UNCHECKED_CAST")
                    val text = activity.codeManager.getStringValue(value as Map<String, Any>)
                    if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        activity.navigateToResult(activity.codeManager.getLongValue(value))
                    }
                } else if (value is CreateInfoEntity) {
                    // The entity is stored before it is applied, so applyRecord already sees
                    // currentRecord set.
                    activity.currentRecord = value
                    activity.applyRecord(value)
                }
            }
            TAG_GROUP_SCAN -> {
                val activity = target as GroupCodeActivity
                if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val tab = CodeTabsFragment.dataBus.readString(value as Map<String, Any>)
                    val boolean = CodeTabsFragment.dataBus.readBoolean(value)
                    val text = if (boolean) R.string.delete_success else R.string.delete_failed
                    // Only a failed delete shows a toast; a successful one shows nothing.
                    if (!boolean) {
                        activity.showToastResource(text)
                    }
                    // Three tab values need no action; the fourth advances the selection.
                    when (tab) {
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {}
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                            activity.selectedPosition = activity.selectedPosition + 1
                            // When historyEntities is null the comparison is with -1, so a
                            // position that starts at zero or above never matches and the screen
                            // stays open. Otherwise the screen finishes once the position reaches
                            // the list size, e.g. a list of 3 with the position going from 2 to 3.
                            if (activity.selectedPosition == GroupCodeActivity.historyEntities?.size ?: -1) {
                                activity.finish()
                            }
                        }
                    }
                }
            }
            TAG_V2_ADD_CONTENT -> {
                val activity = target as V2CreateResultActivity
                if (value is CreateInfoEntity) {
                    activity.createInfo = value
                    val createInfo = activity.createInfo
                    // The content string picks an analytics tag. The contact string gives 3, two
                    // decoded values give 4 and 5, and anything else gives -1, which logs nothing.
                    val maxScanTag = when (createInfo?.codeContent) {
                        activity.getString(R.string.contact) -> 3
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> 4
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> 5
                        else -> -1
                    }
                    // UsageCounter.canTrice gates the event by the tag's text, e.g. tag 3 is
                    // checked as "3", before the label for that tag is logged.
                    if (maxScanTag >= 0 && UsageCounter.canTrice(maxScanTag.toString())) {
                        AnalyticsLogger.logger.logStringEvent(LabelTable.labelFor(maxScanTag))
                    }
                    if (activity.createInfo != null) {
                        // QR codes get an icon chosen from their type string, other codes one
                        // chosen from their integer type.
                        val icon = if (activity.createInfo!!.createTypeInt == DataType.QRCODE.typeInt) {
                            ResultHandler.DrawableResources.resolver.getIconForContent(
                                activity,
                                activity.createInfo!!.createType,
                            )
                        } else {
                            ResultHandler.DrawableResources.resolver.getIconForType(
                                activity,
                                activity.createInfo!!.createTypeInt,
                            )
                        }
                        activity.views.copyButton.setImageDrawable(icon)
                        activity.views.dateText.text = ResultHandler.DrawableResources.resolver.getLabelForType(
                            activity,
                            activity.createInfo!!.createType,
                            activity.createInfo!!.createTypeInt,
                        )
                        activity.views.logoView.isSelected = activity.createInfo!!.collected
                        // encodeBitmap may return null. In that case the code type and content are
                        // logged to Firebase Analytics and the method returns, so neither the
                        // styled view nor the ad and reload logic below runs.
                        val qr = ResultHandler.actions.encodeBitmap(
                            activity.createInfo!!.codeContent,
                            activity.createInfo!!.codeType,
                        )
                        activity.imageBitmap = qr
                        if (activity.imageBitmap == null) {
                            val errorData = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                activity.createInfo!!.codeType +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                activity.createInfo!!.codeContent
                            if (!errorData.isNullOrBlank()) {
                                val bundle = Bundle()
                                bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), errorData)
                                Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), bundle)
                            }
                            return
                        }
                        activity.views.shareButton.setImageBitmap(activity.imageBitmap)
                        // The two views act as faces of a flip: the one at rotationY 0 faces the
                        // user and the one at -90 is edge-on. Plain codes show shareButton's
                        // bitmap, while beautified ones show the styled view plus the bottom
                        // layout.
                        if (!activity.createInfo!!.isBeautify) {
                            activity.views.shareButton.rotationY = 0f
                            activity.views.qrCodeView.rotationY = -90f
                        } else {
                            activity.views.qrCodeView.rotationY = 0f
                            activity.views.shareButton.rotationY = -90f
                            activity.views.bottomLayout.visibility = android.view.View.VISIBLE
                            // The logo bitmap pair loaded from logoT and logoV reaches the
                            // renderer through a Region. The ThemeConfig uses index 0 with the
                            // stored foreground and background colours.
                            val pair = QRCodeUtils.loadBitmap(
                                activity,
                                activity.createInfo!!.logoT,
                                activity.createInfo!!.logoV,
                            )
                            val bitmap = QrCodeRenderer.render(
                                activity.createInfo!!.codeContent,
                                ThemeConfig().apply {
                                    selectedIndex = 0
                                    accentColor = activity.createInfo!!.fg
                                    backgroundColor = activity.createInfo!!.bg
                                },
                                Region().apply { bitmap = pair },
                            ).bitmap
                            activity.styledBitmap = bitmap
                            activity.views.qrCodeView.imageView.setImageBitmap(activity.styledBitmap)
                            // The four side labels are set after the bitmap, then their colours
                            // together with the background colour.
                            activity.views.qrCodeView.setLabels(
                                activity.createInfo!!.upT,
                                activity.createInfo!!.downT,
                                activity.createInfo!!.leftT,
                                activity.createInfo!!.rightT,
                            )
                            activity.views.qrCodeView.setMetrics(
                                activity.createInfo!!.bg,
                                activity.createInfo!!.upC,
                                activity.createInfo!!.downC,
                                activity.createInfo!!.leftC,
                                activity.createInfo!!.rightC,
                            )
                        }
                    }
                    // A stored MMKV flag, false when absent, skips the ad step and marks the
                    // content to be shown below.
                    if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                        activity.reloadOnRestart = true
                    } else {
                        // With no entity held, the label lookup falls back to the QR code type
                        // name and type int 0.
                        val type = ResultHandler.DrawableResources.resolver.getLabelForType(
                            activity,
                            activity.createInfo?.createType ?: activity.getString(DataType.QRCODE.sResId),
                            activity.createInfo?.createTypeInt ?: 0,
                        )
                        // Barcode, contact and card labels never load an ad; their content is
                        // shown by the reload step below.
                        if (type == activity.getString(DataType.BARCODE.sResId) ||
                            type == activity.getString(DataType.CONTACT.sResId) ||
                            type == activity.getString(DataType.MY_CARD.sResId)
                        ) {
                            activity.reloadOnRestart = true
                        } else if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                            activity.showContent(true)
                        } else {
                            // The BooleanRef is shared by the timeout action and the loaded
                            // callback, so both read and write the same flag. The timeout is
                            // scheduled before the ad load starts, and the banner is made visible
                            // first.
                            val timeout = Ref.BooleanRef()
                            NativeAdManager.scheduleTimeout(AdTimeoutAction(timeout, activity))
                            activity.views.adBanner.visibility = android.view.View.VISIBLE
                            NativeAdManager.loadNativeAd(
                                activity,
                                StringConstants.keyNew,
                                NativeAdLoadedLambda(activity, timeout),
                                V2HideViewAction(activity),
                            )
                        }
                    }
                    // If the flag is true, whether set just now or earlier, it is cleared and the
                    // content is shown once.
                    if (activity.reloadOnRestart) {
                        activity.reloadOnRestart = false
                        activity.showContent(true)
                    }
                } else if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val text = with(activity.getController()) { (value as Map<String, Any>).getString() }
                    if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        // On a match, only the favourite state is refreshed from the stored
                        // entity, or false when none is held.
                        activity.views.logoView.isSelected = activity.createInfo?.collected ?: false
                    }
                }
            }
            else -> {
                // Every tag other than 0 to 5 ends here.
                val activity = target as V2ScanResultActivity
                if (value is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val text = activity.viewModel.readString(value as Map<String, Any>)
                    // resultChanged is set by the first two matching keys only; the
                    // collected-state and entity branches leave it as it is.
                    if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        activity.resultChanged = true
                        val id = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // A missing or non-Long id gives -1, and only positive ids replace the
                        // history entry's id, so 0 is ignored too.
                        val newId = (value[id] as? Long) ?: -1L
                        if (newId > 0) {
                            activity.historyInfo?.id = newId
                        }
                    } else if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        activity.resultChanged = true
                        val viewModel = activity.viewModel
                        val id = activity.historyInfo?.id ?: 0L
                        // The collected state for the current id is queried asynchronously through
                        // the view model, using 0 when there is no history entry.
                        viewModel.async(QueryCollectedLambda(viewModel, activity, id))
                    } else if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        // The boolean read from the map updates the entry and the favourite button
                        // together.
                        val collection = activity.viewModel.readBoolean(value as Map<String, Any>)
                        activity.historyInfo?.collected = collection
                        activity.binding.favoriteButton.isSelected = collection
                    } else if (text == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        // A null or absent entity leaves the current history entry and tracking
                        // untouched; a non-null value of another type throws on the cast.
                        val info = value[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as HistoryInfoEntity?
                        if (info != null) {
                            activity.historyInfo = info
                            activity.trackScanResult()
                        }
                    }
                }
            }
        }
    }

    /**
     * The tags are plain ints, and each of the values 0 to 5 selects its own branch.
     */
    companion object {
        const val TAG_INTERFACE = 0
        const val TAG_CAMERA_INIT = 1
        const val TAG_ADD_CONTENT = 2
        const val TAG_CREATE_CONTENT = 3
        const val TAG_GROUP_SCAN = 4
        const val TAG_V2_ADD_CONTENT = 5
    }
}
