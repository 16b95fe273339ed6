// Stand-in for the app's backend server (which can't be had here): the in-memory store behind it.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Collections of JSON objects keyed by id, plus the server's settings. Every top-level array of the
 * seed file is a collection; the other seed fields are `client`, `app_status` and
 * `access_token_lifetime`. Tokens live in the collection "tokens" (keyed by access_token, with
 * refresh_token, user_id and expires_at in epoch milliseconds), password reset requests in
 * "password_resets". Methods lock the store, so a test may change it while the server runs.
 */
class Store(seed: JsonObject) {
    /** The field that holds each collection's id; "id" for collections not named here. */
    val idKeys = mutableMapOf(
        "users" to "user_id",
        "homes" to "home_id",
        "members" to "member_id",
        "tokens" to "access_token",
        "devices" to "device_id",
    )
    val collections = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()
    var clientId: String = seed.getAsJsonObject("client")["client_id"].asString
    var clientSecret: String = seed.getAsJsonObject("client")["client_secret"].asString
    /** What app_status answers; "unavailable" makes it fail with 503. */
    var appStatus: String = seed["app_status"]?.asString ?: "active"
    var accessTokenLifetime: Long = seed["access_token_lifetime"]?.asLong ?: 3600
    val csrfTokens = mutableSetOf<String>()

    init {
        for ((name, value) in seed.entrySet()) {
            if (value.isJsonArray) value.asJsonArray.forEach { create(name, it.asJsonObject) }
        }
    }

    fun idKey(collection: String) = idKeys[collection] ?: "id"

    @Synchronized
    fun collection(name: String): LinkedHashMap<String, JsonObject> = collections.getOrPut(name) { LinkedHashMap() }

    @Synchronized
    fun all(name: String): List<JsonObject> = collection(name).values.toList()

    @Synchronized
    fun get(name: String, id: String): JsonObject? = collection(name)[id]

    /** Stores a copy of [obj], giving it a new id when it has none, and returns the stored object. */
    @Synchronized
    fun create(name: String, obj: JsonObject): JsonObject {
        val stored = obj.deepCopy()
        val key = idKey(name)
        if (!stored.has(key) || stored[key].isJsonNull) stored.addProperty(key, newId())
        collection(name)[stored[key].asString] = stored
        return stored
    }

    /** Merges [fields] into the stored object (the id stays); null when there is no such object. */
    @Synchronized
    fun update(name: String, id: String, fields: JsonObject): JsonObject? {
        val stored = collection(name)[id] ?: return null
        for ((k, v) in fields.entrySet()) if (k != idKey(name)) stored.add(k, v.deepCopy())
        return stored
    }

    @Synchronized
    fun delete(name: String, id: String): JsonObject? = collection(name).remove(id)

    @Synchronized
    fun find(name: String, predicate: (JsonObject) -> Boolean): List<JsonObject> = all(name).filter(predicate)

    // Helpers for tests and handlers.

    fun userByEmail(email: String?): JsonObject? =
        find("users") { it.str("email")?.equals(email, ignoreCase = true) == true }.firstOrNull()

    fun membership(organizationId: String, userId: String): JsonObject? =
        find("members") { it.str("organization_id") == organizationId && it.str("user_id") == userId }.firstOrNull()

    /** Makes every access token of the user expired, so its next call gets 401. */
    @Synchronized
    fun expireTokens(userId: String) =
        find("tokens") { it.str("user_id") == userId }.forEach { it.addProperty("expires_at", 0) }

    companion object {
        /** Loads [file] and adds the collections of each `*.json` in the folder `seed/` beside it. */
        fun load(file: File): Store {
            val seed = JsonParser.parseString(file.readText()).asJsonObject
            File(file.absoluteFile.parentFile, "seed").listFiles { f -> f.name.endsWith(".json") }.orEmpty().sorted().forEach { part ->
                for ((name, value) in JsonParser.parseString(part.readText()).asJsonObject.entrySet()) {
                    if (value.isJsonArray) seed.getAsJsonArray(name)?.addAll(value.asJsonArray) ?: seed.add(name, value)
                }
            }
            return Store(seed)
        }

        fun newId(): String = UUID.randomUUID().toString().replace("-", "")

        /** Now, in the app's date format, e.g. 2024-05-01T10:00:00.000+0000. */
        fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
    }
}

/** The string value of a field, or null when it is missing, null or not a primitive. */
fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

/** A JSON object of the pairs; null values are left out, as Gson leaves them out. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) when (v) {
        null -> {}
        is JsonElement -> add(k, v)
        is String -> addProperty(k, v)
        is Number -> addProperty(k, v)
        is Boolean -> addProperty(k, v)
        else -> addProperty(k, v.toString())
    }
}
