/*
 * Gson-mapped indoor climate monitoring settings: an overall state, separate temperature and
 * humidity switches, and a status that may be absent.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class IndoorClimateMonitoring(
    @SerializedName("state")
    val  state: IndoorClimateMonitoringState,

    @SerializedName("temperature_enabled")
    val temperatureEnabled: Boolean,

    @SerializedName("humidity_enabled")
    val  humidityEnabled: Boolean,

    @SerializedName("status")
    val  status: IndoorClimateMonitoringStatus?
)
