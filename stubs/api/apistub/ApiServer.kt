// Stand-in for the backend API that UrlConfig names, which can't be reached from here: the JDK's
// HTTP server on a loopback port answers the five endpoints as RestService sends them (POST JSON,
// signed by SignInterceptor) from the banners and products in stubs/api/data.json, and serves the
// images of stubs/api/img.
package apistub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object ApiServer {

    /** The setting that UrlConfig takes its base address from. */
    const val BASE_URL_PROPERTY = "api.base.url"
    private const val PAGE_SIZE = 10

    private val gson = Gson()
    private val data = gson.fromJson(File("stubs/api/data.json").readText(), JsonObject::class.java)
    private val random = SecureRandom()

    /** The SMS codes sent and not yet used, by mobile, as the phones receive them. */
    val codes = ConcurrentHashMap<String, String>()

    /** Starts the server, once for this JVM, and points UrlConfig's setting at it. */
    @Synchronized
    fun start() {
        if (System.getProperty(BASE_URL_PROPERTY) != null) return
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val root = "http://127.0.0.1:${server.address.port}"
        server.createContext("/api/") { exchange ->
            val request = gson.fromJson(InputStreamReader(exchange.requestBody, Charsets.UTF_8), JsonObject::class.java) ?: JsonObject()
            val reply = if (request.has("sign") && request.has("timestamp")) {
                answer(exchange.requestURI.path.removePrefix("/api/"), request, root)
            } else {
                reply(401, "unsigned request", null)
            }
            send(exchange, 200, gson.toJson(reply).toByteArray(), "application/json;charset=UTF-8")
        }
        server.createContext("/img/") { exchange ->
            val file = File("stubs/api", exchange.requestURI.path)
            if (file.isFile) send(exchange, 200, file.readBytes(), "image/png") else send(exchange, 404, ByteArray(0), "text/plain")
        }
        server.start()
        System.setProperty(BASE_URL_PROPERTY, "$root/api/")
    }

    private fun answer(endpoint: String, request: JsonObject, root: String): JsonObject = when (endpoint) {
        "code/send" -> {
            val mobile = request.text("mobile")
            val code = String.format("%06d", random.nextInt(1000000))
            codes[mobile] = code
            println("SMS to $mobile: your verification code is $code")
            reply(200, "code sent", null)
        }
        "user/login" -> {
            val mobile = request.text("mobile")
            if (codes.remove(mobile, request.text("code"))) {
                val user = JsonObject().apply { addProperty("mobile", mobile) }
                reply(200, "success", JsonObject().apply { addProperty("token", UUID.randomUUID().toString()); add("user", user) })
            } else {
                reply(400, "wrong verification code", null)
            }
        }
        "banner/lists" -> reply(200, "success", JsonArray().apply {
            items("banners", root).filter { it["status"].asInt == request.number("status") }.forEach(::add)
        })
        "banner/recommend" -> page(items("products", root).filter { it["is_recommend"].asInt == request.number("is_recommend") }, request)
        "product/lists" -> page(items("products", root).filter { it["product_type"].asInt == request.number("product_type") }, request)
        else -> reply(404, "no such endpoint: $endpoint", null)
    }

    /** The data file's items, their image paths made into this server's urls. */
    private fun items(name: String, root: String) = data.getAsJsonArray(name).map { item ->
        item.asJsonObject.deepCopy().apply { listOf("photo", "logo").filter(::has).forEach { addProperty(it, root + get(it).asString) } }
    }

    /** One page of items, the first page being 0. */
    private fun page(items: List<JsonObject>, request: JsonObject) = reply(200, "success", JsonObject().apply {
        add("data", JsonArray().apply { items.drop(request.number("page") * PAGE_SIZE).take(PAGE_SIZE).forEach(::add) })
    })

    private fun reply(code: Int, message: String, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", data)
    }

    private fun JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun JsonObject.number(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asInt ?: 0

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
