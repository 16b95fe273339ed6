/*
 * Fetches one home's devices from the backend and replaces that home's entry in the shared device
 * cache with the response.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.DevicesResponse

class DevicesRefresh(
    private val viewModel: InstallActivityViewModel,
    private val homeId: String,
) {

    suspend fun run() {

            try {
                val ugh: DevicesResponse =
                    viewModel.apiService.getOrganizationDevices(
                        viewModel.configurationType?.organizationId ?: "",
                        options = DevicesFilter.Home(homeId).toQueryParams()
                    )
                // Reached only when the fetch returned, so a thrown error leaves the cached
                // devices as they were.
                viewModel.devices.replaceDevices(listOf(ugh), listOf(homeId))
            } catch (throwable: Throwable) {
                // A failed refresh is ignored
            }

    }
}
