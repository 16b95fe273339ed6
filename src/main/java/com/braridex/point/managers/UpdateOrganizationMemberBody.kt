/*
 * Gson body carrying a nullable role for an organization member update.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.MemberRole

data class UpdateOrganizationMemberBody(
    @SerializedName("role")
    private var role: MemberRole?
)
