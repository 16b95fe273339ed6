/*
 * One page of invitations from JSON, with paging data beside a non-null list.
 */
package com.braridex.point.datamodels.organization

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Paging

data class OrganizationInvitationsResponse(
    @SerializedName(value = "paging")
    val paging: Paging,

    @SerializedName(value = "invitations")
    val invitations: List<OrganizationInvitation>
)
