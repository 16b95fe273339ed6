/*
 * Gson-mapped invitation summary giving the organization name, the invited email and whether that
 * address already has a user.
 */
package com.braridex.point.datamodels.organization

import com.google.gson.annotations.SerializedName

data class OrganizationInvitationDetails(
    @SerializedName(value = "organization_name")
    val organizationName: String,

    @SerializedName(value = "existing_user")
    val existingUser: Boolean,

    @SerializedName(value = "invitation_email")
    val invitationEmail: String
)
