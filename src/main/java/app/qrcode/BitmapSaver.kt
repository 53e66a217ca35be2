/*
 * Copies a source file into a new file named by the current time, in app storage or in the public
 * Downloads directory, then reports the result. The save coroutine builds the target path, copies
 * the bytes in 1 KB chunks, and switches to the main dispatcher only to deliver the callback. The
 * callback gets null after an IOException and the new file on success. Copies written to Downloads
 * are also passed to QRCodeUtils.scanSavedFile before the callback runs.
 */
package app.qrcode

import android.content.Context
import android.os.Environment
import Utils.StringDecoder
import app.util.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapSaver(
    private val context: Context,
    private val useDownloads: Boolean,
    private val source: File,
    private val callback: (file: File?) -> Unit
) {
    private lateinit var target: File

    suspend fun save() {
        var path =
            FileUtil.getStorageDir(context) + File.separator + System.currentTimeMillis() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (useDownloads) {
            path =
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${File.separator}${System.currentTimeMillis()}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        }
        target = File(path)

        var fileOutputStream: FileOutputStream? = null
        var fileInputStream: FileInputStream? = null
        try {
            fileOutputStream = FileOutputStream(target)
            fileInputStream = FileInputStream(source)
            val buffer = ByteArray(1024)
            var bytesRead: Int = 0
            // Reads until read returns -1 and writes only the bytes actually read, so the last
            // partial chunk is not padded.
            while (bytesRead != -1) {
                bytesRead = fileInputStream.read(buffer)
                if (bytesRead != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
            }
            fileOutputStream.flush()
        } catch (e: IOException) {
            withContext(Dispatchers.Main) {
                callback(null)
            }
            return
        } finally {
            try {
                fileInputStream?.close()
                fileOutputStream?.close()
            } catch (e: Throwable) {
                // close failures are ignored
            }
        }
        withContext(Dispatchers.Main) {
            if (useDownloads) {
                QRCodeUtils.scanSavedFile(context, target)
            }
            callback(target)
        }
    }
}
