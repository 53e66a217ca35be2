/*
 * Turns a barcode into a small map of product fields and hands it to a callback on the main
 * dispatcher. lookup first reads a cached JSON response through FileUtil, and only fetches and
 * caches one through ApiClient when the cache is empty. It then copies fields into the map, with
 * fallbacks. Every return path delivers the map, including blank input and any thrown error, and
 * the map may be empty.
 */
package app.util2

import Utils.StringDecoder

import android.content.Context
import app.android.qrscanner.http.entity.ResponseEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import app.util.FileUtil

object ProductLookupCoroutine {

    private suspend fun dispatchResult(
        callback: (Map<String, String?>) -> Unit,
        payload: HashMap<String, String?>,
    ) {
        // Only the callback moves to Dispatchers.Main. lookup never switches dispatcher itself, so
        // reading and fetching run on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            callback(payload)
        }
    }

    suspend fun lookup(
        barcode: String?,
        mContext: Context,
        callback: (Map<String, String?>) -> Unit,
    ) {
        val tempHashMap = hashMapOf<String, String?>()
        if (barcode.isNullOrBlank()) {
            dispatchResult(callback, tempHashMap)
            return
        }
        var result: ResponseEntity? = null
        try {
            // A cached response is used first; otherwise it is fetched and then cached.
            val jsonRes = FileUtil.readProductJSON(mContext, barcode)
            if (!jsonRes.isNullOrBlank()) {
                result = Gson().fromJson(jsonRes, ResponseEntity::class.java)
            } else {
                // If the fetched body is not a ResponseEntity, the cast throws and the catch below
                // delivers the map still empty.
                result = ApiClient.fetchResponseBody(barcode) as ResponseEntity?
                if (result != null) {
                    val resBody = Gson().toJson(result)
                    FileUtil.writeFile(mContext, barcode, resBody)
                } else {
                    dispatchResult(callback, tempHashMap)
                    return
                }
            }
            val product = result?.product
            if (product != null) {
                val brandsKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tempHashMap[brandsKey] = product.brands
                val quantityKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // Each value is the first non-null choice, read left to right; for example, a null
                // quantity with product_quantity set stores product_quantity. The key is still
                // added when every choice is null.
                tempHashMap[quantityKey] = product.quantity ?: product.product_quantity
                val nameKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tempHashMap[nameKey] =
                    product.generic_name ?: product.product_name
                    ?: product.product_name_en
                val imageKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                tempHashMap[imageKey] =
                    product.image_small_url ?: product.image_front_small_url
                        ?: product.image_url ?: product.image_front_url
            }
        } catch (ignored: Throwable) {

        }
        dispatchResult(callback, tempHashMap)
    }
}
