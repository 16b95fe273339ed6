/*
 * Previews a single HomeDeviceRow inside PointTheme for an AMARILLO device on WIFI with EXCELLENT
 * signal and a sensorBatteryPercentage of 95, with an empty button callback.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.DeviceWlan
import com.braridex.point.managers.device.createDevice
import java.util.Date

@FullPreview
@Composable
fun HomeDeviceRowLongNamePreview() {
    PointTheme {
        // Date() is evaluated when this composes, so the last-heard timestamp is the moment the
        // preview is drawn.
        HomeDeviceRow(
            device = createDevice(
                type = DeviceType.AMARILLO,
                lastHeardTimestamp = Date(),
                networkInterface = DeviceNetworkInterface.WIFI,
                wlan = DeviceWlan(
                    signalQuality = DeviceSignalQuality.EXCELLENT
                ),
                sensorBatteryPercentage = 95F,
            ),
            onButtonClick = {},
        )
    }
}
