package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.device.DevicesFilter
import timber.log.Timber

suspend fun HomeScreen.loadHomeAndDevices() {
    try {
        this.isLoading.value = true
        this.homes.update(apiService.getHome(organizationId, homeId))
        // Loading clears once the home arrives, before devices are fetched, but stays true if
        // getHome throws.
        isLoading.value = false
        val params = DevicesFilter.Home(homeId).toQueryParams()
        val devices = apiService.getDevices(organizationId, params)
        this.devices.update(listOf(devices), listOf(homeId))
    } catch (e: Throwable) {
        // Errors are only logged, so devices stay unchanged when either call fails.
        Timber.b("Failed to get home: $e")
    }
}
