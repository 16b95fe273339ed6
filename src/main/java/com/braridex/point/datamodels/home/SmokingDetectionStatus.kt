/*
 * Smoking detection statuses read from JSON: idle or alert.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class SmokingDetectionStatus {
    @SerializedName("idle")
    IDLE,
    @SerializedName("alert")
    ALERT
}
