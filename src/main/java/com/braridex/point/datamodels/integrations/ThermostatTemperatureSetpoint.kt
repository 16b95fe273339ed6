/*
 * Heat and cool setpoint temperatures mapped by Gson; either one may be null.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class ThermostatTemperatureSetpoint(
    @SerializedName("heat_temperature") val heatTemperature: Double?,
    @SerializedName("cool_temperature") val coolTemperature: Double?,
) {
    /**
     * The empty companion lets other code declare extensions on the type itself.
     */
    companion object
}
