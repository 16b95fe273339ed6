/*
 * Renders the home device row for a Wi-Fi device at 65 percent battery while CONNECTED_CHARGING,
 * pairing a mid-range level with an in-progress charge state.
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
private fun BatteryLevelsPreview4() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // CONNECTED_CHARGING appears only here and in BatteryLevelsPreview6 at 35 percent,
            // giving two levels for the charging state.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = DateHelpers.offsetDate(-5.0),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlanStatus = DeviceWlan(signalQuality = DeviceSignalQuality.EXCELLENT),
                batteryLevelPercentage = 65f,
                chargeStatus = DeviceChargeStatus.CONNECTED_CHARGING
            )
            // The second argument is a positional null following the named device argument.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
