// Stand-in for the app's backend server (which can't be had here): the endpoints of the logged-in
// shell and of organizations (members, invitations, e-mail
// verification codes, a home's event log with feedback).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun shellRoutes(router: Router, store: Store) {
    fun adminOf(organizationId: String, userId: String) {
        if (memberRole(store, organizationId, userId) !in ADMIN_ROLES) throw forbidden()
    }

    // region members

    fun memberView(member: JsonObject) = member.deepCopy().apply {
        store.get("users", member.str("user_id") ?: "")?.let {
            addProperty("name", it.str("fullname"))
            addProperty("email", it.str("email"))
        }
    }

    fun member(req: Request): JsonObject =
        store.get("members", req.param("memberId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("member")

    router.api("PATCH", "organizations/{organizationId}/members/{memberId}") { req ->
        adminOf(req.param("organizationId"), req.user)
        val member = member(req)
        if (member.str("role") == "owner") throw forbidden("the owner's role can't change")
        val role = required(req.body, "role")
        if (role == "owner") throw forbidden("no one becomes owner this way")
        memberView(store.update("members", member.str("member_id")!!, jsonObjectOf("role" to role))!!)
    }

    // An admin removes a member; any member but the owner leaves by removing themself.
    router.api("DELETE", "organizations/{organizationId}/members/{memberId}") { req ->
        val role = memberRole(store, req.param("organizationId"), req.user)
        val member = member(req)
        if (member.str("role") == "owner") throw forbidden("the owner can't leave or be removed")
        if (member.str("user_id") != req.user && role !in ADMIN_ROLES) throw forbidden()
        store.delete("members", member.str("member_id")!!)
        null
    }

    // endregion

    // region invitations

    fun invitationView(invitation: JsonObject) = invitation.deepCopy().apply {
        addProperty("invitation_target_name", store.get("organizations", str("organization_id") ?: "")?.str("name"))
    }

    fun invitation(req: Request): JsonObject =
        store.get("invitations", req.param("invitationId"))?.takeIf { it.str("organization_id") == req.param("organizationId") }
            ?: throw notFound("invitation")

    router.api("GET", "organizations/{organizationId}/invitations") { req ->
        val id = req.param("organizationId")
        memberRole(store, id, req.user)
        val state = req.query["state"]
        page(store.find("invitations") { it.str("organization_id") == id && (state == null || it.str("state") == state) }
            .map(::invitationView), req, "invitations")
    }

    router.api("POST", "organizations/{organizationId}/invitations") { req ->
        val id = req.param("organizationId")
        adminOf(id, req.user)
        val email = required(req.body, "email")
        val role = required(req.body, "role")
        if (role == "owner") throw forbidden("no one is invited as owner")
        if (store.find("members") { it.str("organization_id") == id }.any { store.get("users", it.str("user_id") ?: "")?.str("email").equals(email, true) }) {
            throw ApiError(409, "already_member", "$email is already a member")
        }
        val code = Store.newId().take(8)
        invitationView(store.create("invitations", jsonObjectOf(
            "organization_id" to id,
            "invitation_target_id" to (req.body.str("invitation_target_id") ?: id),
            "type" to (req.body.str("type") ?: "organization"),
            "state" to "pending",
            "code" to code,
            "email" to email,
            "role" to role,
            "accept_url" to (req.body.str("accept_url") ?: "") + code,
            "invited_by" to req.user,
            "created_at" to Store.now(),
        )))
    }

    router.api("PATCH", "organizations/{organizationId}/invitations/{invitationId}") { req ->
        adminOf(req.param("organizationId"), req.user)
        val role = required(req.body, "role")
        if (role == "owner") throw forbidden("no one is invited as owner")
        invitationView(store.update("invitations", invitation(req).str("id")!!, jsonObjectOf("role" to role))!!)
    }

    router.api("DELETE", "organizations/{organizationId}/invitations/{invitationId}") { req ->
        adminOf(req.param("organizationId"), req.user)
        store.delete("invitations", invitation(req).str("id")!!)
        null
    }

    // The invitations sent to the user's e-mail address.
    router.api("GET", "users/{userId}/invitations") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        val email = store.get("users", req.user)?.str("email")
        page(store.find("invitations") { it.str("email").equals(email, true) }.map(::invitationView), req, "invitations")
    }

    // Accepting by code makes the user a member with the invitation's role.
    router.api("PATCH", "invitations") { req ->
        val code = required(req.body, "invitation_code")
        val invitation = store.find("invitations") { it.str("code") == code }.firstOrNull() ?: throw notFound("invitation")
        if (invitation.str("state") != "pending") throw ApiError(409, "invitation_already_accepted", "invitation already accepted")
        val orgId = invitation.str("organization_id")!!
        if (store.membership(orgId, req.user) == null) {
            store.create("members", jsonObjectOf("organization_id" to orgId, "user_id" to req.user, "role" to invitation.str("role")))
        }
        invitation.addProperty("state", "accepted")
        invitation.addProperty("accepted_by", req.user)
        invitationView(invitation)
    }

    // endregion

    // region e-mail verification: a 6-digit code is sent (kept in "verification_codes"), then checked.

    router.api("POST", "users/{userId}/verify/code") { req ->
        if (req.param("userId") != req.user) throw forbidden("not your user")
        val sent = store.get("verification_codes", req.user) ?: throw ApiError(400, "no_verification_code", "no code was sent")
        if (required(req.body, "code") != sent.str("code")) throw ApiError(400, "invalid_verification_code", "wrong verification code")
        store.delete("verification_codes", req.user)
        store.update("users", req.user, jsonObjectOf("email_verification" to jsonObjectOf("verified" to true)))
        null
    }

    // endregion

    // region a home's events, their feedback

    fun homeOfMember(homeId: String, userId: String): JsonObject {
        val home = store.get("homes", homeId) ?: throw notFound("home")
        memberRole(store, home.str("organization_id")!!, userId)
        return home
    }

    fun event(req: Request): JsonObject =
        store.find("events") { it.str("event_id") == req.param("eventId") && it.str("home_id") == req.param("homeId") }.firstOrNull()
            ?: throw notFound("event")

    router.api("GET", "homes/{homeId}/events") { req ->
        val homeId = req.param("homeId")
        homeOfMember(homeId, req.user)
        val type = req.query["event_type"]
        val events = store.find("events") { it.str("home_id") == homeId && (type == null || it.str("event_type") == type) }
            .sortedByDescending { it.str("event_time") }
        page(events, req, "home_events")
    }

    router.api("GET", "organizations/{organizationId}/homes/{homeId}/events/{eventId}") { req ->
        val home = homeOfMember(req.param("homeId"), req.user)
        if (home.str("organization_id") != req.param("organizationId")) throw notFound("home")
        event(req)
    }

    router.api("POST", "homes/{homeId}/events/{eventId}/feedback") { req ->
        homeOfMember(req.param("homeId"), req.user)
        event(req)
        val type = required(req.body, "response_type")
        if (type !in setOf("yes", "no", "unknown")) throw ApiError(400, "content_parse_error", "unknown response_type")
        store.create("event_feedback", jsonObjectOf(
            "event_id" to req.param("eventId"), "home_id" to req.param("homeId"), "user_id" to req.user,
            "response_type" to type, "text" to req.body.str("text"), "created_at" to Store.now(),
        ))
        null
    }

    // A home's smoking detection (set back to idle after feedback) is answered by overviewRoutes.

    // endregion
}
