/*
 * Gson-mapped HVAC device: name, status, current mode and the modes it may be switched to, all
 * nullable.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class IntegrationHvacDevice(
    @SerializedName("name") var name: String?,
    @SerializedName("status") var status: IntegrationHvacDeviceStatus?,
    @SerializedName("mode") var mode: IntegrationHvacDeviceMode?,
    @SerializedName("available_modes") var availableModes: List<IntegrationHvacDeviceMode>?,
) {
    /**
     * False when status is null or any value other than OFFLINE.
     */
    val isOffline: Boolean get() = status == IntegrationHvacDeviceStatus.OFFLINE
}
