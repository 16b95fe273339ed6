// Stand-in for the app's backend server (which can't be had here): the settings area's endpoints
// (monitoring profiles, e-mail verification, SMS restrictions, the Call Assist estimate, referrals) and the web
// app's billing page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun settingsRoutes(router: Router, store: Store) {
    // region profiles ("profiles": id, name, organization_id, disturbance_monitoring, security_alarm,
    // fire_and_co_alarm; a home uses a profile through its profile_id)

    fun profileView(profile: JsonObject) = profile.deepCopy().apply {
        addProperty("number_of_homes", store.find("homes") { it.str("profile_id") == profile.str("id") }.size)
    }

    /** The profile, when the user may change it (owner or admin of its organization). */
    fun managedProfile(req: Request): JsonObject {
        val profile = store.get("profiles", req.param("profileId")) ?: throw notFound("profile")
        if (memberRole(store, profile.str("organization_id")!!, req.user) !in ADMIN_ROLES) throw forbidden()
        return profile
    }

    router.api("GET", "organizations/{organizationId}/profiles") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        page(store.find("profiles") { it.str("organization_id") == orgId }.map(::profileView), req, "profiles")
    }

    router.api("POST", "profiles") { req ->
        val orgId = required(req.body, "organization_id")
        if (memberRole(store, orgId, req.user) !in ADMIN_ROLES) throw forbidden()
        val name = required(req.body, "name")
        val base = req.body.str("copy_from_profile_id")?.let { id ->
            store.get("profiles", id)?.takeIf { it.str("organization_id") == orgId } ?: throw notFound("profile")
        }
        val profile = (base?.let { without(it, "id") } ?: JsonObject()).apply {
            addProperty("name", name)
            addProperty("organization_id", orgId)
        }
        profileView(store.create("profiles", profile))
    }

    router.api("PATCH", "profiles/{profileId}") { req ->
        val profile = managedProfile(req)
        val changes = without(req.body, "id", "organization_id", "number_of_homes", "copy_from_profile_id")
        if (changes.has("name") && changes.str("name").isNullOrBlank()) throw ApiError(400, "content_parse_error", "name is required")
        for (section in listOf("disturbance_monitoring", "security_alarm", "fire_and_co_alarm")) {
            // A section's fields are merged into the stored ones (a patch names only what changes).
            val patch = changes.remove(section)?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            val merged = profile.get(section)?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: JsonObject()
            patch.entrySet().forEach { (k, v) -> merged.add(k, v) }
            changes.add(section, merged)
        }
        profileView(store.update("profiles", profile.str("id")!!, changes)!!)
    }

    router.api("PATCH", "profiles/{profileId}/fire_and_co_alarm") { req ->
        val profile = managedProfile(req)
        val merged = profile.get("fire_and_co_alarm")?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy() ?: JsonObject()
        req.body.entrySet().forEach { (k, v) -> merged.add(k, v) }
        profileView(store.update("profiles", profile.str("id")!!, jsonObjectOf("fire_and_co_alarm" to merged))!!)
    }

    router.api("DELETE", "profiles/{profileId}") { req ->
        val profile = managedProfile(req)
        if (store.find("homes") { it.str("profile_id") == profile.str("id") }.isNotEmpty()) {
            throw ApiError(409, "profile_in_use", "the profile is used by homes")
        }
        store.delete("profiles", profile.str("id")!!)
        null
    }

    router.api("GET", "guest_communication/sms_restrictions") {
        JsonArray().apply { store.all("sms_restrictions").forEach { add(it) } }
    }

    // endregion

    // region e-mail verification: a request is kept in "email_verifications" (user_id, email, type)

    router.api("POST", "users/{userId}/verify") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        val user = store.get("users", req.user) ?: throw notFound("user")
        val type = req.body.str("verification_type") ?: "link"
        if (type !in setOf("link", "code")) throw ApiError(400, "content_parse_error", "unknown verification type")
        store.create("email_verifications", jsonObjectOf(
            "user_id" to req.user, "email" to user.str("email"), "type" to type, "requested_at" to Store.now(),
        ))
        // a code to type back (checked by users/{userId}/verify/code), kept in "verification_codes" by user id
        if (type == "code") store.create("verification_codes", jsonObjectOf("id" to req.user, "code" to (100000..999999).random().toString(), "sent_at" to Store.now()))
        null
    }

    // endregion

    // region Call Assist estimate: the price of "call_assist_prices" (billing_period, unit_cost, currency_code)
    // for each home of the organizations the user owns; with no homes, "no_homes"

    router.api("GET", "subscriptions/estimate/call_assist") { req ->
        val owned = store.find("members") { it.str("user_id") == req.user && it.str("role") == "owner" }.mapNotNull { it.str("organization_id") }
        val homes = store.find("homes") { it.str("organization_id") in owned }.size
        if (homes == 0) throw ApiError(400, "no_homes", "there are no homes to cover")
        val price = store.all("call_assist_prices").first()
        val unitCost = price["unit_cost"].asDouble
        jsonObjectOf(
            "quantity" to homes, "unit_cost" to unitCost, "billing_period" to price.str("billing_period"),
            "renewal_cost" to unitCost * homes, "due_today" to 0.0, "currency_code" to price.str("currency_code"), "vat_exempt" to false,
        )
    }

    // endregion

    // region referrals ("referrals": referrer_id, name, email, referral_status, referral_status_at; "referral_rewards": user_id, ...)

    router.api("GET", "referrals/user_info") { req ->
        val mine = store.find("referrals") { it.str("referrer_id") == req.user }
        val user = store.get("users", req.user) ?: throw notFound("user")
        jsonObjectOf(
            "referral_code" to (user.str("referral_code") ?: req.user.uppercase()),
            "pending_referrals" to mine.count { it.str("referral_status") != "rewarded" },
            "confirmed_referrals" to mine.count { it.str("referral_status") == "rewarded" },
        )
    }

    router.api("GET", "referrals/referred_users") { req ->
        page(store.find("referrals") { it.str("referrer_id") == req.user }.map { without(it, "referrer_id") }, req, "referrals")
    }

    router.api("GET", "referrals/rewards") { req ->
        page(store.find("referral_rewards") { it.str("user_id") == req.user }.map { without(it, "user_id") }, req, "rewards")
    }

    // endregion

    // region noise presets ("noise_profiles": id, name, organization_id, created_at, updated_at,
    // disturbance_monitoring, indoor/outdoor_noise_threshold, security_alarm, fire_and_co; a home uses
    // one through its noise_profile_id)

    fun presetView(preset: JsonObject) = preset.deepCopy().apply {
        addProperty("number_of_homes", store.find("homes") { it.str("noise_profile_id") == preset.str("id") }.size)
    }

    fun preset(req: Request): JsonObject =
        store.get("noise_profiles", req.param("profileId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("noise profile")

    fun checkPreset(preset: JsonObject) {
        for (key in listOf("indoor_noise_threshold", "outdoor_noise_threshold")) {
            val threshold = preset.get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            val values = listOfNotNull(threshold.get("threshold"), threshold.getAsJsonObject("quiet_hours")?.get("threshold"))
            if (values.any { it.isJsonPrimitive && it.asInt !in 30..120 }) {
                throw ApiError(400, "invalid_threshold", "a noise threshold is between 30 and 120 dB")
            }
        }
    }

    router.api("GET", "organizations/{organizationId}/profiles/noise") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val name = req.query["name"].orEmpty()
        val presets = store.find("noise_profiles") { it.str("organization_id") == orgId && it.str("name").orEmpty().contains(name, ignoreCase = true) }
        page(presets.map(::presetView), req, "profiles")
    }

    router.api("GET", "organizations/{organizationId}/profiles/noise/{profileId}") { req ->
        memberRole(store, req.param("organizationId"), req.user)
        presetView(preset(req))
    }

    router.api("POST", "organizations/{organizationId}/profiles/noise") { req ->
        val orgId = req.param("organizationId")
        if (memberRole(store, orgId, req.user) !in ADMIN_ROLES) throw forbidden()
        val name = required(req.body, "name")
        val base = req.body.str("copy_from_profile_id")?.let { id ->
            store.get("noise_profiles", id)?.takeIf { it.str("organization_id") == orgId } ?: throw notFound("noise profile")
        }
        val preset = deepMerge(base?.let { without(it, "id") } ?: JsonObject(), without(req.body, "id", "copy_from_profile_id")).apply {
            addProperty("name", name)
            addProperty("organization_id", orgId)
            addProperty("created_at", Store.now())
            addProperty("updated_at", Store.now())
        }
        // Synced: the outdoor threshold follows the indoor one.
        if (req.query["sync_with_indoor_threshold"] == "true") preset.get("indoor_noise_threshold")?.let { preset.add("outdoor_noise_threshold", it.deepCopy()) }
        checkPreset(preset)
        presetView(store.create("noise_profiles", preset))
    }

    router.api("PATCH", "organizations/{organizationId}/profiles/noise/{profileId}") { req ->
        if (memberRole(store, req.param("organizationId"), req.user) !in ADMIN_ROLES) throw forbidden()
        val stored = preset(req)
        val changed = deepMerge(stored.deepCopy(), without(req.body, "id", "organization_id", "number_of_homes", "copy_from_profile_id", "created_at"))
        if (changed.str("name").isNullOrBlank()) throw ApiError(400, "content_parse_error", "name is required")
        checkPreset(changed)
        changed.addProperty("updated_at", Store.now())
        presetView(store.update("noise_profiles", stored.str("id")!!, changed)!!)
    }

    router.api("DELETE", "organizations/{organizationId}/profiles/noise/{profileId}") { req ->
        if (memberRole(store, req.param("organizationId"), req.user) !in ADMIN_ROLES) throw forbidden()
        val stored = preset(req)
        if (store.find("homes") { it.str("noise_profile_id") == stored.str("id") }.isNotEmpty()) {
            throw ApiError(409, "profile_in_use", "the preset is used by homes")
        }
        store.delete("noise_profiles", stored.str("id")!!)
        null
    }

    // endregion

    // region integrations ("integrations": integration_identifier, owner_id, name, type, configured, ...;
    // "integration_entities": integration_id, owner_id, entity_id, name, account_id, devices;
    // "integration_links": id, integration_id, owner_id, home_id, entity_id, account_id)

    fun integration(req: Request): JsonObject {
        val orgId = req.query["owner_id"] ?: throw ApiError(400, "content_parse_error", "owner_id is required")
        memberRole(store, orgId, req.user)
        return store.find("integrations") { it.str("integration_identifier") == req.param("integrationId") && it.str("owner_id") == orgId }
            .firstOrNull() ?: throw notFound("integration")
    }

    fun entities(integration: JsonObject) = store.find("integration_entities") {
        it.str("integration_id") == integration.str("integration_identifier") && it.str("owner_id") == integration.str("owner_id")
    }

    fun links(integration: JsonObject) = store.find("integration_links") {
        it.str("integration_id") == integration.str("integration_identifier") && it.str("owner_id") == integration.str("owner_id")
    }

    fun checkManager(integration: JsonObject, req: Request) {
        if (memberRole(store, integration.str("owner_id")!!, req.user) !in ADMIN_ROLES) throw forbidden()
    }

    router.api("GET", "integrations") { req ->
        val orgId = req.query["owner_id"] ?: throw ApiError(400, "content_parse_error", "owner_id is required")
        memberRole(store, orgId, req.user)
        val list = store.find("integrations") { it.str("owner_id") == orgId }.map { without(it, "owner_id", "id") }
        jsonObjectOf("integrations" to JsonArray().apply { list.forEach { add(it) } })
    }

    router.api("GET", "integrations/{integrationId}/entities") { req ->
        val integration = integration(req)
        jsonObjectOf("entities" to JsonArray().apply { entities(integration).forEach { add(without(it, "id", "integration_id", "owner_id")) } })
    }

    router.api("GET", "integrations/{integrationId}/links") { req ->
        val integration = integration(req)
        jsonObjectOf("links" to JsonArray().apply { links(integration).forEach { add(without(it, "integration_id", "owner_id")) } })
    }

    router.api("GET", "integrations/{integrationId}/homes") { req ->
        val integration = integration(req)
        val entityIds = entities(integration).mapNotNull { it.str("entity_id") }.toSet()
        val links = links(integration)
        val homeIds = req.query["home_ids"]?.split(",")?.filter { it.isNotBlank() }?.toSet()
        val statuses = req.query["link_status"]?.split(",")?.filter { it.isNotBlank() }?.toSet()
        var homes = store.find("homes") { it.str("organization_id") == integration.str("owner_id") }.map { home ->
            val link = links.firstOrNull { it.str("home_id") == home.str("home_id") }
            jsonObjectOf(
                "home_id" to home.str("home_id"),
                "home_name" to home.str("name"),
                "link_status" to when {
                    link == null -> "unlinked"
                    link.str("entity_id") in entityIds -> "linked"
                    else -> "broken"
                },
                "entity_id" to link?.str("entity_id"),
                "link_id" to link?.str("id"),
                "thermostat_mode_on_checkin" to (home.str("thermostat_mode_on_checkin") ?: "heat"),
                "thermostat_temperature_setpoint_on_checkin" to home.get("thermostat_temperature_setpoint_on_checkin"),
                "thermostat_turn_on_in_minutes_before_checkin" to home.get("thermostat_turn_on_in_minutes_before_checkin"),
            )
        }
        if (homeIds != null) homes = homes.filter { it.str("home_id") in homeIds }
        if (statuses != null) homes = homes.filter { it.str("link_status") in statuses }
        val name = req.query["name"]
        if (!name.isNullOrBlank()) homes = homes.filter { it.str("home_name").orEmpty().contains(name, ignoreCase = true) }
        homes = homes.sortedBy { it.str("home_name")?.lowercase() }
        if (req.query["sort_order"] == "desc") homes = homes.reversed()
        page(homes, req, "homes")
    }

    fun linkFields(integration: JsonObject, req: Request): JsonObject {
        val link = req.body.getAsJsonObject("link") ?: throw ApiError(400, "content_parse_error", "link is required")
        val homeId = required(link, "home_id")
        val entityId = required(link, "entity_id")
        store.get("homes", homeId)?.takeIf { it.str("organization_id") == integration.str("owner_id") } ?: throw notFound("home")
        if (entities(integration).none { it.str("entity_id") == entityId }) throw notFound("entity")
        return jsonObjectOf("home_id" to homeId, "entity_id" to entityId, "account_id" to link.str("account_id"))
    }

    router.api("POST", "integrations/{integrationId}/links") { req ->
        val integration = integration(req)
        checkManager(integration, req)
        val fields = linkFields(integration, req)
        if (links(integration).any { it.str("home_id") == fields.str("home_id") }) throw ApiError(409, "already_linked", "the home is already linked")
        val link = store.create("integration_links", fields.apply {
            addProperty("integration_id", integration.str("integration_identifier"))
            addProperty("owner_id", integration.str("owner_id"))
        })
        without(link, "integration_id", "owner_id")
    }

    router.api("PUT", "integrations/{integrationId}/links/{linkId}") { req ->
        val integration = integration(req)
        checkManager(integration, req)
        val link = links(integration).firstOrNull { it.str("id") == req.param("linkId") } ?: throw notFound("link")
        store.update("integration_links", link.str("id")!!, linkFields(integration, req))
        jsonObjectOf("links" to JsonArray().apply { links(integration).forEach { add(without(it, "integration_id", "owner_id")) } })
    }

    router.api("DELETE", "integrations/{integrationId}/links/{linkId}") { req ->
        val integration = integration(req)
        checkManager(integration, req)
        val link = links(integration).firstOrNull { it.str("id") == req.param("linkId") } ?: throw notFound("link")
        store.delete("integration_links", link.str("id")!!)
        null
    }

    // endregion

    // region Guest Connect ("guest_communication_rules": id, organization_id, name, content, enabled, trigger,
    // trigger_offset_seconds, communication_channels; "guest_communication_shortcodes" and
    // "guest_communication_rule_templates" are the server's catalogues)

    fun shortcodes() = store.all("guest_communication_shortcodes").map { without(it, "id") }

    fun rule(req: Request): JsonObject {
        if (memberRole(store, req.param("organizationId"), req.user) !in ADMIN_ROLES) throw forbidden()
        return store.get("guest_communication_rules", req.param("ruleId"))
            ?.takeIf { it.str("organization_id") == req.param("organizationId") } ?: throw notFound("rule")
    }

    /** The rule's fields from the body: a message is required and may use only known shortcodes. */
    fun ruleFields(body: JsonObject, partial: Boolean): JsonObject {
        val fields = without(body, "id", "organization_id")
        if (!partial || fields.has("content")) {
            val content = required(fields, "content")
            val known = shortcodes().mapNotNull { it.str("shortcode") }.toSet()
            Regex("\\{\\{?\\s*([A-Za-z0-9_.]+)\\s*}}?").findAll(content).map { it.value }.firstOrNull { it !in known }?.let {
                throw ApiError(400, "invalid_shortcode", "unsupported shortcode $it")
            }
        }
        if (!partial) required(fields, "trigger")
        return fields
    }

    router.api("GET", "organizations/{organizationId}/guest_communication/rules") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        jsonObjectOf("rules" to JsonArray().apply {
            store.find("guest_communication_rules") { it.str("organization_id") == orgId }.forEach { add(without(it, "organization_id")) }
        })
    }

    router.api("POST", "organizations/{organizationId}/guest_communication/rules") { req ->
        val orgId = req.param("organizationId")
        if (memberRole(store, orgId, req.user) !in ADMIN_ROLES) throw forbidden()
        val rule = ruleFields(req.body, partial = false).apply {
            addProperty("organization_id", orgId)
            if (!has("enabled")) addProperty("enabled", true)
        }
        without(store.create("guest_communication_rules", rule), "organization_id")
    }

    router.api("PATCH", "organizations/{organizationId}/guest_communication/rules/{ruleId}") { req ->
        val stored = rule(req)
        without(store.update("guest_communication_rules", stored.str("id")!!, ruleFields(req.body, partial = true))!!, "organization_id")
    }

    router.api("DELETE", "organizations/{organizationId}/guest_communication/rules/{ruleId}") { req ->
        store.delete("guest_communication_rules", rule(req).str("id")!!)
        JsonObject()
    }

    router.api("GET", "guest_communication/shortcodes") {
        jsonObjectOf("shortcodes" to JsonArray().apply { shortcodes().forEach { add(it) } })
    }

    router.api("GET", "homes/{homeId}/guest_communication/shortcodes") { req ->
        val home = store.get("homes", req.param("homeId")) ?: throw notFound("home")
        memberRole(store, home.str("organization_id")!!, req.user)
        jsonObjectOf("shortcodes" to JsonArray().apply { shortcodes().forEach { add(it) } })
    }

    router.api("GET", "guest_communication/rule_templates") {
        jsonObjectOf("rule_templates" to JsonArray().apply {
            store.all("guest_communication_rule_templates").forEach { add(it) }
        })
    }

    // endregion

    // The web app's billing page (host root), which the app shows in a web view.
    router.add("GET", "billing", auth = false) {
        Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Billing</title></head>" +
            "<script>window.minut = {login: function (session) { window.minutSession = session; }};</script>" +
            "<body><h1>Billing</h1><p>Your plan and invoices.</p></body></html>", "text/html; charset=utf-8")
    }
}

/** [target] with [patch]'s fields merged in, objects field by field (a patch names only what changes). */
internal fun deepMerge(target: JsonObject, patch: JsonObject): JsonObject {
    for ((k, v) in patch.entrySet()) {
        val old = target.get(k)
        if (v.isJsonObject && old != null && old.isJsonObject) deepMerge(old.asJsonObject, v.asJsonObject) else target.add(k, v.deepCopy())
    }
    return target
}
