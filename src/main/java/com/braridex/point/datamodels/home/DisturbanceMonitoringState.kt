/*
 * Disturbance monitoring states read from JSON: idle, one of three levels, or snoozed.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class DisturbanceMonitoringState {
    @SerializedName("idle")
    IDLE,
    @SerializedName("level_1")
    LEVEL_1,
    @SerializedName("level_2")
    LEVEL_2,
    @SerializedName("level_3")
    LEVEL_3,
    @SerializedName("snoozed")
    SNOOZED
}
