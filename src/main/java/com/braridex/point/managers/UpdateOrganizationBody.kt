/*
 * Holds the body for an organization update, which Gson writes under snake_case names. Every field
 * defaults to null, and Gson leaves null fields out unless it is set to serialize nulls, so only
 * the fields given are sent.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.GuestCommunication
import com.braridex.point.datamodels.SensorSwap

data class UpdateOrganizationBody(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("personal")
    val personal: Boolean? = null,
    @SerializedName("guest_communication")
    val guestCommunication: GuestCommunication? = null,
    @SerializedName("sensor_swap")
    val sensorSwap: SensorSwap? = null,
)
