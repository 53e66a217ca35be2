/*
 * Puts a finished code bitmap into the edit activity's preview image view.
 */
package app.android.qrcreate.ui

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.createCodeBitmapLambda(activity: QREditActivity, bitmap: Bitmap) {
    activity.binding.qrPreviewView.img.setImageBitmap(bitmap)
}
