/*
 * After a device is added, reruns the screen's refreshData with no extra steps.
 */
package com.braridex.point.features.home.homeoverview

suspend fun HomeScreen.refreshAfterAddDevice() {
    refreshData()
}
