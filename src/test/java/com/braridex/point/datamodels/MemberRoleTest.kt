/*
 * Checks how member roles rank, and how parsed invitations and organizations turn the role field
 * into role levels and access flags. Each test fills one JSON template with String.format to vary
 * a single field.
 */
package com.braridex.point.datamodels

import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MemberRoleTest {
    @Test
    fun rolesRankAsAdminOrAboveAndAtLeastMember() {
        // Entries keep their declaration order. Every entry other than these fails the check.
        assertEquals(listOf(MemberRole.OWNER, MemberRole.ADMIN), MemberRole.entries.filter { it.isAdminOrAbove() })
        assertEquals(
            listOf(MemberRole.OWNER, MemberRole.ADMIN, MemberRole.MEMBER),
            MemberRole.entries.filter { it.isAtLeastMember() }
        )
    }

    @Test
    fun invitationRoleLevelFollowsTheInvitationType() {
        val json = """{"id":"i1","organization_id":"o1","invitation_target_id":"h1","invitation_target_name":"Flat",
            "type":"%s","state":"pending","role":"admin"}"""
        val gson = Gson()
        val home = gson.fromJson(json.format("home"), OrganizationInvitation::class.java)
        val organization = gson.fromJson(json.format("organization"), OrganizationInvitation::class.java)
        assertEquals(MemberRole.ADMIN, home.role)
        // A home invitation takes the home level of its role, and an organization invitation the
        // organization level.
        assertEquals(MemberRole.ADMIN.homeLevel(), home.getRoleLevel())
        assertEquals(MemberRole.ADMIN.organizationLevel(), organization.getRoleLevel())
        // The same admin role maps to different levels for a home and for an organization.
        assertNotEquals(home.getRoleLevel(), organization.getRoleLevel())
    }

    @Test
    fun organizationAccessFollowsTheUserRole() {
        val json = """{"id":"o1","name":"Acme","user_role":"%s","current_subscription_status":"suspended"}"""
        val responder = Gson().fromJson(json.format("responder"), Organization::class.java)
        val member = Gson().fromJson(json.format("member"), Organization::class.java)
        // A responder lacks member access. A member has it but not admin access, and a suspended
        // subscription counts as suspended or cancelled.
        assertFalse(responder.hasMemberAccess)
        assertTrue(member.hasMemberAccess)
        assertFalse(member.hasAdminAccess)
        assertTrue(member.isSuspendedOrCancelled)
    }
}
