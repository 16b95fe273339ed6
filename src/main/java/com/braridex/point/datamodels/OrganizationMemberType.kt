/*
 * Gson maps "organization", "home" and "home_group" here; any other string becomes null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class OrganizationMemberType {
    @SerializedName("organization")
    ORGANIZATION,
    @SerializedName("home")
    HOME,
    @SerializedName("home_group")
    HOME_GROUP
}
