/*
 * Modes of an integrated HVAC device read from JSON: off, heat, cool, or both.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

enum class IntegrationHvacDeviceMode {
    @SerializedName("off")
    OFF,
    @SerializedName("heat")
    HEAT,
    @SerializedName("cool")
    COOL,
    @SerializedName("heat_cool")
    HEAT_COOL
}
