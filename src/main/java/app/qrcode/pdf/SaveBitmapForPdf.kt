/*
 * Renders a list of bitmaps into a PDF file, one page per bitmap, and then passes the file to a
 * callback on the main thread. invoke builds every page in memory first and then writes the
 * document to directory/fileName. It closes the document and the stream before it switches to
 * Dispatchers.Main to run PdfSaveCallback. A non-IO failure during writing is rethrown only after
 * that callback has run.
 */
package app.qrcode.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveBitmapForPdf(
    private val bitmaps: List<Bitmap>,
    private val directory: String,
    private val fileName: String,
    private val context: Context,
    private val callback: (File) -> Unit
) {
    suspend operator fun invoke() {
        val pdfDocument = PdfDocument()
        // The page width is in PDF points: the A4 width in thousandths of an inch times 72 points
        // per inch, with integer division truncating the result.
        val desiredWidth = PrintAttributes.MediaSize.ISO_A4.widthMils * 72 / 1000 // 8.27 * 72 = 595
        // The scale comes from the first bitmap only, so the list must not be empty, and every
        // page shares this factor and size. For example, a 1190x1684 first bitmap gives a scale of
        // 0.5 and a 595x842 page.
        val scaleFactor = desiredWidth.toFloat() / bitmaps[0].width
        val desiredHeight = (bitmaps[0].height * scaleFactor).toInt()
        val matrix = Matrix()
        matrix.postScale(scaleFactor, scaleFactor)

        for ((i, bitmap) in bitmaps.withIndex()) {
            // Page numbers are the list indexes, starting at 0. Later bitmaps of other sizes are
            // scaled by the same matrix onto a page of the first bitmap's size.
            val pageInfo = PdfDocument.PageInfo.Builder(desiredWidth, desiredHeight, i).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas
            canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            pdfDocument.finishPage(page)
        }
        val file = File(directory, fileName)
        var fileOutputStream: FileOutputStream? = null
        var throwable: Throwable? = null
        // An IOException while opening or writing is dropped and the callback still runs. Any
        // other throwable is kept and rethrown at the end.
        try {
            fileOutputStream = FileOutputStream(file)
            pdfDocument.writeTo(fileOutputStream)
        } catch (e: IOException) {
            // Ignore
        } catch (t: Throwable) {
            throwable = t
        }
        // The document is closed before the stream, and both are closed even if writing failed.
        // fileOutputStream is still null if the stream could not be opened.
        pdfDocument.close()
        try {
            fileOutputStream?.close()
        } catch (e: IOException) {
            // Ignore
        }
        withContext(Dispatchers.Main) {
            PdfSaveCallback(context, file, callback).invoke()
        }
        throwable?.also { throw it }
    }

    /**
     * Passes the file first to QRCodeUtils.notifyMediaScanner and then to the caller's callback.
     */
    class PdfSaveCallback(private val context: Context, private val file: File, private val callback: (File) -> Unit) {
        operator fun invoke() {
            QRCodeUtils.notifyMediaScanner(context, file)
            callback(file)
        }
    }
}
