// Stand-in for the app's backend server (which can't be had here): what the dashboard, tasks and
// reports call (feature availability, flags, the dashboard's home filters and devices, members,
// decisions, noise events by week, tasks and their categories, incident reports and their pages).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Roles that may create and change tasks. */
private val TASK_ROLES = setOf("owner", "admin", "member")

private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/** Battery percent at or below which a sensor counts as low on battery. */
private const val LOW_BATTERY_PERCENT = 20

/** The organization's devices (stored in "devices" with device_id and home). */
private fun organizationDevices(store: Store, orgId: String): List<JsonObject> {
    val homeIds = store.find("homes") { it.str("organization_id") == orgId }.mapNotNull { it.str("home_id") }.toSet()
    return store.find("devices") { (it.str("home") ?: it.str("home_id")) in homeIds }
}

/**
 * The homes that pass the dashboard's filters in the request (noise, crowd, smoking, fire/CO, indoor
 * climate, water leak, offline and low-battery sensors), the batch of ids and the name search,
 * judged from the state each home and its devices hold.
 */
internal fun filterHomes(store: Store, req: Request, homes: List<JsonObject>): List<JsonObject> {
    val q = req.query
    fun on(key: String) = q[key] == "true"
    val ids = q["ids"]?.split(",")?.filter { it.isNotEmpty() }?.toSet()
    val name = q["name"]?.takeIf { it.isNotEmpty() }?.lowercase()
    return homes.filter { home ->
        val devices = store.find("devices") { it.str("home") == home.str("home_id") }
        (ids == null || home.str("home_id") in ids) &&
            (name == null || home.str("name")?.lowercase()?.contains(name) == true) &&
            (!on("noise_ongoing") || home.obj("disturbance_monitoring")?.str("state_v2") in setOf("level_1", "level_2", "level_3")) &&
            (!on("crowd_detected") || home.obj("occupancy")?.str("status") == "crowd_detected") &&
            (!on("smoking_detected") || home.obj("smoking_detection")?.str("status") == "alert") &&
            (!on("fire_or_co_alarm_ongoing_filter") || home.obj("fire_alarm")?.str("status") == "alert" ||
                home.obj("carbon_monoxide_alarm")?.str("status") == "alert") &&
            (!on("indoor_climate_ongoing_alert_filter") || home.obj("indoor_climate_monitoring")?.str("status") == "alerting") &&
            (!on("leak_ongoing") || home.obj("water_leak_detection")?.str("status") == "alerting") &&
            (!on("low_battery") || devices.any { (it.obj("battery")?.get("percent")?.asInt ?: 100) <= LOW_BATTERY_PERCENT }) &&
            when (q["offline_sensors"]) {
                "any" -> devices.any { it.get("offline")?.asBoolean == true }
                "all" -> devices.isNotEmpty() && devices.all { it.get("offline")?.asBoolean == true }
                else -> true
            }
    }
}

/** The member as the app reads it: with the user's name and e-mail. */
private fun memberView(store: Store, member: JsonObject) = member.deepCopy().apply {
    val user = store.get("users", member.str("user_id") ?: "")
    addProperty("name", user?.str("fullname"))
    addProperty("email", user?.str("email"))
}

