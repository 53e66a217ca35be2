/*
 * Copies text to the system clipboard. On API 30 and above it uses ClipboardManager with a
 * ClipData labelled with the app name; below that it uses the older android.text.ClipboardManager
 * setText path.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import app.android.qrscanner.R

class ClipboardHelper {

    companion object Copier {
        fun copyToClipboard(context: Context, text: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The service name comes from Utils.StringDecoder, and the non-null cast throws if
                // the returned service is null or of another type.
                val clip = context.applicationContext.getSystemService(Utils.StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ClipboardManager
                val plain = ClipData.newPlainText(context.getString(R.string.app_name), text)
                clip.setPrimaryClip(plain)
            } else {
                // This branch has no label, because setText takes only the text.
                val clip = context.applicationContext.getSystemService(Utils.StringDecoder.decode(byteArrayOf(), byteArrayOf())) as android.text.ClipboardManager
                clip.setText(text)
            }
        }
    }
}
