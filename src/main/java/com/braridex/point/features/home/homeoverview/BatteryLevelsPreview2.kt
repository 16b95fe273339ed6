/*
 * Shows the home device row for a Wi-Fi device at 95 percent battery with charge status
 * CONNECTED_CHARGED, the charged counterpart of BatteryLevelsPreview1.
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
private fun BatteryLevelsPreview2() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // Only chargeStatus differs from BatteryLevelsPreview1; device type, lastSeen offset,
            // interface, signal quality and percentage all match it.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 95f,
                chargeStatus = DeviceChargeStatus.CONNECTED_CHARGED,
            )
            // onClick is an empty lambda, so the preview reacts to nothing, and the second
            // argument is passed as null.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
