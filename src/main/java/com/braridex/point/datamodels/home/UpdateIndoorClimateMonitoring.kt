/*
 * Optional indoor-climate monitoring changes for Gson: a state plus temperature and humidity
 * toggles, each defaulting to null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UpdateIndoorClimateMonitoring(
    @SerializedName("state") val state: IndoorClimateMonitoringState? = null,
    @SerializedName("temperature_enabled") val temperatureEnabled: Boolean? = null,
    @SerializedName("humidity_enabled") val humidityEnabled: Boolean? = null
)
