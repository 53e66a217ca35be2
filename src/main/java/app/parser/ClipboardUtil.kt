/*
 * Copies text to the system clipboard. From API 30 on it sets a labelled plain-text clip through
 * ClipboardManager. Below API 30 it sets the text property of android.text.ClipboardManager.
 */
package app.parser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

import app.android.qrscanner.R

import util.Preconditions

/**
 * 剪贴板工具类
 */
class ClipboardUtil {

    companion object ClipboardCopier {
        fun copyToClipboard(context: Context, text: String) {
            // Both branches look up the service by a name from Preconditions.decode. The cast
            // throws if the service is null or of another type.
            if (Build.VERSION.SDK_INT >= 30) {
                val clipboard = context.applicationContext.getSystemService(
                    Preconditions.decode(byteArrayOf(), byteArrayOf())
                ) as ClipboardManager
                // The app name string is used as the clip label.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(context.getString(R.string.app_name), text)
                )
            } else
                (context.applicationContext.getSystemService(
                    Preconditions.decode(byteArrayOf(), byteArrayOf())
                ) as android.text.ClipboardManager).text = text

        }
    }
}
