/*
 * Gson-mapped invitation to an organization, home or home group, identified by id and ordered by
 * email through Identifiable and Sortable. getRoleLevel uses the invitation's member type to
 * choose which level scale of its role to read.
 */
package com.braridex.point.datamodels.organization

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable

data class OrganizationInvitation(
    @SerializedName(value = "id")
    override val id: String,

    @SerializedName(value = "organization_id")
    val organizationId: String,

    @SerializedName(value = "invitation_target_id")
    val invitationTargetId: String,

    @SerializedName(value = "invitation_target_name")
    val invitationTargetName: String,

    @SerializedName(value = "type")
    val type: OrganizationMemberType,

    @SerializedName(value = "state")
    val state: OrganizationInvitationSate,

    @SerializedName(value = "code")
    val code: String?,

    @SerializedName(value = "email")
    val email: String?,

    @SerializedName(value = "role")
    val role: MemberRole,

    @SerializedName(value = "accept_url")
    val acceptUrl: String?
) : Identifiable, Sortable {

    /**
     * Sorts by email; invitations without an email get an empty sort key.
     */
    override val sortKey: String get() {
        return email.orEmpty()
    }

    /**
     * Tests the role passed in, not this invitation's own role; a null argument returns false.
     */
    fun isOwnerOrAdmin(role: MemberRole?): Boolean {
        return role == MemberRole.OWNER || role == MemberRole.ADMIN
    }

    fun getRoleLevel(): Int {
        // This when is an expression with no else branch, so it must name every
        // OrganizationMemberType value; a new type will not compile until a branch is added.
        return when (type) {
            OrganizationMemberType.ORGANIZATION -> role.organizationLevel()
            OrganizationMemberType.HOME -> role.homeLevel()
            OrganizationMemberType.HOME_GROUP -> role.homeGroupLevel()
        }
    }
}
