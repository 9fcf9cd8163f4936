/*
 * Tests of the network layer. One checks the headers and signed body that NetworkModule's OkHttp
 * client adds to each request. The other checks how RestBaseCallBack maps a success, an HTTP error
 * and a failed call. No network is used: an interceptor answers each request, and the callback is
 * called directly.
 */
package com.velrator.liuliang

import com.velrator.liuliang.net.BaseServerResponse
import com.velrator.liuliang.net.RestBaseCallBack
import com.velrator.liuliang.net.RestService
import com.velrator.liuliang.network.NetworkModule
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SignedRequestTest {

    @Test
    fun requestsCarryTheTokenAndPostsAreSigned() {
        val context = RuntimeEnvironment.getApplication()
        // The saved token is what the client's interceptors are expected to send.
        PreferenceUtils.save(context, AppUtils.tokenKey, "t0ken")
        val sent = ArrayList<Request>()
        // Answers in place of the network, after NetworkModule's own interceptors.
        val client = NetworkModule(context).createOkHttpClient().newBuilder().addInterceptor { chain ->
            sent += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build()
        }.build()
        val body = RequestBody.create(MediaType.parse("application/json"), """{"mobile":"13812345678"}""")
        // A JSON POST, whose body should come back with a timestamp and a sign added.
        client.newCall(Request.Builder().url("http://localhost/api/code/send").post(body).build()).execute()
        // A GET with no body, which only shows that the token header is added there too.
        client.newCall(Request.Builder().url("http://localhost/api/banner/lists").build()).execute()

        // Both requests carry the token with the "bearer " prefix.
        assertEquals(listOf("bearer t0ken", "bearer t0ken"), sent.map { it.header("Authorization") })
        val json = JSONObject(Buffer().also { sent[0].body()!!.writeTo(it) }.readUtf8())
        val timestamp = json.getString("timestamp")
        // The timestamp is in seconds and must be within 5 seconds of now.
        assertEquals(System.currentTimeMillis() / 1000.0, timestamp.toDouble(), 5.0)
        // The original field survives the rewrite of the body.
        assertEquals("13812345678", json.getString("mobile"))
        // md5 of the values, sorted, with the MD5 key among them
        assertEquals(AppUtils.md5(listOf("13812345678", timestamp, "YOUR_MD5_KEY").sorted().joinToString("")), json.getString("sign"))
    }

    @Test
    fun callBackHandsOnTheWholeReplyOrReportsFailures() {
        // The callback is typed with BaseServerResponse itself, so the whole reply must come
        // through unparsed, as the very same object.
        val reply = BaseServerResponse().apply { code = BaseServerResponse.SUCCESS_CODE }
        var received: BaseServerResponse? = null
        val failures = ArrayList<Pair<Int, String>>()
        val callBack = object : RestBaseCallBack<BaseServerResponse>() {
            override fun onResponse(data: BaseServerResponse?) {
                received = data
            }

            override fun onFailure(error: Throwable?, code: Int, msg: String) {
                failures += code to msg
            }
        }
        // A real Call exists only to fill the callback's parameter. It is never executed.
        val call = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(GsonConverterFactory.create()).build().create(RestService::class.java).loadData("ping")
        callBack.onResponse(call, retrofit2.Response.success(reply))
        assertSame(reply, received)

        // An error response has no body, so onFailure receives the HTTP code 500 and Retrofit's
        // "Response.error()" message.
        callBack.onResponse(call, retrofit2.Response.error(500, ResponseBody.create(null, "")))
        // A call failure reports FAILURE_CODE along with the exception's message.
        callBack.onFailure(call, IOException("no route"))
        assertEquals(listOf(500 to "Response.error()", RestBaseCallBack.FAILURE_CODE to "no route"), failures)
    }
}
