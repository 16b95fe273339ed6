// Stand-in for the app's backend server (which can't be had here): the devices' endpoints (read,
// list, update, delete, sensor time series computed from the readings it holds).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.OffsetDateTime

/** Fields of a device that PUT devices/{id} may change. */
private val UPDATABLE_DEVICE_FIELDS = setOf(
    "description", "room_type", "configuration", "nightlight_mode", "nightlight_start_at", "nightlight_end_at",
    "report_interval", "listening_mode", "glassbreak_config", "alarm_recognition", "reactions", "quiet_hours",
    "placed_outdoors",
)

/** The values a reaction's threshold may take, by the start of its type (°C, %, dB). */
private val REACTION_RANGES = mapOf(
    "home:temperature" to -10.0..40.0,
    "home:humidity" to 0.0..100.0,
    "home:sound" to 30.0..120.0,
)

private val NIGHTLIGHT_TIME = Regex("([01][0-9]|2[0-3]):[0-5][0-9]")

/** Sensor series a device reports, by the path segment of devices/{id}/{sensorType}. */
private val SENSOR_TYPES = setOf("temperature", "humidity", "sound", "motion", "air_quality", "occupancy", "pressure")

internal fun devicesRoutes(router: Router, store: Store) {
    /** The organization a device belongs to, through its home. */
    fun organizationOf(device: JsonObject): String =
        device.str("home")?.let { store.get("homes", it) }?.str("organization_id") ?: throw notFound("device")

    /** The device and the user's role in its organization (404 unknown device, 403 non-member). */
    fun device(req: Request): Pair<JsonObject, String> {
        val device = store.get("devices", req.param("deviceId")) ?: throw notFound("device")
        return device to memberRole(store, organizationOf(device), req.user)
    }

    // The organization's device list is read by several areas: added unless another file answers it.
    if (router.match("GET", "vx/organizations/{organizationId}/devices") == null) router.api("GET", "organizations/{organizationId}/devices") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val homeIds = req.query["home_ids"]?.split(",")?.filter { it.isNotEmpty() }?.toSet()
        val deviceIds = req.query["device_ids"]?.split(",")?.filter { it.isNotEmpty() }?.toSet()
        val devices = store.find("devices") { d ->
            val home = d.str("home")?.let { store.get("homes", it) }
            home?.str("organization_id") == orgId &&
                (homeIds == null || d.str("home") in homeIds) &&
                (deviceIds == null || d.str("device_id") in deviceIds) &&
                (req.query["offline"] != "true" || d.get("offline")?.asBoolean == true) &&
                (req.query["low_battery"] != "true" || (d.getAsJsonObject("battery")?.get("percent")?.asDouble ?: 100.0) < 20)
        }.sortedWith(compareBy({ it.str("home")?.let { h -> store.get("homes", h)?.str("name") } }, { it.str("description") }))
        page(devices, req, "devices")
    }

    router.api("GET", "devices/{deviceId}") { req -> device(req).first }

    router.api("PUT", "devices/{deviceId}") { req ->
        val (device, role) = device(req)
        if (role !in ADMIN_ROLES) throw forbidden()
        val fields = JsonObject()
        for ((key, value) in req.body.entrySet()) if (key in UPDATABLE_DEVICE_FIELDS) fields.add(key, value)
        for (key in listOf("nightlight_start_at", "nightlight_end_at")) {
            val time = fields.str(key)
            if (time != null && !NIGHTLIGHT_TIME.matches(time)) throw ApiError(400, "content_parse_error", "$key must be HH:mm")
        }
        // Reactions (thresholds) are kept in the device's configuration, replacing those of the same type.
        fields.remove("reactions")?.takeIf { it.isJsonArray }?.asJsonArray?.let { sent ->
            val configuration = device.getAsJsonObject("configuration") ?: JsonObject()
            val reactions = configuration.getAsJsonArray("reactions")?.map { it.asJsonObject }.orEmpty().toMutableList()
            for (element in sent) {
                val reaction = element.takeIf { it.isJsonObject }?.asJsonObject
                val type = reaction?.str("type") ?: throw ApiError(400, "content_parse_error", "each reaction needs a type")
                val range = REACTION_RANGES.entries.firstOrNull { type.startsWith(it.key) }?.value
                val value = reaction.get("value")?.takeIf { it.isJsonPrimitive }?.asDouble
                if (range != null && value != null && value !in range) {
                    throw ApiError(400, "invalid_threshold", "The threshold must be between ${range.start.toInt()} and ${range.endInclusive.toInt()}")
                }
                reactions.removeAll { it.str("type") == type }
                reactions += reaction
            }
            configuration.add("reactions", JsonArray().apply { reactions.forEach { add(it) } })
            fields.add("configuration", configuration)
        }
        store.update("devices", device.str("device_id")!!, fields)
    }

    router.api("DELETE", "devices/{deviceId}") { req ->
        val (device, role) = device(req)
        if (role !in ADMIN_ROLES) throw forbidden()
        store.delete("devices", device.str("device_id")!!)
        null
    }

    // A sensor's series over [start_at, end_at], one [time, average, min, max] per time_resolution
    // seconds that holds readings (collection "readings": device_id, type, time in epoch seconds, value).
    router.api("GET", "devices/{deviceId}/{sensorType}") { req ->
        val (device, _) = device(req)
        val type = req.param("sensorType")
        if (type !in SENSOR_TYPES) throw notFound("sensor type")
        fun time(key: String) = try {
            OffsetDateTime.parse(req.query[key] ?: throw ApiError(400, "content_parse_error", "$key is required")).toEpochSecond()
        } catch (e: java.time.format.DateTimeParseException) {
            throw ApiError(400, "content_parse_error", "$key is not a date")
        }
        val start = time("start_at")
        val end = time("end_at")
        val resolution = req.intQuery("time_resolution", 300).coerceAtLeast(1)
        val readings = store.find("readings") {
            it.str("device_id") == device.str("device_id") && it.str("type") == type && it["time"].asLong in start..end
        }
        val values = JsonArray()
        readings.groupBy { (it["time"].asLong - start) / resolution }.toSortedMap().forEach { (bucket, items) ->
            val numbers = items.map { it["value"].asDouble }
            values.add(JsonArray().apply {
                add(start + bucket * resolution)
                add(numbers.average())
                add(numbers.min())
                add(numbers.max())
            })
        }
        jsonObjectOf("unit" to type, "time_resolution" to resolution, "values" to values)
    }
}
