/*
 * Passes the caller's scope straight to networkScanTask and adds nothing else.
 */
package com.braridex.point.features.devices.deviceinstall

import kotlinx.coroutines.CoroutineScope

private suspend fun ViolettaInstallationViewModel.doWifiInstallScan(scope: CoroutineScope) {
    networkScanTask(scope)
}
