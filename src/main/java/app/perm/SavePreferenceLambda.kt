/*
 * Saves a boolean under a decoded key in the default MMKV store, then finishes the scan-result
 * activity with its result.
 */
package app.perm

import app.android.qrscanner.ui.V2ScanResultActivity
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Lambda
import Utils.StringDecoder as __StringDecoder

class SavePreferenceLambda(private val activity: V2ScanResultActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(flag: Boolean) {
        // The write happens before finishWithResult, so the value is stored before the activity
        // closes.
        MMKV.defaultMMKV()
                .encode(__StringDecoder.decode(byteArrayOf(), byteArrayOf()), flag)
        activity.finishWithResult()
    }
}
