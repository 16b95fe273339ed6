/*
 * Organization invitation states from JSON; pending is the only known value.
 */
package com.braridex.point.datamodels.organization

import com.google.gson.annotations.SerializedName

enum class OrganizationInvitationSate {
    @SerializedName("pending")
    PENDING
}
