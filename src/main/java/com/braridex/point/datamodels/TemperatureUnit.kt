/*
 * Temperature units that Gson reads and writes by lowercase name, including an unknown value.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class TemperatureUnit {
    @SerializedName("celsius")
    CELSIUS,
    @SerializedName("fahrenheit")
    FAHRENHEIT,
    @SerializedName("unknown")
    UNKNOWN
}
