/*
 * Refreshes device info once a second until Ethernet reports an attached adapter, link up and an
 * IP assigned. Only cancellation ends the wait sooner, and it returns quietly.
 */
package com.braridex.point.features.devices.deviceinstall

import com.braridex.app_point.AppPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber
import kotlin.coroutines.coroutineContext

internal suspend inline fun ViolettaInstallationViewModel.waitForEthernetLink() {
    if (!coroutineContext.isActive) return
    violettaDevice.getDeviceInfo()

    while (violettaDevice.ethernetStatus != AppPoint.EthernetStatus.ADAPTER_ATTACHED_LINK_UP_IP_ASSIGNED) {
        delay(1000)
        if (!coroutineContext.isActive)
            return
        violettaDevice.getDeviceInfo()
    }
    Timber.d("ethernet link up and ip assigned")
}
