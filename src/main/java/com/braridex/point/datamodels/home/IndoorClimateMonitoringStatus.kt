/*
 * Indoor climate monitoring statuses from JSON; alerting is the only known value.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class IndoorClimateMonitoringStatus {
    @SerializedName("alerting")
    ALERTING
}
