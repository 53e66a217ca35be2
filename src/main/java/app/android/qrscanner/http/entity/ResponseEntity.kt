/*
 * Wraps a product lookup result: a code, the nested ProductEntity, a numeric status that defaults
 * to 0, and its verbose text.
 */
package app.android.qrscanner.http.entity

import androidx.annotation.Keep
import Utils.StringDecoder

@Keep
data class ResponseEntity(
    var code: String? = null,
    var product: ProductEntity? = null,
    var status: Int = 0,
    var status_verbose: String? = null
) {
    override fun toString(): String {
        // Appending product calls ProductEntity.toString, which nests its text here, and status is
        // written as a decimal number.
        return StringBuilder()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(code)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(product)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(status)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(status_verbose)
            .append(')')
            .toString()
    }
}