internal fun dashtasksRoutes(router: Router, store: Store) {
    // Features of the organization, kept in "features" (organization_id, features: [{name, available}]).
    router.api("GET", "organizations/{organizationId}/feature_availability") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val features = store.find("features") { it.str("organization_id") == orgId }.firstOrNull()?.getAsJsonArray("features")?.deepCopy() ?: JsonArray()
        // and those of the organization's plan ("plan_features": plan, feature names) and its own "features" names
        val organization = store.get("organizations", orgId)
        val plan = organization?.str("current_plan")
        (store.find("plan_features") { it.str("plan") == plan }.flatMap { it.getAsJsonArray("features") ?: JsonArray() } +
            (organization?.getAsJsonArray("features") ?: JsonArray()))
            .filter { name -> features.none { it.asJsonObject.str("name") == name.asString } }
            .forEach { features.add(jsonObjectOf("name" to it.asString, "available" to true)) }
        jsonObjectOf("features" to features)
    }

    // Experimental flags, kept in "flags" per organization_id (other fields are the flags).
    router.api("GET", "flags") { req ->
        val orgId = req.query["organization_id"].orEmpty()
        memberRole(store, orgId, req.user)
        val flags = store.find("flags") { it.str("organization_id") == orgId || it.str("id") == orgId }.firstOrNull()
        without(flags ?: JsonObject(), "id", "organization_id")
    }

    router.api("GET", "organizations/{organizationId}/members") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        page(store.find("members") { it.str("organization_id") == orgId }.map { memberView(store, it) }, req, "members")
    }

    // Noise events of the organization's homes ("events" whose event_type starts with "disturbance",
    // at event_time) from..to, counted per week (from Monday, UTC) or per day with resolution=day.
    router.api("GET", "organizations/{organizationId}/analytics/aggregated_group/noise_events_by_date") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        fun instant(text: String?) = text?.replace(' ', '+')?.replace(Regex("([+-]\\d{2})(\\d{2})$"), "$1:$2")
            ?.let { runCatching { java.time.OffsetDateTime.parse(it).toInstant() }.getOrNull() }
        val from = instant(req.query["from"]) ?: throw ApiError(400, "invalid_parameters", "from is no date")
        val to = instant(req.query["to"]) ?: throw ApiError(400, "invalid_parameters", "to is no date")
        val days = if (req.query["resolution"] == "day") 1L else 7L
        val utc = java.time.ZoneOffset.UTC
        val homeIds = store.find("homes") { it.str("organization_id") == orgId }.mapNotNull { it.str("home_id") }.toSet()
        val times = store.find("events") { it.str("home_id") in homeIds && it.str("event_type").orEmpty().startsWith("disturbance") }
            .mapNotNull { instant(it.str("event_time")) }.filter { it >= from && it <= to }
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        val data = JsonArray()
        var bucket = from.atZone(utc).toLocalDate().let { if (days == 7L) it.with(java.time.DayOfWeek.MONDAY) else it }
        while (bucket.atStartOfDay(utc).toInstant() <= to) {
            val start = bucket.atStartOfDay(utc).toInstant()
            val end = bucket.plusDays(days).atStartOfDay(utc).toInstant()
            data.add(jsonObjectOf("aggregation" to times.count { it >= start && it < end }, "grouped_by" to format.format(java.util.Date.from(start))))
            bucket = bucket.plusDays(days)
        }
        jsonObjectOf("data" to data)
    }

    // Devices of the organization's homes, by home_ids and capabilities, paged.
    router.api("GET", "organizations/{organizationId}/devices") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val homeIds = req.query["home_ids"]?.split(",")?.filter { it.isNotEmpty() }?.toSet()
        val capability = req.query["capabilities"]
        val deviceIds = req.query["device_ids"]?.split(",")?.toSet()
        val devices = organizationDevices(store, orgId).filter { device ->
            (homeIds == null || (device.str("home") ?: device.str("home_id")) in homeIds) &&
                (deviceIds == null || device.str("device_id") in deviceIds) &&
                (req.query["offline"] != "true" || device.str("offline") == "true") &&
                (capability.isNullOrEmpty() || device.get("capabilities")?.asJsonArray?.any { it.asString == capability } == true)
        }
        page(devices, req, "devices")
    }

    // The user's decisions ("decisions": user_id, decision, decision_id, created_at).
    router.api("GET", "users/{userId}/decisions") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        val wanted = req.query["decisions"]?.split(",")?.toSet()
        page(store.find("decisions") { it.str("user_id") == req.user && (wanted == null || it.str("decision") in wanted) }, req, "decisions")
    }

    router.api("POST", "users/{userId}/decisions") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        store.create("decisions", jsonObjectOf(
            "user_id" to req.user, "decision" to required(req.body, "decision"), "created_at" to Store.now(),
        )).also { it.addProperty("decision_id", it.str("id")) }
        null
    }

    tasksRoutes(router, store)
    incidentReportRoutes(router, store)
}

// region tasks

