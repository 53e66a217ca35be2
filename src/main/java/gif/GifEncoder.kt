/*
 * Errors never leave this class as exceptions: open, addFrame and finish catch them and store the
 * message in errorMessage. Once a message is stored, nextFrame hands out no more frames, so a loop
 * that stops on null ends at the first failure. The first addFrame call also writes the file
 * header, which means the logical screen size is taken from the first frame alone. Each frame is
 * reduced to the 216-colour cube and then LZW-compressed into length-prefixed sub-blocks.
 */
package gif

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Writes an animated GIF (GIF89a, one 6x6x6 colour-cube palette, looping): open a temporary file, take the
 * frames from frameSource one by one, add the drawn frames, and finish moves the file to output.
 */
class GifEncoder {

    /**
     * nextFrame draws from this; while it is null, nextFrame returns null.
     */
    var frameSource: Iterator<Bitmap>? = null
    var output: File? = null
    var errorMessage: String? = null

    /**
     * The file that open wrote to, which finish later renames or copies to output.
     */
    private var temp: File? = null
    private var out: OutputStream? = null
    /**
     * Set once the header, the palette and the loop block have been written, so those are written
     * only before the first frame.
     */
    private var started = false

    /**
     * If the stream cannot be opened, out stays unset, so addFrame and finish do nothing and
     * finish returns false.
     */
    fun open(file: File): Boolean = try {
        out = FileOutputStream(file)
        temp = file
        true
    } catch (e: Exception) {
        errorMessage = e.message
        false
    }

    fun nextFrame(): Bitmap? {
        val source = frameSource ?: return null
        // Returns null as soon as any error has been recorded, even if the source still has
        // frames.
        return if (errorMessage == null && source.hasNext()) source.next() else null
    }

    fun addFrame(frame: Bitmap) {
        val stream = out ?: return
        try {
            val w = frame.width
            val h = frame.height
            if (!started) {
                stream.write("GIF89a".toByteArray(Charsets.US_ASCII))
                short(stream, w); short(stream, h)
                // 0xF7 under the GIF standard means a global colour table is present, 8 bits per
                // channel, and 2^(7+1)=256 entries; the two zeros that follow are the background
                // index and the aspect ratio.
                stream.write(0xF7); stream.write(0); stream.write(0)
                for (i in 0 until 256) {
                    // Entry i is the cube cell r=i/36, g=i/6%6, b=i%6, each step worth 51. For
                    // example, i=100 gives 2,4,4, which is (102,204,204). Entries 216 to 255 are
                    // filled with black.
                    val c = if (i < 216) intArrayOf(i / 36 * 51, i / 6 % 6 * 51, i % 6 * 51) else intArrayOf(0, 0, 0)
                    c.forEach { stream.write(it) }
                }
                stream.write(byteArrayOf(0x21, 0xFF.toByte(), 11))
                stream.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
                // The loop sub-block: length 3, id 1, a two-byte loop count of 0 (repeat forever),
                // then the terminator.
                stream.write(byteArrayOf(3, 1, 0, 0, 0))
                started = true
            }
            // A graphic control block with no transparency and a delay of 10 hundredths of a
            // second for every frame.
            stream.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0, 10, 0, 0, 0))
            // An image descriptor at 0,0 with this frame's own size; the final 0 means no local
            // colour table, so the global cube applies.
            stream.write(0x2C); short(stream, 0); short(stream, 0); short(stream, w); short(stream, h); stream.write(0)
            val pixels = IntArray(w * h)
            frame.getPixels(pixels, 0, w, 0, 0, w, h)
            val indices = ByteArray(pixels.size) { i ->
                val p = pixels[i]
                // Rounds each channel to the nearest of six steps: adding 25 and dividing by 51
                // maps 0–25 to 0, 26–76 to 1 and 230–255 to 5. For example, red 200 gives
                // 225/51=4, which the palette shows as 204.
                val r = ((p shr 16 and 0xFF) + 25) / 51
                val g = ((p shr 8 and 0xFF) + 25) / 51
                val b = ((p and 0xFF) + 25) / 51
                (r * 36 + g * 6 + b).toByte()
            }
            lzw(indices, stream)
        } catch (e: Exception) {
            // After this, nextFrame returns null, which ends any frame loop that relies on it.
            errorMessage = e.message
        }
    }

    /**
     * Writes the trailer byte and closes the stream. With no output set, the file stays where open
     * put it and the result is true. Otherwise a rename is tried first, and the file is copied
     * over the target only if the rename fails.
     */
    fun finish(): Boolean {
        val stream = out ?: return false
        return try {
            stream.write(0x3B)
            stream.close()
            // Cleared before the move, so a second call to finish returns false instead of writing
            // to a closed stream.
            out = null
            val target = output
            target == null || temp!!.renameTo(target) || temp!!.copyTo(target, true).exists()
        } catch (e: Exception) {
            errorMessage = e.message
            false
        }
    }

    /**
     * Writes a little-endian 16-bit value, as GIF stores every size; for example, 300 is written
     * as 0x2C, 0x01.
     */
    private fun short(stream: OutputStream, value: Int) {
        stream.write(value and 0xFF)
        stream.write(value shr 8 and 0xFF)
    }

    /**
     * Codes 0–255 stand for palette indices, 256 is clear and 257 is end, and new strings are
     * numbered from 258. dict maps a prefix code shifted left by 8 plus the next index to the
     * string's code. Codes start 9 bits wide because the minimum code size written is 8.
     */
    private fun lzw(indices: ByteArray, stream: OutputStream) {
        val block = ByteArrayOutputStream()
        val dict = HashMap<Int, Int>()
        var codeSize = 9
        var next = 258
        var bits = 0
        var count = 0
        fun emit(code: Int) {
            // Packs codes low bit first. count stays below 8 between calls and codes are at most
            // 12 bits wide, so bits never holds more than 20 bits.
            bits = bits or (code shl count)
            count += codeSize
            while (count >= 8) {
                block.write(bits and 0xFF)
                bits = bits ushr 8
                count -= 8
            }
        }
        stream.write(8)
        emit(256)
        // The first index is read without a guard, so a frame with no pixels throws here, and
        // addFrame records that as its error.
        var prefix = indices[0].toInt() and 0xFF
        for (i in 1 until indices.size) {
            val k = indices[i].toInt() and 0xFF
            val key = (prefix shl 8) or k
            val code = dict[key]
            if (code != null) {
                prefix = code
                continue
            }
            emit(prefix)
            // Once 4096 codes are in use, the 12-bit limit, no new string is added.
            if (next < 4096) {
                dict[key] = next++
                if (next > (1 shl codeSize) && codeSize < 12) codeSize++
            } else {
                // When the table is full, a clear code resets the dictionary, the next code and
                // the width, so the following strings are built again from single indices.
                emit(256)
                dict.clear()
                next = 258
                codeSize = 9
            }
            // The index that had no match starts the next string, as LZW requires.
            prefix = k
        }
        emit(prefix)
        emit(257)
        // Flushes the last partial byte; its unused high bits stay zero.
        if (count > 0) block.write(bits and 0xFF)
        val bytes = block.toByteArray()
        var p = 0
        // Splits the packed data into sub-blocks of at most 255 bytes, each preceded by its
        // length; the 0 written afterwards ends the image data.
        while (p < bytes.size) {
            val n = minOf(255, bytes.size - p)
            stream.write(n)
            stream.write(bytes, p, n)
            p += n
        }
        stream.write(0)
    }
}
