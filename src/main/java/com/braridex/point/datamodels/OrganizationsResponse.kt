/*
 * One page of organizations read by Gson, with the Paging that places it.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class OrganizationsResponse(
    @SerializedName("paging")
    val paging: Paging,
    @SerializedName("organizations")
    val organizations: List<Organization>
)
