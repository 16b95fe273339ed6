/*
 * Water leak detection statuses read from JSON: idle or alerting.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class WaterLeakDetectionStatus {
    @SerializedName("idle")
    IDLE,
    @SerializedName("alerting")
    ALERTING
}
