/*
 * How a home's space is used, read by its snake_case name: private, communal, house or apartment.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class SpaceUseType {
    @SerializedName("private_use")
    PRIVATE_USE,
    @SerializedName("communal_use")
    COMMUNAL_USE,
    @SerializedName("house")
    HOUSE,
    @SerializedName("apartment")
    APARTMENT
}
