/*
 * Draws the home device row for a Wi-Fi device at 35 percent battery that is CONNECTED_CHARGING,
 * the lower of the two charging previews.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.google.android.gms.internal.measurement.DateHelpers
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceChargeStatus
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.DeviceWlan
import com.braridex.point.managers.device.createDevice

@AppPreviews
@Composable
private fun BatteryLevelsPreview6() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // Device type, lastSeen offset, interface and signal quality match every other battery
            // preview, so differences on screen come only from the battery fields.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 35f,
                chargeStatus = DeviceChargeStatus.CONNECTED_CHARGING
            )
            // Taps are ignored via an empty onClick.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
