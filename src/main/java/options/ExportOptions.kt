package options

import android.graphics.Bitmap
import java.io.File

class ExportOptions : ImageOptions(0.6f, null, null) {
    var outputFile: File? = null
    var tempFile: File? = null

    /** The frames drawn under the code: the option's picture. */
    fun getFrameSource(): Iterator<Bitmap> = listOfNotNull(bitmap).iterator()
}
