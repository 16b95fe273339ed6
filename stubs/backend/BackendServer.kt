// Stand-in for the app's backend server (which can't be had here): the HTTP server and its start.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the app's API under `http://127.0.0.1:<port>/vx/` and its raw pages under the host root,
 * from an in-memory [store] loaded from a seed file. Start with [start]; stop with [stop].
 */
class BackendServer private constructor(val store: Store, private val http: HttpServer, private val pool: ExecutorService) {
    val router = Router()

    val port: Int get() = http.address.port

    /** The API root the app's DEVELOPMENT environment points at. */
    val apiUrl: String get() = "http://127.0.0.1:$port/vx/"

    init {
        registerRoutes(router, store)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val (route, params) = router.match(exchange.requestMethod, path)
                ?: throw ApiError(404, "not_found", "no route for ${exchange.requestMethod} $path")
            val request = Request(
                exchange.requestMethod, path, params,
                Router.parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders,
                exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            )
            synchronized(store) {
                if (route.auth) request.userId = authenticate(request)
                when (val result = route.handler(request)) {
                    null -> Reply(204, null)
                    is Reply -> result
                    is com.google.gson.JsonElement -> Router.json(200, result)
                    else -> Reply(200, result.toString())
                }
            }
        } catch (e: ApiError) {
            Router.json(e.status, jsonObjectOf("error_key" to e.key, "message" to e.message))
        } catch (e: Exception) {
            Router.json(500, jsonObjectOf("error_key" to "server_error", "message" to e.toString()))
        }
        val bytes = reply.body?.toByteArray(Charsets.UTF_8)
        if (bytes != null) exchange.responseHeaders.set("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes == null) -1 else bytes.size.toLong())
        if (bytes != null) exchange.responseBody.write(bytes)
    }

    /** The user id of a known, unexpired bearer token; 401 "unauthorized" otherwise. */
    private fun authenticate(request: Request): String {
        val header = request.header("Authorization").orEmpty()
        val token = if (header.startsWith("Bearer ", ignoreCase = true)) header.substring(7).trim() else ""
        val entry = store.get("tokens", token)
        if (entry == null || entry["expires_at"].asLong < System.currentTimeMillis()) {
            throw ApiError(401, "unauthorized", "unauthorized")
        }
        return entry["user_id"].asString
    }

    companion object {
        /** Loads [seedFile] and serves it on 127.0.0.1:[port] (0 picks a free port). */
        fun start(seedFile: File = File("stubs/seed.json"), port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
            http.executor = pool
            val server = BackendServer(Store.load(seedFile), http, pool)
            http.start()
            return server
        }
    }
}

/** Standalone: `BackendServerKt [port (3000)] [seed file (stubs/seed.json)]`, serving until killed. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 3000
    val seed = File(args.getOrNull(1) ?: "stubs/seed.json")
    val server = BackendServer.start(seed, port)
    println("Backend stand-in serving on http://127.0.0.1:${server.port}/ (API at ${server.apiUrl})")
    Thread.currentThread().join()
}
