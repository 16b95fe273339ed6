// Stand-in for the app's backend server (which can't be had here): what the Homes tab and the
// add-home flow call besides the homes themselves (devices of listed homes, home tokens, home groups,
// feature availability, noise presets, the home estimate, integrations), and a stand-in for the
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
