/*
 * Builds a fixed Wi-Fi device with excellent signal and a 95 percent battery and draws it through
 * HomeDeviceRow inside the preview theme and background; being private, nothing outside this file
 * calls it.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.google.android.gms.internal.measurement.DateHelpers
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.DeviceWlan
import com.braridex.point.managers.device.createDevice

@AppPreviews
@Composable
private fun BatteryLevelsPreview1() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // chargeStatus is left out here, so createDevice's default applies;
            // BatteryLevelsPreview2 adds CONNECTED_CHARGED at the same 95 percent.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 95f
            )
            // The empty onClick makes taps do nothing in the preview.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
