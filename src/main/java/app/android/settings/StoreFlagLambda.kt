/*
 * Boolean callback that, when the fragment passes isEnabled, stores the Boolean in the default
 * MMKV instance. It then opens V2CreateResultActivity with resultId as an extra, through the
 * fragment's pickerLauncher when one exists, or otherwise through the activity's
 * startActivityForResult.
 */
package app.android.settings

import android.content.Intent
import app.android.qrscanner.ui.V2CreateResultActivity
import com.tencent.mmkv.MMKV
import Utils.StringDecoder

class StoreFlagLambda(private val fragment: CreateViewPagerFragment, private val resultId: Long) : (Boolean) -> Unit {
    override fun invoke(itemId: Boolean) {
        // When this check fails, the flag is not stored and the screen is not opened.
        if (!fragment.isEnabled(fragment.context)) {
            return
        }
        MMKV.defaultMMKV().encode(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            itemId
        )
        val intent = Intent()
        intent.putExtra(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultId
        )
        val launcher = fragment.pickerLauncher
        if (launcher != null) {
            intent.setClass(fragment.context!!, V2CreateResultActivity::class.java)
            launcher.launch(intent)
        } else {
            intent.setClass(fragment.context!!, V2CreateResultActivity::class.java)
            // Uses the same request code, 220126, as CreateCodeMenuFragment's launches.
            fragment.activity!!.startActivityForResult(
                intent,
                220126
            )
        }
    }
}
