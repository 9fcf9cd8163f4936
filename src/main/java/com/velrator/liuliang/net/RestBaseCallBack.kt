package com.velrator.liuliang.net

import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.ParameterizedType

/**
 * Parses an accepted reply's data into T, the subclass's type argument (the whole reply where T is
 * BaseServerResponse); a refused reply or a failed call goes to onFailure with a code and message.
 */
abstract class RestBaseCallBack<T> : Callback<BaseServerResponse> {

    abstract fun onResponse(data: T?)

    abstract fun onFailure(error: Throwable?, code: Int, msg: String)

    override fun onResponse(call: Call<BaseServerResponse>, response: Response<BaseServerResponse>) {
        val body = response.body()
        when {
            // There is no body, as with an HTTP error status, so the HTTP code and status message
            // are reported.
            body == null -> onFailure(null, response.code(), response.message())
            body.code != BaseServerResponse.SUCCESS_CODE -> onFailure(null, body.code, body.message ?: "")
            else -> {
                // T is read from the direct superclass, so the subclass must extend
                // RestBaseCallBack itself with a concrete type argument, as the anonymous objects
                // in the fragments do.
                val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
                @Suppress("UNCHECKED_CAST")
                onResponse(if (type == BaseServerResponse::class.java) body as T else gson.fromJson<T>(body.data, type))
            }
        }
    }

    override fun onFailure(call: Call<BaseServerResponse>, t: Throwable) {
        // A null exception message falls back to the exception's toString.
        onFailure(t, FAILURE_CODE, t.message ?: t.toString())
    }

    companion object {
        /** The code given to onFailure when no reply came. */
        const val FAILURE_CODE = -1
        private val gson = Gson()
    }
}
