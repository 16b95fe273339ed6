// Stand-in for the app's backend server (which can't be had here): the device install's endpoints
// (enroll tokens for a home, a sensor's enrollment with such a token, water-leak detector enrollment).
package backend

import com.google.gson.JsonObject

/** Devices a home may hold unless the home says otherwise ("max_devices"). */
private const val DEFAULT_MAX_DEVICES = 20

/** How long an enroll token stays valid, in seconds. */
private const val ENROLL_TOKEN_LIFETIME = 3600L

internal fun installRoutes(router: Router, store: Store) {
    /** The home and the user's role in its organization (404 unknown home, 403 non-member). */
    fun home(homeId: String, userId: String): Pair<JsonObject, String> {
        val home = store.get("homes", homeId) ?: throw notFound("home")
        return home to memberRole(store, home.str("organization_id")!!, userId)
    }

    /** Refuses when the home holds as many devices as it may. */
    fun checkRoom(home: JsonObject) {
        val max = home.get("max_devices")?.asInt ?: DEFAULT_MAX_DEVICES
        if (store.find("devices") { it.str("home") == home.str("home_id") }.size >= max) {
            throw ApiError(400, "too_many_devices_in_home", "This home already has $max devices, the most it can have.")
        }
    }

    /** A new device of the home, as a sensor's enrollment or the detector's registers it. */
    fun newDevice(home: JsonObject, deviceId: String, fields: JsonObject): JsonObject = store.create("devices", jsonObjectOf(
        "device_id" to deviceId,
        "home" to home.str("home_id"),
        "offline" to false,
        "first_seen_at" to Store.now(),
        "last_heard_from_at" to Store.now(),
        "mount_status" to "mounted",
        "placed_outdoors" to false,
    ).apply { fields.entrySet().forEach { (k, v) -> add(k, v) } })

    // The app asks for a token the sensor then enrolls with (user_id, home_id).
    router.api("POST", "applications/enroll") { req ->
        val userId = required(req.body, "user_id")
        if (userId != req.user) throw forbidden("a token is only for oneself")
        val (home, role) = home(required(req.body, "home_id"), req.user)
        if (role !in ADMIN_ROLES) throw forbidden()
        checkRoom(home)
        val token = store.create("enroll_tokens", jsonObjectOf(
            "user_id" to userId,
            "home_id" to home.str("home_id"),
            "expires_at" to System.currentTimeMillis() / 1000 + ENROLL_TOKEN_LIFETIME,
        ))
        jsonObjectOf(
            "enroll_token" to token.str("id"),
            "expires_at" to java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US)
                .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(java.util.Date(token.get("expires_at").asLong * 1000)),
            "regulatory_radio_domain" to (home.str("country") ?: "SE"),
            "home_bssids" to home.get("home_bssids"),
            "home_bssid_limit" to home.get("home_bssid_limit"),
        )
    }

    // The sensor's side: with the token the app gave it, it registers itself (device_id,
    // hardware_version, mac) in the token's home. Only the sensor calls this, with no user.
    router.api("POST", "devices/enroll", auth = false) { req ->
        val token = store.get("enroll_tokens", required(req.body, "enroll_token"))
            ?.takeIf { (it.get("expires_at")?.asLong ?: 0) > System.currentTimeMillis() / 1000 }
            ?: throw ApiError(401, "invalid_enroll_token", "unknown or expired enroll token")
        val home = store.get("homes", token.str("home_id")!!) ?: throw notFound("home")
        val deviceId = required(req.body, "device_id")
        store.get("devices", deviceId)?.let { store.delete("devices", deviceId) } ?: checkRoom(home)
        newDevice(home, deviceId, jsonObjectOf(
            "owner" to token.str("user_id"),
            "hardware_version" to req.body.get("hardware_version")?.asInt,
            "device_mac" to req.body.str("mac"),
            "network_interface" to "wifi",
        ))
    }

    // A water-leak detector found by its QR code's MAC (home_id, mac, name?).
    router.api("POST", "enroll/water_leak_detection") { req ->
        val (home, role) = home(required(req.body, "home_id"), req.user)
        if (role !in ADMIN_ROLES) throw forbidden()
        val mac = required(req.body, "mac")
        if (!mac.matches(Regex("[0-9a-f]{12}"))) throw ApiError(400, "content_parse_error", "mac must be 12 hex digits")
        if (store.find("devices") { it.str("device_mac") == mac }.isNotEmpty()) throw ApiError(409, "already_enrolled", "this detector is already enrolled")
        checkRoom(home)
        newDevice(home, "wld-$mac", jsonObjectOf(
            "owner" to req.user,
            "hardware_version" to 10100,
            "device_mac" to mac,
            "description" to req.body.str("name"),
            "network_interface" to "burstmesh",
        ))
    }

    // Stands in for the cell-configuration server too (its own host; in DEVELOPMENT under cellcfg/):
    // a sensor's detected cells (info: Base64 of its "MCCMNC" list, comma-separated) and the country
    // give the settings (Base64 of "plmn=<the cells of that country's MCC>;apn=iot"); none of the
    // country's cells: 404. No user: the app calls it without its session.
    router.add("POST", "cellcfg", auth = false) { req ->
        val info = try {
            String(java.util.Base64.getMimeDecoder().decode(required(req.body, "info")))
        } catch (e: IllegalArgumentException) {
            throw ApiError(400, "content_parse_error", "info is not Base64")
        }
        val mcc = COUNTRY_MCC[required(req.body, "country").uppercase()] ?: throw notFound("country")
        val cells = info.split(",").map { it.trim() }.filter { it.length in 5..6 && it.startsWith(mcc) }
        if (cells.isEmpty()) throw notFound("cell configuration")
        jsonObjectOf("settings" to java.util.Base64.getEncoder().encodeToString("plmn=${cells.joinToString(",")};apn=iot".toByteArray()))
    }
}

/** Mobile country codes of the countries the cell configuration knows. */
private val COUNTRY_MCC = mapOf("SE" to "240", "NO" to "242", "DK" to "238", "FI" to "244", "DE" to "262", "GB" to "234", "US" to "310")
