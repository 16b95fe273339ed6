// Stand-in for the app's backend server (which can't be had here): the endpoints the app calls.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Registers every endpoint; a new one is one `router.api(...)` call, an area's in its own file (`<area>Routes`). */
fun registerRoutes(router: Router, store: Store) {
    authRoutes(router, store)
    userRoutes(router, store)
    organizationRoutes(router, store)
    homeRoutes(router, store)
    appRoutes(router, store)
    pushAndLogRoutes(router, store)
    settingsRoutes(router, store)
    dashtasksRoutes(router, store)
    homesRoutes(router, store)
    shellRoutes(router, store)
    overviewRoutes(router, store)
    devicesRoutes(router, store)
    installRoutes(router, store)
}

internal val ADMIN_ROLES = setOf("owner", "admin")

internal fun forbidden(message: String = "insufficient access") = ApiError(403, "insufficient_access", message)

internal fun notFound(what: String) = ApiError(404, "not_found", "$what not found")

internal fun required(body: JsonObject, key: String): String =
    body.str(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "content_parse_error", "$key is required")

/** One page of [items] under [key] with its paging, by the request's limit and offset. */
internal fun page(items: List<JsonObject>, request: Request, key: String): JsonObject {
    val offset = request.intQuery("offset", 0).coerceAtLeast(0)
    val limit = request.intQuery("limit", 30).coerceAtLeast(0)
    val array = JsonArray().apply { items.drop(offset).take(limit).forEach { add(it) } }
    return jsonObjectOf(
        key to array,
        "paging" to jsonObjectOf("offset" to offset, "limit" to limit, "total_count" to items.size),
    )
}

/** A copy of [obj] without the fields in [keys]. */
internal fun without(obj: JsonObject, vararg keys: String) = obj.deepCopy().apply { keys.forEach { remove(it) } }

// region auth

private fun authRoutes(router: Router, store: Store) {
    fun checkClient(body: JsonObject) {
        if (body.str("client_id") != store.clientId || body.str("client_secret") != store.clientSecret) {
            throw ApiError(401, "invalid_client", "unknown client")
        }
    }

    fun issueToken(userId: String): JsonObject {
        val token = store.create("tokens", jsonObjectOf(
            "access_token" to Store.newId(),
            "refresh_token" to Store.newId(),
            "user_id" to userId,
            "expires_at" to System.currentTimeMillis() + store.accessTokenLifetime * 1000,
        ))
        return jsonObjectOf(
            "token_type" to "bearer",
            "access_token" to token.str("access_token"),
            "expires_in" to store.accessTokenLifetime,
            "refresh_token" to token.str("refresh_token"),
            "user_id" to userId,
        )
    }

    router.api("POST", "auth/token", auth = false) { req ->
        checkClient(req.body)
        when (req.body.str("grant_type")) {
            "password" -> {
                val user = store.userByEmail(req.body.str("username"))
                if (user == null || user.str("password") != req.body.str("password")) {
                    throw ApiError(403, "invalid_grant", "wrong email or password")
                }
                issueToken(user.str("user_id")!!)
            }
            "refresh_token" -> {
                val refresh = req.body.str("refresh_token")
                val old = store.find("tokens") { it.str("refresh_token") == refresh }.firstOrNull()
                    ?: throw ApiError(401, "invalid_grant", "unknown refresh token")
                store.delete("tokens", old.str("access_token")!!)
                issueToken(old.str("user_id")!!)
            }
            else -> throw ApiError(400, "unsupported_grant_type", "unsupported grant type")
        }
    }

    router.api("POST", "auth/revoke", auth = false) { req ->
        checkClient(req.body)
        val refresh = req.body.str("refresh_token")
        store.find("tokens") { it.str("refresh_token") == refresh }.forEach { store.delete("tokens", it.str("access_token")!!) }
        JsonObject()
    }
}

// endregion

// region users

internal fun publicUser(user: JsonObject) = without(user, "password")

