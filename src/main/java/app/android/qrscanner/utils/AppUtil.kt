/*
 * Provides companion helpers: Base64 conversion without line wrapping or padding, random
 * letter-and-digit strings, a network-URL test that three other predicates reuse, the lowercased
 * default-locale country, phone checks against two decoded patterns, and an asset loader that
 * turns a JSON array into Token entries. getPhoneNumber reads and parses on the IO dispatcher and
 * then passes the list to its callback on the main thread from a finally block, so the callback
 * runs whether parsing succeeds or fails.
 */
package app.android.qrscanner.utils

import android.content.Context
import android.util.Base64
import android.webkit.URLUtil
import androidx.annotation.Keep
import app.cookie.Token
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import q5.PatternMatcher
import Utils.StringDecoder

class AppUtil {
    companion object {
        @JvmStatic
        @Keep
        fun decodeBase64(str: String): ByteArray =
            Base64.decode(str, Base64.NO_WRAP or Base64.NO_PADDING)

        @JvmStatic
        @Keep
        fun encodeBase64(toEncode: ByteArray): String =
            Base64.encodeToString(
                toEncode,
                Base64.NO_WRAP or Base64.NO_PADDING
            )

        @JvmStatic
        @Keep
        fun randomString(count: Int): String {
            val r = Random()
            val sb = java.lang.StringBuilder()
            repeat(count) {
                if (r.nextInt(2) % 2 == 0) {
                    val ch = if (r.nextInt(2) % 2 == 0) 'A' else 'a'
                    // A Char plus an Int is a Char, so 'a' + 3 appends 'd'.
                    sb.append(ch + r.nextInt(26))
                } else {
                    // Appending an Int adds its single decimal digit, 0 to 9.
                    sb.append(r.nextInt(10))
                }
            }
            return sb.toString()
        }

        fun isUrl(text: CharSequence): Boolean = URLUtil.isNetworkUrl(text.toString())

        /**
         * Returns the same result as isUrl for every input.
         */
        fun hasPrefix(text: CharSequence): Boolean = isUrl(text)

        fun hasProtocol(text: CharSequence): Boolean = isUrl(text)

        fun sdkEqL(text: CharSequence): Boolean = isUrl(text)

        fun getCountryCode(): String {
            // The country is lowercased with the same default locale, so "US" becomes "us".
            return Locale.getDefault().country.lowercase(Locale.getDefault())
        }

        fun isValidPhone(phone: String): Boolean {
            // Empty input returns false before any pattern is decoded.
            if (phone.isEmpty()) {
                return false
            }
            // Either pattern matching is enough.
            return PatternMatcher.matches(phone, StringDecoder.decode(byteArrayOf(), byteArrayOf())) || PatternMatcher.matches(
                phone,
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }

        fun getPhoneNumber(context: Context, callback: (List<Token>) -> Unit) {
            // Runs in a new scope on the IO dispatcher, and no Job is returned to the caller.
            CoroutineScope(Dispatchers.IO).launch {
                var countriesStringBuilder: java.lang.StringBuilder?
                val countries: MutableList<Token> = mutableListOf()
                var inputStream: InputStream? = null
                var inputStreamReader: InputStreamReader? = null
                try {
                    inputStream = context.assets.open(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    inputStreamReader = InputStreamReader(inputStream)
                    countriesStringBuilder = java.lang.StringBuilder()
                    val buffer = CharArray(1024)
                    var read = 0
                    // Reads 1024-char chunks until read returns -1; 2500 chars arrive as 1024,
                    // 1024, 452, then -1.
                    while (read != -1) {
                        read = inputStreamReader.read(buffer)
                        if (read > -1) {
                            countriesStringBuilder.append(buffer, 0, read)
                        } else {
                            break
                        }
                    }
                    val countriesString = countriesStringBuilder.toString()
                    // Malformed text makes JSONArray throw, which the catch below absorbs, leaving
                    // the list empty.
                    val json = JSONArray(countriesString)
                    for (i in 0 until json.length()) {
                        val entry = json.getJSONObject(i)
                        // optString gives an empty string for a missing key, so incomplete entries
                        // still become Tokens.
                        val countryCode = entry.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val countryName = entry.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val countryPhoneCode = entry.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val country = Token(countryCode, countryName, countryPhoneCode)
                        countries.add(country)
                    }
                } catch (e: Throwable) {
                    // Entries read before the failure are still handed to the callback.
                } finally {
                    // Closing the reader also closes the stream it wraps.
                    inputStreamReader?.close()
                    withContext(Dispatchers.Main) {
                        callback(countries)
                    }
                }
            }
        }
    }
}
