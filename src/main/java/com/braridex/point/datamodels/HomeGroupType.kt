/*
 * Gson maps "building" and "area" here; any other string becomes null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class HomeGroupType {
    @SerializedName("building")
    BUILDING,
    @SerializedName("area")
    AREA
}
