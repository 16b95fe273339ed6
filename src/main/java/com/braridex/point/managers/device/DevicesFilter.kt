package com.braridex.point.managers.device

/**
 * Filter helper for device fetching
 */
sealed class DevicesFilter {

    /**
     * No filter
     */
    data object All : DevicesFilter()

    /**
     * Device from specific home
     */
    data class Home(val homeId: String) : DevicesFilter()

    /**
     * Device from specific homes
     */
    data class Homes(val homeIds: List<String>) : DevicesFilter()

    /**
     * Get specific devices
     */
    data class Batch(val deviceIds: List<String>): DevicesFilter()

    /**
     * Filter only offline devices
     */
    data object Offline : DevicesFilter()

    /**
     * Filter only low battery devices
     */
    data object LowBattery : DevicesFilter()

    /**
     * Mapper to Query Params
     */
    internal fun toQueryParams(): Map<String, String> = when (this) {
        is All -> mapOf()
        is Batch -> mapOf("device_ids" to deviceIds.joinToString(","))
        is Home -> mapOf("home_ids" to homeId)
        is Homes -> mapOf("home_ids" to homeIds.joinToString(","))
        is Offline -> mapOf("offline" to "true")
        is LowBattery -> mapOf("low_battery" to "true")
    }
}
