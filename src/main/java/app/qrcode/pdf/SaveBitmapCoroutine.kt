/*
 * Copies a file into a new file named from the current time, in either the public Downloads folder
 * or the app's external files folder, then hands the new file, or null after an I/O failure, to a
 * callback on the main thread.
 */
package app.qrcode.pdf

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import Utils.StringDecoder

suspend fun saveBitmapCoroutine(
    context: Context,
    shouldSaveOnDownloads: Boolean,
    fromFile: File,
    callback: (File?) -> Unit
) {

    val folder =
        context.getExternalFilesDir(null)?.absolutePath + File.separator + System.currentTimeMillis() + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    var fout: FileOutputStream? = null
    var fileInputStream: FileInputStream? = null

    val path = if (shouldSaveOnDownloads) {
        val downloadFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        downloadFolder + File.separator + System.currentTimeMillis() + StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    } else {
        folder
    }
    val file = File(path)
    try {
        fout = FileOutputStream(file)
        fileInputStream = FileInputStream(fromFile)

        val byteAr = ByteArray(1024)
        var read = 0
        // Each pass reads up to 1024 bytes; read returns -1 at end of stream, which ends the loop
        // without a write.
        while (read != -1) {
            read = fileInputStream.read(byteAr)
            if (read != -1) {
                fout.write(byteAr, 0, read)
            }
        }
        fout.flush()
    } catch (e: IOException) {
        // Copy failed: report it with a null file
        withContext(Dispatchers.Main) {
            callback(null)
        }
        return
    } finally {
        // Errors from closing are swallowed, so they never replace the result already reported.
        kotlin.runCatching {
            fileInputStream?.close()
            fout?.close()
        }
    }

    withContext(Dispatchers.Main) {
        // Only Downloads copies are passed to the media scanner, before the callback runs.
        if (shouldSaveOnDownloads) {
            QRCodeUtils.notifyMediaScanner(context, file)
        }
        callback(file)
    }
}
