package app.network

import app.http.ClientConfig
import Utils.StringDecoder
import java.util.concurrent.TimeUnit
import okhttp3.internal.Util
import retrofit2.Retrofit

object ApiClient {

    val encodedValue: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    var retrofit: Retrofit? = null
    val clientConfig: ClientConfig

    init {
        val builder = ClientConfig.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout = Util.checkDuration("timeout", 15L, unit)
        builder.readTimeout = Util.checkDuration("timeout", 15L, unit)
        builder.writeTimeout = Util.checkDuration("timeout", 15L, unit)
        builder.callTimeout = Util.checkDuration("timeout", 15L, unit)
        clientConfig = ClientConfig(builder)
    }
}
