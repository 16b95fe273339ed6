/*
 * Fetches the home for homeId and stores it, then loads that home's organization devices and
 * replaces the devices held for homeId. Any failure is logged and clears the loading flag.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.device.DevicesFilter
import timber.log.Timber

suspend fun HomeScreen.loadHomeAndDevices() {
    try {
        this.isLoading.value = true
        this.homes.updateHome(apiService.getHome(organizationId, homeId))
        // Loading clears once the home arrives, before devices are fetched.
        isLoading.value = false
        val params = DevicesFilter.Home(homeId).toQueryParams()
        val devices = apiService.getOrganizationDevices(organizationId, options = params)
        this.devices.replaceDevices(listOf(devices), listOf(homeId))
    } catch (e: Throwable) {
        Timber.e("Failed to get home: $e")
        isLoading.value = false
    }
}
