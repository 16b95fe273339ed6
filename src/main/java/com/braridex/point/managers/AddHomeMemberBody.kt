/*
 * Request body that pairs a member id with a role, which Gson writes under snake_case keys.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.MemberRole

data class AddHomeMemberBody(
    @SerializedName("member_id")
    val memberId: String,
    @SerializedName("role")
    val role: MemberRole,
)
