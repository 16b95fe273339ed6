/*
 * Wraps one page of organization members together with its Paging data.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class OrganizationMembersResponse(
    @SerializedName("paging")
    val paging: Paging,
    
    @SerializedName("members")
    val members: List<OrganizationMember>
)
