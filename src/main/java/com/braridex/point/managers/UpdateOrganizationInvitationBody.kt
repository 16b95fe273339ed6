/*
 * Gson body carrying one required role for an organization invitation update.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.MemberRole

data class UpdateOrganizationInvitationBody(
    @SerializedName("role")
    private val role: MemberRole
)
