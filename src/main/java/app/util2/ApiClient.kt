/*
 * Fetches a ResponseEntity for an endpoint through the ProductApi Retrofit service on the calling
 * thread. It returns the body when the response is successful, and null on an unsuccessful status
 * or on any thrown error.
 */
package app.util2

import app.android.qrscanner.http.entity.ResponseEntity
import app.network.ProductApi
import app.network.ApiClient as RetrofitProvider
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    companion object Caller {

        fun fetchResponseBody(endpoint: String): Any? {
            return try {
                // Reuses the Retrofit instance cached on RetrofitProvider; when that is null,
                // builds one from its clientConfig and encodedValue with a Gson converter and
                // stores it back, so later calls skip the build.
                val client = RetrofitProvider.retrofit
                    ?: Retrofit.Builder()
                        .client(RetrofitProvider.clientConfig)
                        .baseUrl(RetrofitProvider.encodedValue)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .also { RetrofitProvider.retrofit = it }

                val service = client.create(ProductApi::class.java)
                // execute() is synchronous, so this call blocks until the response arrives or an
                // exception is thrown.
                val resp: Response<ResponseEntity> = service.fetchProduct(endpoint).execute()
                if (resp.isSuccessful) resp.body() else null
            } catch (ignored: Throwable) {
                null
            }
        }
    }
}
