/*
 * Gson maps a single enabled flag from the JSON object.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class SensorSwap(
    @SerializedName("enabled")
    val enabled: Boolean
)