private fun userRoutes(router: Router, store: Store) {
    router.api("POST", "users", auth = false) { req ->
        val body = req.body
        if (body.str("client_id") != store.clientId || body.str("client_secret") != store.clientSecret) {
            throw ApiError(401, "invalid_client", "unknown client")
        }
        val email = required(body, "email")
        val password = required(body, "password")
        if (store.userByEmail(email) != null) throw ApiError(409, "email_taken", "email already in use")
        val user = store.create("users", jsonObjectOf(
            "fullname" to body.str("fullname"),
            "email" to email,
            "password" to password,
            "created_at" to Store.now(),
            "email_notifications" to true,
            "temperature_unit" to "celsius",
            "roles" to JsonArray(),
            "preferred_language" to body.str("preferred_language"),
            "preferred_currency_code" to body.str("preferred_currency_code"),
            "preferred_country_code" to body.str("preferred_country_code"),
        ))
        val userId = user.str("user_id")!!
        if (body.get("create_personal_org")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
            val org = store.create("organizations", jsonObjectOf(
                "name" to (body.str("fullname") ?: email), "owner_id" to userId, "personal" to true,
            ))
            store.create("members", jsonObjectOf("organization_id" to org.str("id"), "user_id" to userId, "role" to "owner"))
        }
        publicUser(user)
    }

    fun ownUser(req: Request): JsonObject {
        if (req.param("userId") != req.user) throw forbidden("not your user")
        return store.get("users", req.user) ?: throw notFound("user")
    }

    router.api("GET", "users/{userId}") { req -> publicUser(ownUser(req)) }

    // Both the profile update and the password change (body {"password": {"old", "new"}}) use this.
    router.api("PUT", "users/{userId}") { req ->
        val user = ownUser(req)
        val password = req.body.get("password")
        if (password != null && password.isJsonObject) {
            val change = password.asJsonObject
            if (change.str("old") != user.str("password")) {
                throw ApiError(401, "invalid_password", "the old password is wrong")
            }
            user.addProperty("password", required(change, "new"))
        } else {
            val email = req.body.str("email")
            if (email != null && store.userByEmail(email)?.let { it !== user } == true) {
                throw ApiError(409, "email_taken", "email already in use")
            }
            store.update("users", req.user, without(req.body, "user_id", "password", "created_at"))
        }
        publicUser(user)
    }
}

// endregion

// region organizations

/** The organization as the user sees it: with their role in it. */
internal fun organizationView(store: Store, org: JsonObject, userId: String) = org.deepCopy().apply {
    addProperty("user_role", store.membership(str("id")!!, userId)?.str("role"))
}

/** The user's role in the organization: 404 for an unknown organization, 403 for a non-member. */
internal fun memberRole(store: Store, organizationId: String, userId: String): String {
    store.get("organizations", organizationId) ?: throw notFound("organization")
    return store.membership(organizationId, userId)?.str("role") ?: throw forbidden("not a member of this organization")
}

private fun organizationRoutes(router: Router, store: Store) {
    router.api("GET", "organizations") { req ->
        val ids = store.find("members") { it.str("user_id") == req.user }.mapNotNull { it.str("organization_id") }.toSet()
        val name = req.query["name"].orEmpty()
        val orgs = store.find("organizations") { it.str("id") in ids && it.str("name").orEmpty().contains(name, ignoreCase = true) }
            .filter { req.query["owner_id"] == null || it.str("owner_id") == req.query["owner_id"] }.map { organizationView(store, it, req.user) }
        page(orgs, req, "organizations")
    }

    router.api("POST", "organizations") { req ->
        val name = required(req.body, "name")
        val org = store.create("organizations", without(req.body, "id", "owner_id", "user_role").apply {
            addProperty("name", name)
            addProperty("owner_id", req.user)
            if (!has("personal")) addProperty("personal", false)
        })
        store.create("members", jsonObjectOf("organization_id" to org.str("id"), "user_id" to req.user, "role" to "owner"))
        organizationView(store, org, req.user)
    }

    router.api("GET", "organizations/{organizationId}") { req ->
        memberRole(store, req.param("organizationId"), req.user)
        organizationView(store, store.get("organizations", req.param("organizationId"))!!, req.user)
    }

    for (method in listOf("PATCH", "PUT")) {
        router.api(method, "organizations/{organizationId}") { req ->
            val id = req.param("organizationId")
            if (memberRole(store, id, req.user) !in ADMIN_ROLES) throw forbidden()
            organizationView(store, store.update("organizations", id, without(req.body, "id", "owner_id", "user_role"))!!, req.user)
        }
    }

    router.api("DELETE", "organizations/{organizationId}") { req ->
        val id = req.param("organizationId")
        if (memberRole(store, id, req.user) != "owner") throw forbidden("only the owner may delete the organization")
        store.delete("organizations", id)
        store.find("members") { it.str("organization_id") == id }.forEach { store.delete("members", it.str("member_id")!!) }
        store.find("homes") { it.str("organization_id") == id }.forEach { store.delete("homes", it.str("home_id")!!) }
        null
    }
}

// endregion

// region homes

