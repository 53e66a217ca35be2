/*
 * Turns a view into a bitmap, saves bitmaps as JPEG files away from the main thread, loads logo
 * bitmaps from bundled drawables or file paths, and opens a share chooser for saved images.
 * saveBitmap writes the file on the IO dispatcher, then switches to the main dispatcher to pass
 * the path, or null on failure, to its callback. saveBitmapIfActive uses that callback so sharing
 * starts only after a save succeeds. Shared files go to the public Downloads directory, and the
 * media scanner is told about them.
 */
package app.qrcode.pdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import android.os.Environment
import android.view.View
import app.android.qrcreate.R
import receivers.ActivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import util.Preconditions

class QRCodeUtils {
    companion object {
        /**
         * loadBitmap picks an entry here by the numeric data string. It returns null for "0"
         * before any lookup, so only indices 1 to 10 are ever decoded.
         */
        private val LOGO_ICONS = arrayOf(
            R.drawable.icon_logo_0,
            R.drawable.icon_logo_1,
            R.drawable.icon_logo_2,
            R.drawable.icon_logo_3,
            R.drawable.icon_logo_4,
            R.drawable.icon_logo_5,
            R.drawable.icon_logo_6,
            R.drawable.icon_logo_7,
            R.drawable.icon_logo_8,
            R.drawable.icon_logo_9,
            R.drawable.icon_logo_10,
        )

        /**
         * A view that has not been laid out has zero width or height, and createBitmap rejects
         * that, so null is returned instead. The background is painted first so transparent parts
         * of the view come out in that colour. For example, a 300x300 view gives a 300x300 bitmap.
         */
        fun captureView(view: View, backgroundColor: Int): Bitmap? {
            Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            if (view.width <= 0 || view.height <= 0) return null

            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap).apply {
                drawColor(backgroundColor)
            }
            view.draw(canvas)
            return bitmap
        }

        fun saveBitmap(
            context: Context,
            source: Bitmap?,
            share: Boolean,
            callback: (String?) -> Unit
        ) {
            Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            // A null source reports null at once on the caller's thread. Every other outcome is
            // reported on the main thread.
            if (source == null) {
                callback(null)
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                // The file name starts with the current time in milliseconds. Sharing moves the
                // file from the app-specific external directory to the public Downloads directory.
                var savingPath = context.getExternalFilesDir(null)?.absolutePath + File.separator + System.currentTimeMillis() + Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                if (share) {
                    savingPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + System.currentTimeMillis() + Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                }
                val file = File(savingPath)
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(file)
                    source.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) {
                        callback(null)
                    }
                    return@launch
                } finally {
                    // Errors from closing are swallowed so they cannot replace the result already
                    // decided.
                    try {
                        stream?.close()
                    } catch (e: Throwable) {
                    }
                }
                withContext(Dispatchers.Main) {
                    // Only files in the public directory are scanned, and the scan is requested
                    // before the caller gets the path.
                    if (share) {
                        notifyMediaScanner(context, file)
                    }
                    callback(savingPath)
                }
            }
        }

        /**
         * With the first type, data is a logo index: "3" decodes icon_logo_3. Text that is not a
         * number makes toInt throw, and an index above 10 is out of the array's bounds. With the
         * second type, data is read as a file path.
         */
        fun loadBitmap(context: Context, type: String, data: String): Bitmap? {
            return if (type == Preconditions.decodeString(byteArrayOf(), byteArrayOf())) {
                if (data.toInt() == 0) {
                    null
                } else {
                    val resId = LOGO_ICONS[data.toInt()];
                    BitmapFactory.decodeResource(
                        context.resources,
                        resId
                    )
                }
            } else if (type == Preconditions.decodeString(byteArrayOf(), byteArrayOf())) {
                BitmapFactory.decodeFile(data)
            } else {
                null
            }
        }

        fun notifyMediaScanner(context: Context, file: File) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(Environment.getExternalStorageDirectory().toString()),
                null,
                null
            )
            // This scan targets the saved file itself, with a completion listener that does
            // nothing.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                null
            ) { _, _ -> }
        }

        fun saveBitmapIfActive(activity: Activity, source: Bitmap?, callback: (String?)->Unit) {
            Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            // If the activity is finishing, nothing is saved and the callback is never called.
            if (activity.isFinishing) return
            saveBitmap(activity, source, true) {
                callback(it)
                if (it.isNullOrBlank()) return@saveBitmap
                val savePhotoIntent = Intent()
                savePhotoIntent.action = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                // The file is wrapped in a content URI under the authority packageName plus
                // ".fileprovider". That authority must match a FileProvider registered for the
                // app, or getUriForFile fails.
                savePhotoIntent.putExtra(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(it)))
                savePhotoIntent.type = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                activity.startActivity(
                    Intent.createChooser(
                        savePhotoIntent,
                        Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                    )
                )
                ActivityHelper.onShared(activity)
            }
        }
    }
}
