/*
 * Image source with ratio 0.6 and no crop or bitmap, plus optional temporary and output files.
 */
package app.image

import java.io.File

class FileImage : ImageSource(0.6f, null, null) {

    var tempFile: File? = null
    var outputFile: File? = null
}
