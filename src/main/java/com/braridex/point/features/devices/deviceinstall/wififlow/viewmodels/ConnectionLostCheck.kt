/*
 * Decides whether a device install succeeded after the link to the device dropped, by asking the
 * backend which devices the home now has. It stores the home's fetched devices in the shared
 * cache, then looks for one first seen after the view model's requestStartTime. If one exists, its
 * id is saved and an EnrollSuccessEvent goes out on the bus; otherwise, or on any thrown error, an
 * InstallErrorEvent carrying the given error goes out.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallErrorEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.DevicesResponse
import java.util.Date
import timber.log.Timber

class ConnectionLostCheck(
    private val viewModel: InstallActivityViewModel,
    private val homeId: String,
    private val error: ConfigurationError
) {

    suspend fun run() {
        try {
            val ugh: DevicesResponse =
                viewModel.apiService.getOrganizationDevices(
                    viewModel.configurationType?.organizationId ?: "",
                    options = DevicesFilter.Home(homeId).toQueryParams()
                )
            // The cache is replaced before the search, so it holds the fresh list even when no new
            // device is found.
            viewModel.devices.replaceDevices(listOf(ugh), listOf(homeId))
            // A device counts only if first seen strictly after requestStartTime. With a start of
            // 10:00:00, 10:00:05 matches and 09:59:50 does not. A null firstSeenAt becomes
            // Date(0), so such a device never matches.
            val newDevice = ugh.devices
                .filter { device -> (device.firstSeenAt ?: Date(0)) > viewModel.requestStartTime }
                .firstOrNull()
            if (newDevice != null) {
                Timber.d("Found a new device, install success")
                viewModel.deviceId = newDevice.deviceId
                viewModel.publish(null, false)
                viewModel.rxBus.subject.onNext(
                    EnrollSuccessEvent(
                        viewModel.deviceType, newDevice.deviceId
                    )
                )
            } else {
                Timber.d("No new device found, install fail")
                viewModel.publish(null, false)
                viewModel.rxBus.subject.onNext(InstallErrorEvent(error))
            }
        } catch (throwable: Throwable) {
            // A failed fetch or cache update ends the same way as finding no new device.
            Timber.d("Error fetching devices, install fail $throwable")
            viewModel.publish(null, false)
            viewModel.rxBus.subject.onNext(
                InstallErrorEvent(error)
            )
        }
    }
}
