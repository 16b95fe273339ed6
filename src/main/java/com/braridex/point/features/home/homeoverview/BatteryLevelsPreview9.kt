/*
 * Renders the home device row for a Wi-Fi device at 15 percent battery with CONNECTED_CHARGED, the
 * lowest level shown with any charge status.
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
private fun BatteryLevelsPreview9() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // Keeps the shared AMARILLO type, lastSeen offset of -5.0 and excellent Wi-Fi signal,
            // so only percentage and charge status separate it from the other battery previews.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 15f,
                chargeStatus = DeviceChargeStatus.CONNECTED_CHARGED,
            )
            // Clicks do nothing here.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
