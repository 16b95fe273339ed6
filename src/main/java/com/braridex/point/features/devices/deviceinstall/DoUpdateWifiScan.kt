/*
 * Passes the caller's scope straight to networkScanTask.
 */
package com.braridex.point.features.devices.deviceinstall

import kotlinx.coroutines.CoroutineScope

private suspend inline fun ViolettaInstallationViewModel.doUpdateWifiScan(scope: CoroutineScope) {
    networkScanTask(scope)
}