private fun homeRoutes(router: Router, store: Store) {
    fun view(home: JsonObject, role: String) = home.deepCopy().apply { addProperty("user_role", role) }

    fun home(req: Request): JsonObject =
        store.get("homes", req.param("homeId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("home")

    router.api("GET", "organizations/{organizationId}/homes") { req ->
        val orgId = req.param("organizationId")
        val role = memberRole(store, orgId, req.user)
        var homes = filterHomes(store, req, store.find("homes") { it.str("organization_id") == orgId })
        val sort = req.query["sort"]
        if (!sort.isNullOrEmpty()) {
            val field = sort.removePrefix("-")
            homes = homes.sortedWith(compareBy(nullsLast()) { it.str(field)?.lowercase() })
            if (sort.startsWith("-")) homes = homes.reversed()
        }
        page(homes.map { view(it, role) }, req, "homes")
    }

    router.api("GET", "organizations/{organizationId}/homes/{homeId}") { req ->
        val role = memberRole(store, req.param("organizationId"), req.user)
        view(home(req), role)
    }

    router.api("POST", "organizations/{organizationId}/homes") { req ->
        val orgId = req.param("organizationId")
        val role = memberRole(store, orgId, req.user)
        if (role !in ADMIN_ROLES) throw forbidden()
        required(req.body, "name")
        val home = store.create("homes", without(req.body, "home_id", "user_role").apply {
            addProperty("organization_id", orgId)
        })
        view(home, role)
    }

    for (method in listOf("PATCH", "PUT")) {
        router.api(method, "organizations/{organizationId}/homes/{homeId}") { req ->
            val role = memberRole(store, req.param("organizationId"), req.user)
            if (role !in ADMIN_ROLES) throw forbidden()
            val home = home(req)
            store.update("homes", home.str("home_id")!!, without(req.body, "home_id", "organization_id", "user_role"))
            view(home, role)
        }
    }

    router.api("DELETE", "organizations/{organizationId}/homes/{homeId}") { req ->
        val role = memberRole(store, req.param("organizationId"), req.user)
        if (role !in ADMIN_ROLES) throw forbidden()
        store.delete("homes", home(req).str("home_id")!!)
        null
    }
}

// endregion

// region app status, password validity, password reset

private val COMMON_PASSWORDS = setOf(
    "password", "password1", "passw0rd", "12345678", "123456789", "1234567890", "11111111", "87654321",
    "qwertyui", "qwertyuiop", "abcdefgh", "iloveyou", "sunshine", "football", "baseball", "welcome1", "letmein1",
)

private fun appRoutes(router: Router, store: Store) {
    router.api("GET", "app_status", auth = false) {
        if (store.appStatus == "unavailable") throw ApiError(503, "service_unavailable", "try again later")
        jsonObjectOf("status" to store.appStatus)
    }

    router.api("POST", "users/password/validity", auth = false) { req ->
        val password = req.body.str("password").orEmpty()
        val classes = listOf(Char::isLowerCase, Char::isUpperCase, Char::isDigit).count { test -> password.any(test) } +
            (if (password.any { !it.isLetterOrDigit() }) 1 else 0)
        val (warning, suggestion) = when {
            password.length < 8 -> "Short passwords are easy to guess." to "Use at least 8 characters."
            password.lowercase() in COMMON_PASSWORDS -> "This is a very common password." to "Add another word or two. Uncommon words are better."
            else -> null to null
        }
        if (warning != null) {
            Router.json(400, jsonObjectOf(
                "error" to "weak_password",
                "message" to warning,
                "context" to jsonObjectOf(
                    "score" to 0,
                    "warning" to warning,
                    "suggestion" to JsonArray().apply { add(suggestion) },
                ),
            ))
        } else {
            jsonObjectOf("status" to "ok", "score" to (classes + if (password.length >= 12) 1 else 0).coerceIn(1, 4))
        }
    }

    // Raw pages on the host root (no vx/).
    router.add("GET", "account/password", auth = false) {
        val token = Store.newId()
        store.csrfTokens += token
        Reply(
            200,
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"csrf-token\" content=\"$token\">" +
                "<title>Reset password</title></head><body><h1>Reset password</h1></body></html>",
            "text/html; charset=utf-8",
        )
    }

    router.add("PUT", "v5/users/password/reset", auth = false) { req ->
        if (req.header("CSRF-Token") !in store.csrfTokens) throw ApiError(403, "invalid_csrf_token", "missing or unknown CSRF token")
        val email = required(req.body, "email")
        if (store.userByEmail(email) != null) {
            store.create("password_resets", jsonObjectOf("email" to email, "requested_at" to Store.now()))
        }
        JsonObject()
    }
}

// endregion

// region push tokens, remote logs

private fun pushAndLogRoutes(router: Router, store: Store) {
    // The device's push token for the user, kept in "push_tokens" (user_id, token, vendor, client_type).
    router.api("POST", "applications/users/{userId}/push_tokens") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        required(req.body, "token")
        store.create("push_tokens", without(req.body, "id").apply { addProperty("user_id", req.user) })
    }

    // Stands in for the remote log host as well: a batch (JSON array of log lines) posted to the root
    // is kept in "remote_logs", one entry per line.
    router.add("POST", "", auth = false) { req ->
        val lines = try {
            com.google.gson.JsonParser.parseString(req.rawBody).asJsonArray
        } catch (e: Exception) {
            throw ApiError(400, "content_parse_error", "body is not a JSON array")
        }
        lines.forEach { store.create("remote_logs", it.asJsonObject) }
        null
    }
}

// endregion
