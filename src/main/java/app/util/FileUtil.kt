/*
 * Reads and writes app files. It writes string content to the app's external files directory and
 * saves bitmaps as JPEG. It reads product JSON first from assets and then from that same
 * directory. File names are a caller value plus a suffix from StringDecoder. getStorageDir chooses
 * between external and internal storage, and createTimestampedFile uses that choice to name a new
 * file after the current time. Most methods swallow errors, so failure shows only as a missing
 * file, null, false or an empty path.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import Utils.StringDecoder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileUtil {

    companion object {

        fun writeFile(context: Context, fileName: String, content: String) {
            var outputStream: FileOutputStream? = null
            val externalFilesDir = context.getExternalFilesDir(null)
            // When the external directory is unavailable, append(null) writes the text "null", so
            // the path starts with that word.
            val path = StringBuilder().append(externalFilesDir?.absolutePath).append(File.separator)
                .append(fileName).append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).toString()
            // Any file already at the path is removed before the new one is written.
            if (File(path).exists()) deleteFile(path)
            try {
                outputStream = FileOutputStream(path)
                outputStream.write(content.toByteArray(Charsets.UTF_8))
                outputStream.flush()
            } catch (e: Throwable) {
                // ignore
            } finally {
                // close runs in finally, so the stream is released whether the write succeeded or
                // threw; a failure while closing is ignored too.
                try { outputStream?.close() } catch (ex: Throwable) { /* ignore */ }
            }
        }

        fun deleteFile(filePath: String?) {
            // Null or whitespace-only paths return at once without touching the file system.
            if (filePath == null || filePath.isBlank()) return
            try {
                val file = File(filePath)
                if (!file.exists()) return
                // The Boolean returned by delete is discarded, so callers can't tell whether the
                // file was removed.
                file.delete()
            } catch (e: Throwable) { /* ignore */ }
        }

        fun getStorageDir(context: Context): String {
            return try {
                // The decoded value is compared with the current external storage state. On a
                // match, the external files directory is used, and a null directory yields an
                // empty string rather than the internal path. If anything throws, the internal
                // filesDir path is returned.
                if (StringDecoder.decode(byteArrayOf(), byteArrayOf()) == Environment.getExternalStorageState()) {
                    val dir = context.getExternalFilesDir(null)
                    if (dir != null) {
                        dir.absolutePath ?: ""
                    } else ""
                } else {
                    context.filesDir.absolutePath ?: ""
                }
            } catch (e: Throwable) {
                context.filesDir.absolutePath ?: ""
            }
        }

        suspend fun readProductJSON(context: Context, productId: String): String? {
            // Đọc từ assets trước
            var assetContent: String? = null
            var assetStream: InputStream? = null
            try {
                val assetFileName = "$productId" + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The asset root is listed, and the asset is opened only when a file of exactly
                // that name appears in the list, so a missing asset never reaches open.
                val assetList = context.assets.list("")
                if (assetList != null && assetList.isNotEmpty() && assetList.contains(assetFileName)) {
                    val inputStream = context.assets.open(assetFileName)
                    assetStream = inputStream
                    assetContent = String(inputStream.readBytes(), Charsets.UTF_8)
                }
            } catch (e: Throwable) {
                // ignore
            } finally {
                try { assetStream?.close() } catch (e: Throwable) { /* ignore */ }
            }
            // Blank asset content counts as absent, so an empty asset falls through to the
            // external file.
            if (assetContent != null && !assetContent.isBlank()) return assetContent

            // Nếu assets không có, đọc từ thư mục lưu trữ ngoài
            val externalFilesDir = context.getExternalFilesDir(null)
            // The path is built the same way as in writeFile: external directory, separator,
            // product id and decoded suffix.
            val jsonFilePath = StringBuilder()
                .append(externalFilesDir?.absolutePath).append(File.separator)
                .append(productId)
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .toString()
            val jsonFile = File(jsonFilePath)
            if (jsonFile.exists()) {
                var inputStream: FileInputStream? = null
                try {
                    inputStream = FileInputStream(jsonFile)
                    // Returning inside try still runs finally, so the stream is closed. Read
                    // failures fall through to the null return below.
                    return String(inputStream.readBytes(), Charsets.UTF_8)
                } catch (e: Throwable) {
                    // ignore
                } finally {
                    try { inputStream?.close() } catch (ex: Throwable) { /* ignore */ }
                }
            }
            return null
        }

        fun saveBitmapToFile(bitmap: Bitmap, file: File): Boolean {
            // 100 is the highest JPEG quality setting.
            val quality = 100
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file)
                // Success is judged only by exceptions; the Boolean returned by compress is not
                // used.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
                output.flush()
            } catch (e: Throwable) {
                // If opening, compressing or flushing throws, the stream is closed and false is
                // returned.
                try {
                    output?.close()
                } catch (ex: Throwable) {
                    // ignore
                }
                return false
            }
            // An IOException while closing reports false, while any other Throwable from close is
            // ignored and still yields true.
            try {
                output?.close()
            } catch (e: IOException) {
                return false
            } catch (e: Throwable) {
                // ignore
            }
            return true
        }

        fun createTimestampedFile(context: Context): File {
            val storageDir = getStorageDir(context)
            // The name is milliseconds since the epoch, so two calls within the same millisecond
            // get the same file name.
            val timestamp = System.currentTimeMillis().toString()
            val fileName = "$timestamp${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            return File(storageDir, fileName)
        }
    }
}
