/*
 * Declares the Retrofit calls used against the server. Each call takes a full URL through @Url and
 * returns a Call that yields a BaseServerResponse. Overloads add either query parameters or a
 * JSON-converted request body.
 */
package com.velrator.liuliang.net

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface RestService {

    @GET
    fun loadData(@Url url: String): Call<BaseServerResponse>

    @GET
    fun loadData(@Url url: String, @QueryMap args: Map<String, Any>): Call<BaseServerResponse>

    @POST
    fun postData(@Url url: String): Call<BaseServerResponse>

    @POST
    fun postData(@Url url: String, @Body body: Any): Call<BaseServerResponse>

}
