/*
 * Gson-mapped wrapper around an optional disturbance-monitoring communication setting, compared
 * and hashed by that one value.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

class GuestCommunication(
    @SerializedName("disturbance_monitoring")
    val disturbanceMonitoring: DisturbanceMonitoringGuestCommunication?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuestCommunication) return false

        if (disturbanceMonitoring != other.disturbanceMonitoring) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null value, which keeps two equal null wrappers
        // hashing the same.
        return disturbanceMonitoring.hashCode()
    }

    override fun toString(): String {
        return "GuestCommunication(disturbanceMonitoring=$disturbanceMonitoring)"
    }

}
