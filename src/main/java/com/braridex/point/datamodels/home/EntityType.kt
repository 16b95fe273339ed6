/*
 * Entity kinds read from JSON as plan, addon or home_token.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class EntityType {
    @SerializedName("plan")
    PLAN,
    @SerializedName("addon")
    ADDON,
    @SerializedName("home_token")
    HOME_TOKEN
}
