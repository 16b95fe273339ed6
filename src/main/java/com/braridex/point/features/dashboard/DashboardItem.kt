/*
 * Models the dashboard alert cards: each subtype carries a count and the homes to list, and
 * count() returns the single number a card shows, whatever the subtype. The when in count() is
 * exhaustive over the sealed class, so a new subtype fails to compile until count() handles it.
 */
package com.braridex.point.features.dashboard

import com.braridex.point.datamodels.home.Home
import com.braridex.point.managers.device.Device

/**
 * What one dashboard alert card shows: how many homes are in that state and the first page of them.
 */
sealed class DashboardItem {
    /**
     * The six event cards share one shape; count is kept apart from homes, because homes holds
     * only the first page and can be shorter.
     */
    data class NoiseEvent(val count: Int, val homes: List<Home>) : DashboardItem()
    data class CrowdEvent(val count: Int, val homes: List<Home>) : DashboardItem()
    data class SmokingDetectedEvent(val count: Int, val homes: List<Home>) : DashboardItem()
    data class FireAndCOEvent(val count: Int, val homes: List<Home>) : DashboardItem()
    data class IndoorClimateEvent(val count: Int, val homes: List<Home>) : DashboardItem()
    data class WaterLeakEvent(val count: Int, val homes: List<Home>) : DashboardItem()

    /** allOfflineCount: homes whose sensors are all offline; anyOfflineCount: homes with any offline sensor. */
    data class Offline(val allOfflineCount: Int, val anyOfflineCount: Int, val homes: List<Home>) : DashboardItem()

    /** device: the device with the lowest battery among those homes, if loaded. */
    data class LowBattery(val count: Int, val homes: List<Home>, val device: Device?) : DashboardItem()

    /** The number the card shows; the offline card counts homes with any offline sensor. */
    fun count(): Int = when (this) {
        is NoiseEvent -> count
        is CrowdEvent -> count
        is SmokingDetectedEvent -> count
        is FireAndCOEvent -> count
        is IndoorClimateEvent -> count
        is WaterLeakEvent -> count
        is Offline -> anyOfflineCount
        is LowBattery -> count
    }
}
