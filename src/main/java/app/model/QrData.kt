/*
 * Holds a code's raw text, format name, extra text and a flag, with data-class equality and copy.
 */
package app.model

import Utils.StringDecoder

data class QrData(
    var rawText: String,
    var format: String,
    var extra: String,
    var flagged: Boolean = false,
) {
    /**
     * Each field follows a prefix decoded at call time, and the text ends with ')'.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + rawText +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + format +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + extra +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + flagged + ")"
    }
}
