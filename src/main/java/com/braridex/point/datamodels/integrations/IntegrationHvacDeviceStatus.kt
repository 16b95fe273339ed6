/*
 * HVAC device statuses from JSON; offline is the only known value.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

enum class IntegrationHvacDeviceStatus {
    @SerializedName("offline")
    OFFLINE
}
