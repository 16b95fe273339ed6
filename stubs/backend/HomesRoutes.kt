// Stand-in for the app's backend server (which can't be had here): what the Homes tab and the
// add-home flow call besides the homes themselves (devices of listed homes, home tokens, home groups,
// feature availability, noise presets, the home estimate, integrations), a home's deletion refund and
// members, its guests and scheduled-alarm rules, and a stand-in for the
// address-search and geocoding service (Places autocomplete and geocoding on the host root), which
// answers from its own small address list ("places").
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun homesRoutes(router: Router, store: Store) {
    fun ofOrganization(collection: String, orgId: String) = store.find(collection) { it.str("organization_id") == orgId }

    // Home tokens: unused ones (activated=false) that expire after/before the given dates (API dates compare as text).
    router.api("GET", "organizations/{organizationId}/home_tokens") { req ->
        val orgId = req.param("organizationId")
        memberRole(store, orgId, req.user)
        val activated = req.query["activated"]?.toBoolean()
        val tokens = ofOrganization("home_tokens", orgId).filter { t ->
            (activated == null || (t.str("activated") == "true") == activated) &&
                req.query["expires_after"]?.let { (t.str("expiration_date") ?: "9999") > it } != false &&
                req.query["expires_before"]?.let { (t.str("expiration_date") ?: "9999") < it } != false
        }
        page(tokens, req, "home_tokens")
    }

    // Home groups (buildings, areas) with the user's role; admin=true keeps those the user administers.
    router.api("GET", "organizations/{organizationId}/homegroups") { req ->
        val orgId = req.param("organizationId")
        val role = memberRole(store, orgId, req.user)
        if (req.query["admin"] == "true" && role !in ADMIN_ROLES) return@api page(emptyList(), req, "homegroups")
        page(ofOrganization("homegroups", orgId).map { it.deepCopy().apply { addProperty("user_role", role) } }, req, "homegroups")
    }

    // The price of one more home for `quantity` homes, from the plan's price per home ("plan_prices").
    router.api("POST", "organizations/{organizationId}/estimates/create_home_estimate") { req ->
        val orgId = req.param("organizationId")
        if (memberRole(store, orgId, req.user) !in ADMIN_ROLES) throw forbidden()
        val plan = store.get("organizations", orgId)?.str("current_plan")
        val price = store.find("plan_prices") { it.str("plan") == plan }.firstOrNull() ?: throw notFound("price of plan $plan")
        val quantity = req.body.get("quantity")?.asInt ?: 1
        val monthly = price.get("monthly_amount").asDouble * quantity
        val currency = price.str("currency").orEmpty()
        fun money(amount: Double) = "%.2f %s".format(java.util.Locale.US, amount, currency)
        jsonObjectOf(
            "line_items" to JsonArray().apply {
                add(jsonObjectOf(
                    "quantity" to quantity, "billing_period" to "month", "amount" to monthly,
                    "formatted_monthly_amount" to money(monthly), "formatted_annual_amount" to money(monthly * 12),
                    "name" to price.str("name"), "entity_type" to "plan",
                ))
            },
            "amount" to monthly,
            "formatted_amount" to money(monthly),
            "vat_exempt" to (price.str("vat_exempt") == "true"),
        )
    }

    // A home's settings: the refund a deletion gives (a refund while the home's activated token runs), and its members.
    fun home(req: Request): JsonObject {
        memberRole(store, req.param("organizationId"), req.user)
        return store.get("homes", req.param("homeId"))?.takeIf { it.str("organization_id") == req.param("organizationId") } ?: throw notFound("home")
    }

    router.api("GET", "organizations/{organizationId}/homes/{homeId}/delete_refund") { req ->
        val homeId = home(req).str("home_id")
        val running = store.find("home_tokens") { it.str("home_id") == homeId && (it.str("expiration_date") ?: "") > Store.now() }
        jsonObjectOf("refund" to if (running.isEmpty()) "post_token_expiration" else "pre_token_expiration_post_renewal")
    }

    fun homeMemberView(member: JsonObject) = member.deepCopy().apply {
        remove("id")
        store.get("users", member.str("user_id") ?: "")?.let { addProperty("name", it.str("fullname")); addProperty("email", it.str("email")) }
    }

    /** The home member [req] names, and whether the caller may manage the home's members (an organization or home admin). */
    fun homeMember(req: Request): Pair<JsonObject, Boolean> {
        val homeId = home(req).str("home_id")
        val member = store.get("home_members", req.param("memberId"))?.takeIf { it.str("home_id") == homeId } ?: throw notFound("member")
        val own = store.find("home_members") { it.str("home_id") == homeId && it.str("user_id") == req.user }.firstOrNull()?.str("role")
        return member to (memberRole(store, req.param("organizationId"), req.user) in ADMIN_ROLES || own in ADMIN_ROLES)
    }

    router.api("GET", "organizations/{organizationId}/homes/{homeId}/members") { req ->
        val homeId = home(req).str("home_id")
        page(store.find("home_members") { it.str("home_id") == homeId }.map(::homeMemberView), req, "members")
    }

    router.api("PATCH", "organizations/{organizationId}/homes/{homeId}/members/{memberId}") { req ->
        val (member, admin) = homeMember(req)
        if (!admin || member.str("role") == "owner") throw forbidden()
        val role = required(req.body, "role")
        if (role == "owner") throw forbidden("no one becomes owner this way")
        homeMemberView(store.update("home_members", member.str("id")!!, jsonObjectOf("role" to role))!!)
    }

    // An admin removes a member; a member leaves by removing themself.
    router.api("DELETE", "organizations/{organizationId}/homes/{homeId}/members/{memberId}") { req ->
        val (member, admin) = homeMember(req)
        if (member.str("user_id") != req.user && (!admin || member.str("role") == "owner")) throw forbidden()
        store.delete("home_members", member.str("id")!!)
        null
    }

    // A home's guests (the list is answered in OverviewRoutes): admins add, change and remove them; a name and phone number are required.
    fun adminOfHome(req: Request): JsonObject {
        val home = store.get("homes", req.param("homeId")) ?: throw notFound("home")
        if (memberRole(store, home.str("organization_id")!!, req.user) !in ADMIN_ROLES) throw forbidden()
        return home
    }

    fun guest(req: Request): JsonObject =
        store.get("guests", req.param("guestId"))?.takeIf { it.str("home_id") == adminOfHome(req).str("home_id") } ?: throw notFound("guest")

    fun guestFields(body: JsonObject) = without(body, "id", "guest_id", "home_id").apply {
        required(this, "name"); required(this, "phone_number"); required(this, "checkin_time")
        val time = { key: String -> java.time.OffsetDateTime.parse(str(key)) }
        if (str("checkout_time") != null && !time("checkout_time").isAfter(time("checkin_time"))) throw ApiError(400, "invalid_checkout_time", "check-out must come after check-in")
    }

    router.api("POST", "homes/{homeId}/guests") { req ->
        val homeId = adminOfHome(req).str("home_id")
        store.create("guests", guestFields(req.body).apply { addProperty("home_id", homeId); addProperty("readonly", false) })
            .also { it.addProperty("guest_id", it.str("id")) }
    }

    router.api("PUT", "homes/{homeId}/guests/{guestId}") { req ->
        val id = guest(req).str("id")!!
        store.update("guests", id, guestFields(req.body))
    }

    router.api("DELETE", "homes/{homeId}/guests/{guestId}") { req ->
        store.delete("guests", guest(req).str("id")!!)
        JsonObject()
    }

    // The scheduled alarm's rules of a home ("alarm_rules"): members read them, admins add, change and remove them.
    fun rule(req: Request): JsonObject =
        store.get("alarm_rules", req.param("ruleId"))?.takeIf { it.str("home_id") == adminOfHome(req).str("home_id") } ?: throw notFound("rule")

    fun ruleFields(body: JsonObject) = without(body, "id", "home_id").apply {
        required(this, "alarm_state"); required(this, "time_of_day")
        if ((get("weekdays")?.takeIf { it.isJsonArray }?.asJsonArray?.size() ?: 0) == 0) throw ApiError(400, "content_parse_error", "weekdays are required")
    }

    router.api("GET", "homes/{homeId}/alarm/rules") { req ->
        val home = store.get("homes", req.param("homeId")) ?: throw notFound("home")
        memberRole(store, home.str("organization_id")!!, req.user)
        jsonObjectOf("rules" to JsonArray().apply { store.find("alarm_rules") { it.str("home_id") == home.str("home_id") }.forEach { add(without(it, "home_id")) } })
    }

    router.api("POST", "homes/{homeId}/alarm/rules") { req ->
        val homeId = adminOfHome(req).str("home_id")
        without(store.create("alarm_rules", ruleFields(req.body).apply { addProperty("home_id", homeId) }), "home_id")
    }

    router.api("PUT", "homes/{homeId}/alarm/rules/{ruleId}") { req ->
        without(store.update("alarm_rules", rule(req).str("id")!!, ruleFields(req.body))!!, "home_id")
    }

    router.api("DELETE", "homes/{homeId}/alarm/rules/{ruleId}") { req ->
        store.delete("alarm_rules", rule(req).str("id")!!)
        JsonObject()
    }

    // Address search: the places whose description holds every word typed.
    router.add("GET", "maps/api/place/autocomplete/json", auth = false) { req ->
        val words = req.query["input"].orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val found = store.find("places") { p -> words.all { p.str("description").orEmpty().lowercase().contains(it) } }
        jsonObjectOf("status" to "OK", "predictions" to JsonArray().apply {
            found.forEach { p ->
                add(jsonObjectOf("place_id" to p.str("id"), "description" to p.str("description"), "structured_formatting" to jsonObjectOf(
                    "main_text" to p.str("main_text"), "secondary_text" to p.str("secondary_text"),
                )))
            }
        })
    }

    router.add("GET", "maps/api/geocode/json", auth = false) { req ->
        val place = store.get("places", req.query["place_id"].orEmpty())
        // Only place_id is read, so a request by address or latlng, which the Geocoding API
        // resolves, gets no lookup of its own here. A found place's result also lacks the
        // service's place_id, its types, and the location_type and viewport of its geometry.
        jsonObjectOf("status" to if (place == null) "ZERO_RESULTS" else "OK", "results" to JsonArray().apply {
            if (place != null) add(jsonObjectOf(
                "formatted_address" to place.str("description"),
                "address_components" to place.get("address_components"),
                "geometry" to jsonObjectOf("location" to place.get("location")),
            ))
        })
    }
}

/** Keeps the homes whose name holds the `name` query (the list's search sends it). */
internal fun filterByName(homes: List<JsonObject>, request: Request): List<JsonObject> =
    request.query["name"]?.let { q -> homes.filter { it.str("name")?.contains(q, ignoreCase = true) == true } } ?: homes
