/*
 * Reads the device's default-locale country and loads phone-number entries from a bundled JSON
 * asset. getCountryCode and isValidCode run synchronously. getPhoneNumber reads the asset on the
 * IO dispatcher and turns each array element into a QrData. It then hands the finished list to its
 * callback on the main thread.
 */
package app.util2

import android.content.Context
import app.model.QrData
import Utils.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.io.InputStreamReader
import java.util.Locale

class AppUtil {
    companion object {
        fun getCountryCode(): String {
            val countryCode = Locale.getDefault().country
            // Lowercased with the default locale, so a country of "US" comes back as "us".
            val country = countryCode.lowercase(Locale.getDefault())
            return country
        }

        fun isValidCode(countryCode: String): Boolean {
            if (countryCode.isEmpty()) return false
            // The substring match is case-sensitive, so the result depends on the code already
            // being lowercased, as getCountryCode does.
            val contains = countryCode.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ||
                    countryCode.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return contains
        }

        fun getPhoneNumber(context: Context, callback: (data: List<QrData>) -> Unit) {
            // Each call starts its own coroutine; the callback reaches Main even when reading or
            // parsing fails, possibly with an empty list.
            CoroutineScope(Dispatchers.IO).launch {
                val list = ArrayList<QrData>()
                var fileReader: InputStreamReader? = null
                try {
                    val inRead = context.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    fileReader = InputStreamReader(inRead)

                    val jsonContents = StringBuilder()
                    val buffer = CharArray(1024)
                    var read = 0
                    // Reads 1024-char chunks until read returns -1; the guard below keeps that
                    // final -1 from reaching append.
                    while (read != -1) {
                        read = fileReader.read(buffer)
                        if (read > -1) {
                            jsonContents.append(buffer, 0, read)
                        }
                    }

                    val json = JSONArray(jsonContents.toString())
                    for (i in 0 until json.length()) {
                        val jsonObject = json.getJSONObject(i)
                        // optString returns an empty string for a missing key instead of throwing,
                        // so incomplete entries still become QrData.
                        val phoneNumber = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val code = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val countryName = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        list.add(QrData(phoneNumber, code, countryName))
                    }

                } catch (e: Throwable) {
                    // on a read or parse error the entries read so far are still delivered
                } finally {
                    // Closing the reader also closes the asset stream it wraps.
                    fileReader?.close()
                }
                withContext(Dispatchers.Main) {
                    callback(list)
                }
            }
        }
    }
}
