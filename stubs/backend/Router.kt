// Stand-in for the app's backend server (which can't be had here): requests, replies and the router.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.net.URLDecoder

/** An error reply: status and a JSON body `{"error_key": key, "message": message}`. */
class ApiError(val status: Int, val key: String, override val message: String) : RuntimeException(message)

/** A reply as sent: status, body text (none for 204) and its content type. */
class Reply(val status: Int, val body: String?, val contentType: String = "application/json; charset=utf-8")

class Request(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Headers,
    val rawBody: String,
) {
    /** The signed-in user, set for routes that need a bearer token. */
    var userId: String? = null

    fun param(name: String): String = params.getValue(name)

    fun header(name: String): String? = headers.getFirst(name)

    fun intQuery(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default

    /** The body as a JSON object; an empty body reads as `{}`, a malformed one gives 400. */
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject() else try {
            JsonParser.parseString(rawBody).asJsonObject
        } catch (e: Exception) {
            throw ApiError(400, "content_parse_error", "body is not a JSON object")
        }
    }

    val user: String get() = userId ?: throw ApiError(401, "unauthorized", "unauthorized")
}

/**
 * Routes by method and path pattern; a pattern segment in braces (`{homeId}`) matches any one
 * segment and is passed as a path parameter. A handler returns a JsonElement (200), a [Reply], or
 * null (204), or throws [ApiError].
 */
class Router {
    class Route(val method: String, val segments: List<String>, val auth: Boolean, val handler: (Request) -> Any?)

    private val routes = mutableListOf<Route>()

    fun add(method: String, pattern: String, auth: Boolean = true, handler: (Request) -> Any?) {
        routes += Route(method, split(pattern), auth, handler)
    }

    /** Adds a route under the API root `vx/`. */
    fun api(method: String, pattern: String, auth: Boolean = true, handler: (Request) -> Any?) =
        add(method, "vx/$pattern", auth, handler)

    fun match(method: String, path: String): Pair<Route, Map<String, String>>? {
        val parts = split(path)
        for (route in routes) {
            if (route.method != method || route.segments.size != parts.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.indices.all { i ->
                val seg = route.segments[i]
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params[seg.substring(1, seg.length - 1)] = parts[i]
                    true
                } else seg == parts[i]
            }
            if (matches) return route to params
        }
        return null
    }

    companion object {
        fun split(path: String): List<String> =
            path.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }

        fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                val k = if (i < 0) it else it.substring(0, i)
                val v = if (i < 0) "" else it.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }

        fun json(status: Int, body: JsonElement) = Reply(status, body.toString())
    }
}