private fun tasksRoutes(router: Router, store: Store) {
    /** The task as the app reads it: the assignee with the member's name. */
    fun view(task: JsonObject) = task.deepCopy().apply {
        val assigned = obj("assigned_to")
        val member = assigned?.str("id")?.let { store.get("members", it) }
        if (assigned != null && member != null) assigned.addProperty("name", memberView(store, member).str("name"))
    }

    fun task(req: Request): JsonObject =
        store.get("tasks", req.param("taskId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("task")

    fun checkFields(orgId: String, body: JsonObject) {
        body.str("home_id")?.let { id ->
            store.get("homes", id)?.takeIf { it.str("organization_id") == orgId } ?: throw ApiError(400, "invalid_home", "no such home in the organization")
        }
        body.obj("assigned_to")?.takeIf { it.str("type") == "member" }?.let { a ->
            store.get("members", a.str("id") ?: "")?.takeIf { it.str("organization_id") == orgId }
                ?: throw ApiError(400, "invalid_assignee", "no such member in the organization")
        }
        body.str("category")?.let { c ->
            if (store.find("task_categories") { it.str("value") == c }.isEmpty()) throw ApiError(400, "invalid_category", "unknown category")
        }
    }

    // Filters: statuses, title (contains), assigned_to "[member;<memberId>]"; sort_by due_date.
    router.api("GET", "organizations/{organizationId}/tasks") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val statuses = req.query["statuses"]?.split(",")?.toSet()
        val title = req.query["title"]?.lowercase()
        val assignee = req.query["assigned_to"]?.removeSurrounding("[", "]")?.split(";")
        var tasks = store.find("tasks") { t ->
            t.str("organization_id") == orgId &&
                (statuses == null || t.str("status") in statuses) &&
                (title == null || t.str("title")?.lowercase()?.contains(title) == true) &&
                (assignee == null || (t.obj("assigned_to")?.str("type") == assignee[0] && t.obj("assigned_to")?.str("id") == assignee.getOrNull(1)))
        }
        if (req.query["sort_by"] == "due_date") tasks = tasks.sortedWith(compareBy(nullsLast()) { it.obj("time_window")?.str("date") })
        page(tasks.map(::view), req, "tasks")
    }

    router.api("GET", "organizations/{organizationId}/tasks/categories") { req ->
        memberRole(store, req.param("organizationId"), req.user)
        jsonObjectOf("categories" to JsonArray().apply { store.all("task_categories").forEach { add(without(it, "id")) } })
    }

    router.api("POST", "organizations/{organizationId}/tasks") { req ->
        val orgId = req.param("organizationId")
        if (memberRole(store, orgId, req.user) !in TASK_ROLES) throw forbidden()
        required(req.body, "title")
        required(req.body, "category")
        checkFields(orgId, req.body)
        val task = store.create("tasks", without(req.body, "id").apply {
            addProperty("organization_id", orgId)
            if (!has("status")) addProperty("status", "todo")
            if (obj("assigned_to") == null) add("assigned_to", jsonObjectOf("type" to "unassigned"))
            addProperty("created_at", Store.now())
        })
        view(task)
    }

    router.api("PATCH", "organizations/{organizationId}/tasks/{taskId}") { req ->
        val orgId = req.param("organizationId")
        if (memberRole(store, orgId, req.user) !in TASK_ROLES) throw forbidden()
        val task = task(req)
        checkFields(orgId, req.body)
        view(store.update("tasks", task.str("id")!!, without(req.body, "id", "organization_id"))!!)
    }

    router.api("DELETE", "organizations/{organizationId}/tasks/{taskId}") { req ->
        if (memberRole(store, req.param("organizationId"), req.user) !in TASK_ROLES) throw forbidden()
        store.delete("tasks", task(req).str("id")!!)
        null
    }
}

// endregion

// region incident reports

private fun incidentReportRoutes(router: Router, store: Store) {
    // A noise incident report of one home over a time span; its url is the report's page here.
    router.api("POST", "organizations/{organizationId}/reports/incident") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val homeId = required(req.body, "home_id")
        store.get("homes", homeId)?.takeIf { it.str("organization_id") == orgId } ?: throw notFound("home")
        val start = required(req.body, "start_at")
        val end = required(req.body, "end_at")
        if (end <= start) throw ApiError(400, "invalid_time_span", "end_at must come after start_at")
        val report = store.create("reports", jsonObjectOf(
            "organization_id" to orgId, "home_id" to homeId, "start_at" to start, "end_at" to end,
            "report_type" to "noise", "created_by" to req.user,
        ))
        val id = report.str("id")!!
        report.addProperty("report_id", id)
        report.addProperty("url", "http://${req.header("Host")}/reports/incident/$id")
        without(report, "id", "organization_id", "created_by")
    }

    // The web app's pages that the app shows in web views: the tasks beta sign-up (joining releases
    // task management to the organization) and the analytics reports.
    fun page(title: String, body: String) = Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
        "<body><h1>$title</h1>$body</body></html>", "text/html; charset=utf-8")
    router.add("GET", "task-management/beta", auth = false) { req ->
        page("Task management beta", "<form method=\"post\" action=\"/task-management/beta/joined?organization=${req.query["organization"]}\">" +
            "<button>Join the beta</button></form>")
    }
    router.add("POST", "task-management/beta/joined", auth = false) { req ->
        val orgId = req.query["organization"] ?: throw notFound("organization")
        val flags = store.find("flags") { it.str("organization_id") == orgId }.firstOrNull()
        if (flags == null) store.create("flags", jsonObjectOf("organization_id" to orgId, "task_management_released" to true))
        else store.update("flags", flags.str("id")!!, jsonObjectOf("task_management_released" to true))
        page("Task management beta", "<p>You joined: tasks are in the app now.</p>")
    }
    router.add("GET", "reports/{type}", auth = false) { req ->
        val homeIds = store.find("homes") { it.str("organization_id") == req.query["organization"] }.mapNotNull { it.str("home_id") }.toSet()
        val events = store.find("events") { it.str("home_id") in homeIds && it.str("event_type").orEmpty().startsWith("disturbance") }.size
        page("Report: ${req.param("type")}", "<p>$events noise events recorded in the organization's homes.</p>")
    }

    // The report's page: the home and the span it covers.
    router.add("GET", "reports/incident/{reportId}", auth = false) { req ->
        val report = store.get("reports", req.param("reportId")) ?: throw notFound("report")
        val home = store.get("homes", report.str("home_id") ?: "")
        Reply(
            200,
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Noise incident report</title></head><body>" +
                "<h1>Noise incident report: ${home?.str("name")}</h1><p>${report.str("start_at")} to ${report.str("end_at")}</p></body></html>",
            "text/html; charset=utf-8",
        )
    }
}

// endregion
