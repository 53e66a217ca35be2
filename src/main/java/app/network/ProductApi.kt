/*
 * Retrofit interface that fetches one product's JSON by code. It returns a Call that the caller
 * must execute or enqueue.
 */
package app.network

import app.android.qrscanner.http.entity.ResponseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductApi {
    @GET("/api/v2/product/{code}.json")
    fun fetchProduct(
        @Path("code") code: String
    ): Call<ResponseEntity>
}
