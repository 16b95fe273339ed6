/*
 * Clears the home's stored unmonitored-header expanded state when it has devices that are not all
 * offline; a null or empty device list keeps it.
 */
package com.braridex.point.features.home.homeoverview

internal class HomeScreenContentOfflineEffect(
    private val screen: HomeScreen,
    private val store: HomeUnmonitoredHeaderExpandedStateStore
) {
    suspend operator fun invoke() {
        val devices = screen.currentDevices
        if (!devices.isNullOrEmpty() && devices.toOfflineDeviceState() !is OfflineDeviceState.All) {
            store.clearExpandedState(screen.homeId)
        }
    }
}
