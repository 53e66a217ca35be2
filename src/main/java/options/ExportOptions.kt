package options

import java.io.File

class ExportOptions : ImageOptions(0.6f, null, null) {
    var outputFile: File? = null
    var tempFile: File? = null
}
