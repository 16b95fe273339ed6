/*
 * Gson maps the profiles list and its paging block from JSON.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class ProfilesResponse(
    @SerializedName("paging")
    val paging: Paging,
    @SerializedName("profiles")
    val profiles: List<Profile>
)
