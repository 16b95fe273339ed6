/*
 * Shows the home device row for a Wi-Fi device with excellent signal at 25 percent battery marked
 * CONNECTED_CHARGED.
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
private fun BatteryLevelsPreview8() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // CONNECTED_CHARGED at 25 percent pairs a charged status with a low level;
            // BatteryLevelsPreview2 uses it at 95 and BatteryLevelsPreview9 at 15.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 25f,
                chargeStatus = DeviceChargeStatus.CONNECTED_CHARGED,
            )
            // onClick is an empty lambda and the second argument is null.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
