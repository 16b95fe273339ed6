/*
 * Three states for offline devices: Some and All carry device names, None carries nothing.
 */
package com.braridex.point.features.home.homeoverview

sealed class OfflineDeviceState {
    data class Some(val deviceNames: ArrayList<String>): OfflineDeviceState()
    data class All(val deviceNames: ArrayList<String>): OfflineDeviceState()
    object None: OfflineDeviceState()
}
