/*
 * Holds shared network setup: one OkHttp client, built when the object initializes, with 15-second
 * connect, read, write and call timeouts. It also has a Retrofit field that starts null.
 */
package app.network

import Utils.StringDecoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiClient {

    val encodedValue: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    var retrofit: Retrofit? = null
    val clientConfig: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(15L, unit)
        builder.readTimeout(15L, unit)
        builder.writeTimeout(15L, unit)
        // The call timeout caps the whole request, redirects and retries included, at 15 seconds.
        builder.callTimeout(15L, unit)
        clientConfig = builder.build()
    }
}
