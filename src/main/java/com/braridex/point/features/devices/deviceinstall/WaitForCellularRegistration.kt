/*
 * Polls the device's cellular status once a second until the modem reports that it is registered.
 * Rejection or lack of coverage ends the wait with a ViolettaDeviceError, and cancellation ends it
 * by returning quietly.
 */
package com.braridex.point.features.devices.deviceinstall

import com.braridex.violetta.ViolettaDeviceError
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber
import kotlin.coroutines.coroutineContext

internal suspend inline fun ViolettaInstallationViewModel.waitForCellularRegistration() {
    if (!coroutineContext.isActive) return
    violettaDevice.getCellularStatus()

    while(true) {
        // A null status matches none of these checks, so the loop keeps polling. Registration is
        // tested before rejection and coverage.
        if (violettaDevice.cellularRegistrationStatus?.isRegistered == true) {
            Timber.d("is registered on network")
            break
        }
        if (violettaDevice.cellularRegistrationStatus?.isRejected == true) {
            Timber.d("is rejected by network")
            throw ViolettaDeviceError.CellularRejectedByNetwork
        }
        if (violettaDevice.cellularRegistrationStatus?.isOutOfCoverage == true) {
            Timber.d("modem reports no coverage")
            throw ViolettaDeviceError.CellularNoCoverage
        }

        delay(1000)
        if (!coroutineContext.isActive)
            return

        violettaDevice.getCellularStatus()
    }
}
