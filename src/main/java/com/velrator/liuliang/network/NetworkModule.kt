/*
 * Builds the networking stack in dependency order. createGson and createOkHttpClient feed
 * createRetrofit, whose result feeds createRestService. The context is passed to SignInterceptor
 * so every request is signed.
 */
package com.velrator.liuliang.network

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velrator.liuliang.net.RestService
import com.velrator.liuliang.net.SignInterceptor
import com.zjzjtech.zhjf.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule(private var context: Context) {
    fun createGson(): Gson = GsonBuilder()
            .setLenient()
            .create()

    fun createOkHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {
        // request and response bodies are only logged in debug builds
        if (BuildConfig.DEBUG) {
            addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        // Application interceptors run in the order they are added. The debug logger therefore
        // sees each request before SignInterceptor adds the header and signature.
        addInterceptor(SignInterceptor(context))
    }.build()

    fun createRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
            .baseUrl("http://service.example")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

    fun createRestService(retrofit: Retrofit): RestService = retrofit.create(RestService::class.java)
}
