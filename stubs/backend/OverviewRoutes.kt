// Stand-in for the app's backend server (which can't be had here): what a home's overview calls:
// its devices, guests, events, the organization's members and profiles, guard providers,
// and the home's monitoring features (disturbance monitoring and its guard dispatch, security alarm,
// occupancy and its series, smoking detection, indoor climate, water leak), each changing the stored home.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Date

internal fun overviewRoutes(router: Router, store: Store) {
    /** Adds the route unless another area's file already answers it (the lists several areas read). */
    fun shared(method: String, pattern: String, handler: (Request) -> Any?) {
        if (router.match(method, "vx/$pattern") == null) router.api(method, pattern, handler = handler)
    }

    /** The home of a `homes/{homeId}/...` path and the user's role in its organization. */
    fun home(req: Request): Pair<JsonObject, String> {
        val home = store.get("homes", req.param("homeId")) ?: throw notFound("home")
        return home to memberRole(store, home.str("organization_id")!!, req.user)
    }

    fun adminHome(req: Request): JsonObject = home(req).let { (home, role) -> if (role !in ADMIN_ROLES) throw forbidden() else home }

    fun devicesOf(homeId: String) = store.find("devices") { it.str("home") == homeId }

    fun part(home: JsonObject, key: String): JsonObject =
        home.get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { home.add(key, it) }

    fun later(seconds: Int) = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() + seconds * 1000L))

    shared("GET", "organizations/{organizationId}/devices") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val homeIds = req.query["home_ids"]?.split(",")?.filter { it.isNotEmpty() }?.toSet()
        page(store.find("devices") { d ->
            store.get("homes", d.str("home").orEmpty())?.str("organization_id") == orgId && (homeIds == null || d.str("home") in homeIds)
        }, req, "devices")
    }

    shared("GET", "homes/{homeId}/guests") { req -> page(store.find("guests") { it.str("home_id") == home(req).first.str("home_id") }, req, "guests") }

    shared("GET", "homes/{homeId}/events") { req ->
        val homeId = home(req).first.str("home_id")
        val type = req.query["event_type"]
        page(store.find("home_events") { it.str("home_id") == homeId && (type == null || it.str("event_type") == type) }
            .sortedByDescending { it.str("event_time") }, req, "home_events")
    }

    shared("GET", "organizations/{organizationId}/members") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        page(store.find("members") { it.str("organization_id") == orgId }.map { m ->
            val user = store.get("users", m.str("user_id").orEmpty())
            m.deepCopy().apply { addProperty("name", user?.str("fullname")); addProperty("email", user?.str("email")) }
        }, req, "members")
    }

    shared("GET", "organizations/{organizationId}/profiles") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        page(store.find("profiles") { it.str("organization_id") == orgId }, req, "profiles")
    }

    shared("GET", "organizations/{organizationId}/profiles/noise/{profileId}") { req ->
        memberRole(store, req.param("organizationId"), req.user)
        store.get("noise_profiles", req.param("profileId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("noise profile")
    }

    // The features the organization's plan gives ("plan_features": plan -> feature names).
    shared("GET", "organizations/{organizationId}/feature_availability") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val plan = store.get("organizations", orgId)?.str("current_plan")
        val names = store.find("plan_features") { it.str("plan") == plan }.flatMap { it.getAsJsonArray("features") ?: JsonArray() }
        jsonObjectOf("features" to JsonArray().apply { names.forEach { add(jsonObjectOf("name" to it.asString, "available" to true)) } })
    }

    router.api("GET", "response_service/providers") { _ -> JsonArray().apply { store.all("response_service_providers").forEach { add(it) } } }

    router.api("GET", "occupancy/capacity_threshold_mapping") { _ ->
        JsonArray().apply { store.all("occupancy_threshold_mappings").forEach { add(it) } }
    }

    // The home's occupancy (estimated people) over [start_at, end_at], one [time, average, min, max]
    // per time_resolution seconds that holds samples ("occupancy_samples": home_id, time in epoch
    // seconds, value), as the devices' sensor series are answered.
    router.api("GET", "occupancy/homes/{homeId}") { req ->
        val homeId = home(req).first.str("home_id")
        fun time(key: String) = try {
            java.time.OffsetDateTime.parse(req.query[key] ?: throw ApiError(400, "content_parse_error", "$key is required")).toEpochSecond()
        } catch (e: java.time.format.DateTimeParseException) {
            throw ApiError(400, "content_parse_error", "$key is not a date")
        }
        val start = time("start_at")
        val end = time("end_at")
        val resolution = req.intQuery("time_resolution", 300).coerceAtLeast(1)
        val samples = store.find("occupancy_samples") { it.str("home_id") == homeId && it["time"].asLong in start..end }
        val values = JsonArray()
        samples.groupBy { (it["time"].asLong - start) / resolution }.toSortedMap().forEach { (bucket, items) ->
            val numbers = items.map { it["value"].asDouble }
            values.add(JsonArray().apply { add(start + bucket * resolution); add(numbers.average()); add(numbers.min()); add(numbers.max()) })
        }
        jsonObjectOf("unit" to "occupancy", "time_resolution" to resolution, "values" to values)
    }

    // Disturbance monitoring: turning it on or off (admins), and acting on an event (members):
    // snooze for `duration` seconds (0 ends the event), end the snooze, or dispatch the guards (alert
    // the responders where no response service is active).
    router.api("PATCH", "homes/{homeId}/disturbance_monitoring") { req ->
        val (home, role) = home(req)
        val dm = part(home, "disturbance_monitoring")
        req.body.get("active")?.takeIf { !it.isJsonNull }?.let { active ->
            if (role !in ADMIN_ROLES) throw forbidden()
            dm.addProperty("disturbance_monitoring_active", active.asBoolean)
            dm.addProperty("state_v2", "idle")
        }
        when (req.body.str("action")) {
            null -> {}
            "snooze" -> {
                val duration = req.body.get("duration")?.asInt ?: throw ApiError(400, "content_parse_error", "duration is required")
                dm.addProperty("state_v2", if (duration > 0) "snoozed" else "idle")
                if (duration > 0) dm.addProperty("next_state_update_at", later(duration)) else dm.remove("next_state_update_at")
                dm.remove("device_triggering_disturbance")
            }
            "end_snooze" -> {
                if (dm.str("state_v2") != "snoozed") throw ApiError(400, "invalid_state", "monitoring is not snoozed")
                dm.addProperty("state_v2", "idle")
                dm.remove("next_state_update_at")
            }
            "dispatch" -> {
                // With an active response service a guard is searched for; without one the responders are alerted.
                val service = part(home, "response_service")
                if (service.get("active")?.asBoolean == true) service.addProperty("dispatch_status", "searching")
                dm.addProperty("state_v2", "level_3")
            }
            else -> throw ApiError(400, "content_parse_error", "unknown action")
        }
        dm.addProperty("current_state_update_at", Store.now())
        dm
    }

    router.api("DELETE", "homes/{homeId}/response_service/dispatch") { req ->
        val service = part(home(req).first, "response_service")
        if (service.str("dispatch_status") == null) throw ApiError(404, "no_registered_job", "no dispatch to cancel")
        service.remove("dispatch_status")
        null
    }

    // Security alarm: arm/disarm (admins), and acting on an alarm event (members).
    router.api("PATCH", "homes/{homeId}/alarm") { req ->
        val home = adminHome(req)
        val alarm = part(home, "alarm")
        req.body.str("alarm_status")?.let { status ->
            if (status == "on" && devicesOf(home.str("home_id")!!).all { it.get("offline")?.asBoolean == true }) {
                throw ApiError(400, "all_devices_offline", "every device of the home is offline")
            }
            alarm.addProperty("alarm_status", status)
            alarm.addProperty("escalation_status", "none")
        }
        for (key in listOf("alarm_mode", "silent_alarm", "scheduled_alarm_active")) req.body.get(key)?.let { alarm.add(key, it) }
        alarm
    }

    fun alarmAction(path: String, change: (JsonObject, String) -> Unit) = router.api("PUT", "homes/{homeId}/alarm/$path") { req ->
        val alarm = part(home(req).first, "alarm")
        if (alarm.str("alarm_status") != "critical_event") throw ApiError(400, "invalid_state", "no alarm event")
        change(alarm, req.user)
        alarm
    }
    alarmAction("silence") { alarm, _ -> alarm.addProperty("alarm_status", "on"); alarm.addProperty("escalation_status", "none") }
    alarmAction("escalate_now") { alarm, user -> alarm.addProperty("escalation_status", "escalated_manually"); alarm.addProperty("escalated_by", user) }
    alarmAction("cancel_escalation") { alarm, user -> alarm.addProperty("escalation_status", "escalation_cancelled"); alarm.addProperty("escalation_cancelled_by", user) }

    // The other features: their fields are merged into the home's; turning a feature's state is for
    // admins, dismissing its alert (status) for members.
    fun feature(path: String, key: String, settings: Set<String>, wrap: String? = null) =
        router.api("PATCH", "homes/{homeId}/$path") { req ->
            val (home, role) = home(req)
            if (req.body.keySet().any { it in settings } && role !in ADMIN_ROLES) throw forbidden()
            val stored = part(home, key)
            for ((k, v) in req.body.entrySet()) if (!v.isJsonNull) stored.add(k, v.deepCopy())
            stored.addProperty("updated_at", Store.now())
            if (wrap != null) jsonObjectOf(wrap to stored) else stored
        }
    feature("smoking_detection", "smoking_detection", setOf("state"))
    feature("indoor_climate_monitoring", "indoor_climate_monitoring", setOf("state", "temperature_enabled", "humidity_enabled"))
    feature("water_leak_detection", "water_leak_detection", setOf("mode"))
    feature("occupancy_detection", "occupancy", setOf("active", "capacity"), wrap = "occupancy")
}
