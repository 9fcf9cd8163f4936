/*
 * Signs outgoing HTTP requests inside the OkHttp chain. Every request gets a bearer Authorization
 * header from the stored token. POST requests also have their JSON body parsed, and a timestamp
 * and an MD5 key are added to its values. The values are sorted and concatenated, then hashed into
 * a sign. The body is then rebuilt as JSON carrying the sign and timestamp and sent on.
 */
package com.velrator.liuliang.net

import android.content.Context
import android.util.Log
import android.support.v4.util.ArrayMap
import android.util.Pair
import com.velrator.liuliang.util.AppUtils
import com.velrator.liuliang.util.PreferenceUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset

class SignInterceptor(private var mContext: Context) : Interceptor {

    private val MD5KEY = "YOUR_MD5_KEY"

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // The token comes from preferences; with no stored token the header is sent as "bearer "
        // with nothing after it.
        val token = PreferenceUtils.get(mContext, AppUtils.tokenKey, "") as String
        requestBuilder.header("Authorization", "bearer $token")

        // Requests that are not POST receive only the header and skip signing.
        if (original.method() != "POST") return chain.proceed(requestBuilder.build())

        var json: JSONObject? = null
        val pairs = ArrayList<Pair<String, String>>()
        val mapKey = ArrayMap<String, String>()

        val body = original.body()
        if (body != null) {
            val buffer = Buffer()
            // The body is copied into a buffer so its text can be read without sending it.
            body.writeTo(buffer)
            var charset = Charset.forName("UTF-8")
            val contentType = body.contentType()
            if (contentType != null) {
                // The content type's charset is used when it names one; otherwise UTF-8 is used.
                charset = contentType.charset(charset)
            }
            val s = buffer.readString(charset)
            try {
                json = JSONObject(s)
            } catch (e: JSONException) {
                Log.e("JSON", "JsonObject err")
            }

            if (json != null) {
                val iterator = json.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    var `object`: Any? = null
                    try {
                        `object` = json.get(key)
                    } catch (e: JSONException) {
                        Log.e("JSON", "JsonObject get err")
                    }

                    // If reading a key fails, the value stays null and contributes the text "null"
                    // to the signature source.
                    pairs.add(Pair(key, `object`.toString()))
                }
            }
        }


        // With no body, or a body that is not a JSON object, the rebuilt body holds only the
        // fields written below.
        if (json == null) json = JSONObject()
        // The timestamp is in whole seconds; for example, 1700000000123 ms becomes "1700000000".
        pairs.add(Pair("timestamp", (System.currentTimeMillis() / 1000).toString()))

        pairs.add(Pair("MD5Key", MD5KEY))

        // 按字母排序
        pairs.sortWith(Comparator { o1, o2 -> o1.second.compareTo(o2.second) })

        // 签名源字符串
        val sb = StringBuilder()
        for (i in pairs.indices) {
            sb.append(pairs[i].second)
            if (i < pairs.size - 1) sb.append("")
        }

        // md5
        val sign = AppUtils.md5(sb.toString())

        // The sign is appended after hashing, so it never takes part in its own signature source.
        pairs.add(Pair("sign", sign))
        for (pair in pairs) {
            // A pair is written back if its key is in mapKey, or if it is sign or timestamp. Keys
            // parsed from the original body are already in json and keep their values.
            if (mapKey.containsKey(pair.first) || pair.first == "sign" || pair.first == "timestamp") {
                try {
                    json.put(pair.first, pair.second)
                } catch (e: JSONException) {
                    Log.e("JSON", "JsonObject put err")
                }

            }
        }

        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString())

        // post() swaps in the rebuilt JSON body while keeping the Authorization header set above.
        return chain.proceed(requestBuilder.post(requestBody).build())
    }
}
