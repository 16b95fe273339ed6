/*
 * Draws the home device row for a Wi-Fi device with excellent signal and only 5 percent battery,
 * the lowest level among these battery previews.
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
private fun BatteryLevelsPreview10() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // No chargeStatus is passed, so createDevice's default applies.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 5f,
            )
            // The null is positional after the named device argument, which Kotlin allows only
            // while device stays in its own position as HomeDeviceRow's first parameter.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
