/*
 * Records a scanned barcode in history. On the IO dispatcher it saves the capture image,
 * classifies the content, builds a HistoryInfoEntity and hands an insert lambda to
 * CodeTabsFragment's dataBus. After that block returns, it refreshes the list and reports success
 * through the callback.
 */
package app.perm

import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import app.android.qrscanner.ui.V2AppFragmentActivity
import app.android.settings.CodeTabsFragment
import app.create.viewmodel.InsertHistoryLambda
import app.util2.ResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.mlkit.vision.barcode.common.Barcode
import refresh.ListRefresher

suspend fun BatchOperatorCoroutine(
    callback: (Boolean) -> Unit,
    activity: V2AppFragmentActivity,
    list: List<Any>,
    graphicOverlay: Any,
    index: Int,
    firstFormat: String,
    firstValue: String,
    displayValue: String
) {
    withContext(Dispatchers.IO) {
            // These casts are unchecked, so the caller must pass a List of Barcode and a
            // GraphicOverlay, or a ClassCastException is thrown.
            val capturePath = activity.saveBarcodeImage(list as List<Barcode>, graphicOverlay as GraphicOverlay, index)
            // The matched content type supplies both the string resource used for the display name
            // and the integer type code stored in the entity.
            val matched = ResultHandler.DrawableResources.resolver.detectContentType(activity, firstFormat, firstValue)
            val displayName = activity.getString(matched.sResId)
            val code = matched.typeInt
            val timestamp = System.currentTimeMillis()

            // A null capture path is stored as an empty string, and the record starts as neither
            // collected nor an example.
            val entity = HistoryInfoEntity(
                0L,
                displayName,
                code,
                firstValue,
                timestamp,
                firstFormat,
                collected = false,
                example = false,
                capturePath ?: "",
                displayValue
            )

            val companion = CodeTabsFragment.Companion
            val dataBus = companion.dataBus
            val insert = InsertHistoryLambda(dataBus, activity, entity)
            dataBus.async(insert)
        }
        // This runs on the caller's context, only after the IO block has returned, meaning the
        // image is saved and the insert has been handed to dataBus.
        ListRefresher.refresh()
        // Success is always reported as true, and an exception inside the IO block propagates and
        // skips this call.
        callback(true)
}
