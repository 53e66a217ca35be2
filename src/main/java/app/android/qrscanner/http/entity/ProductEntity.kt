/*
 * Holds one product record: names, quantities, brand, category, country and image URLs, each a
 * mutable nullable string that defaults to null. Missing values therefore stay null.
 * ResponseEntity embeds this class as its product, and toString renders every field in declaration
 * order.
 */
package app.android.qrscanner.http.entity

import androidx.annotation.Keep
import Utils.StringDecoder

@Keep
data class ProductEntity(
    var generic_name: String? = null,
    var product_name: String? = null,
    var product_name_en: String? = null,
    var quantity: String? = null,
    var product_quantity: String? = null,
    var brands: String? = null,
    var categories: String? = null,
    var countries: String? = null,
    var image_front_url: String? = null,
    var image_front_small_url: String? = null,
    var image_url: String? = null,
    var image_small_url: String? = null
) {
    override fun toString(): String {
        // Each field is appended after its own segment from StringDecoder.decode, in declaration
        // order. A null field appears as the text null, and a closing parenthesis ends the string.
        return StringBuilder()
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(generic_name)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(product_name)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(product_name_en)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(quantity)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(product_quantity)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(brands)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(categories)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(countries)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(image_front_url)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(image_front_small_url)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(image_url)
            .append(StringDecoder.decode(byteArrayOf(), byteArrayOf())).append(image_small_url)
            .append(')')
            .toString()
    }
}
