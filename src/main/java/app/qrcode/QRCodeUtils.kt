/*
 * Saves QR bitmaps as image files or multi-page PDFs, shares them, renders views to bitmaps and
 * loads logo bitmaps. Disk work in saveBitmap and saveBitmapsAsPdf runs in a coroutine on the IO
 * dispatcher, and callbacks are delivered on the main thread. shareBitmap builds on saveBitmap.
 * Files written to public storage are then passed to scanSavedFile. LOGO_IDS maps numeric ids to
 * drawables for loadBitmap.
 */
package app.qrcode

import receivers.ActivityHelper as ActionFinisher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import androidx.core.content.FileProvider
import android.os.Environment
import android.print.PrintAttributes
import android.view.View
import androidx.annotation.ColorInt
import app.android.qrcreate.R
import app.util.FileUtil
import Utils.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class QRCodeUtils {
    companion object {
        fun shareBitmap(activity: Activity, bitmap: Bitmap, callback: (filePath: String?) -> Unit) {
            // A finishing activity should not start a chooser, so nothing is saved and the
            // callback is never invoked.
            if (activity.isFinishing) {
                return
            }
            // The image is always written to the public Downloads folder here, because isDownload
            // is true. The caller sees the path, or null, before any share intent is built.
            saveBitmap(activity, bitmap, true) { path ->
                callback(path)
                if (path.isNullOrBlank()) {
                    return@saveBitmap
                }

                val i = Intent()
                i.action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The file is exposed through a FileProvider URI whose authority is the package
                // name plus ".fileprovider". That provider must be declared with the same
                // authority, or getUriForFile throws.
                i.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path)))
                i.type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                activity.startActivity(Intent.createChooser(i, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                ActionFinisher.finishByConfig(activity)
            }
        }

        /**
         * Returns null for a view that has not been laid out yet, since createBitmap rejects zero
         * sizes.
         */
        fun viewToBitmap(view: View, @ColorInt color: Int): Bitmap? {
            if (view.width <= 0 || view.height <= 0) {
                return null
            }
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The background is painted before the view is drawn, so transparent areas of the view
            // end up in the given color instead of staying empty.
            canvas.drawColor(color)
            view.draw(canvas)
            return bitmap
        }

        fun saveBitmap(
            context: Context,
            bitmap: Bitmap?,
            isDownload: Boolean,
            callback: (filePath: String?) -> Unit
        ) {
            if (bitmap == null) {
                callback(null)
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                // The file name is the current time in milliseconds plus a decoded suffix. Two
                // saves in the same millisecond would therefore target the same path.
                var pathname = FileUtil.getStorageDir(context) +
                        File.separator + System.currentTimeMillis() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                if (isDownload) {
                    pathname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                            File.separator + System.currentTimeMillis() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                val file = File(pathname)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                } catch (e: IOException) {
                    withContext(Dispatchers.Main) {
                        callback(null)
                    }
                    return@launch
                } finally {
                    try {
                        fos?.close()
                    } catch (ignore: Throwable) {
                    }
                }
                // The callback is switched to the main thread so that callers can touch the UI.
                // Only files saved to Downloads are passed to the media scanner.
                withContext(Dispatchers.Main) {
                    if (isDownload) {
                        scanSavedFile(context, file)
                    }
                    callback(pathname)
                }
            }
        }

        /**
         * Two scans are requested: first the external storage root with no callback, then the
         * saved file itself with MediaScanListener.INSTANCE as the listener.
         */
        fun scanSavedFile(context: Context, file: File) {
            /* scan save file */
            MediaScannerConnection.scanFile(
                context,
                arrayOf(
                    Environment.getExternalStorageDirectory().toString()
                ),
                null,
                null
            )

            MediaScannerConnection.scanFile(
                context, arrayOf(
                    file.absolutePath
                ), null, MediaScanListener.INSTANCE
            )
        }

        /**
         * The id must parse as an Int, or toInt throws. On the resource branch, id 0 means no
         * logo, and ids 1 to 10 index into LOGO_IDS. Any higher id throws an out-of-bounds
         * exception.
         */
        fun loadBitmap(context: Context, custom: String, id: String): Bitmap? {
            if (custom == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                if (id.toInt() == 0) {
                    return null
                } else {
                    val resId = LOGO_IDS[id.toInt()]
                    return BitmapFactory.decodeResource(context.resources, resId)
                }
            } else if (custom == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                // On the other branch, id is used as a file path. decodeFile returns null if that
                // path cannot be decoded.
                return BitmapFactory.decodeFile(id)
            }
            return null
        }

        fun saveBitmapsAsPdf(
            context: Context,
            bitmaps: List<Bitmap>,
            dikhac: String,
            pdfName1: String,
            callback: (file: File) -> Unit
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                val pdfDocument = PdfDocument()
                val pageSize = PrintAttributes.MediaSize.ISO_A4

                // widthMils is in thousandths of an inch, and 72 converts it to PDF points. For
                // A4, 8270 * 72 / 1000 gives 595 after integer division.
                val pageWidth = pageSize.widthMils * 72 / 1000
                // Every page is sized from the first bitmap. An empty list throws here. For
                // example, a first bitmap of 1190 by 1684 gives a ratio of 0.5 and a page height
                // of 842.
                val ratio = pageWidth.toFloat() / bitmaps[0].width
                val pageHeight = (bitmaps[0].height * ratio).toInt()

                val pdfFile = File(dikhac, pdfName1)
                var fos: FileOutputStream? = null

                val matrix = Matrix()
                matrix.postScale(ratio, ratio)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                var index = 0
                bitmaps.forEach {
                    val page =
                        pdfDocument.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, index++).create())
                    page.canvas.run {
                        drawBitmap(it, matrix, paint)
                    }
                    pdfDocument.finishPage(page)
                }

                try {
                    fos = FileOutputStream(pdfFile)
                    pdfDocument.writeTo(fos)
                } catch (e: FileNotFoundException) {
                } catch (e: IOException) {
                } finally {
                    // The document is closed in finally, so its native resources are released even
                    // when writing fails. Write errors are swallowed, and the scan and the
                    // callback still run with the target file whether or not it was written.
                    pdfDocument.close()
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                    }
                    withContext(Dispatchers.Main) {
                        scanSavedFile(context, pdfFile)
                        callback(pdfFile)
                    }
                }
            }
        }

        /**
         * Index 0 is never read by loadBitmap, because id 0 returns null before the lookup.
         */
        val LOGO_IDS = arrayOf(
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
            R.drawable.icon_logo_10
        )
    }
}
