/*
 * Indoor climate monitoring states read from JSON: enabled or disabled.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class IndoorClimateMonitoringState {
    @SerializedName("enabled")
    ENABLED,
    @SerializedName("disabled")
    DISABLED
}
