/*
 * Builds a POINT2 device on WIFI whose last-heard time lies a few seconds in the past. It then
 * renders that device with HomeDeviceRow and a click handler that does nothing.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.DeviceWlan
import com.braridex.point.managers.device.createDevice
import java.util.Date

@Composable
private fun HomeDeviceRowLastHeardPreview1() {
    // The offset is written in seconds as a Double, scaled to milliseconds and truncated to Long.
    // Here -5.0 * 1000 gives -5000, so the timestamp is five seconds before the clock reading
    // taken at each composition. Signal is EXCELLENT and the battery is 65.
    val device = createDevice(
        type = DeviceType.POINT2,
        // last heard the given number of seconds before now
        lastHeardTimestamp = Date(System.currentTimeMillis() + (-5.0 * 1000).toLong()),
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(
            signalQuality = DeviceSignalQuality.EXCELLENT
        ),
        sensorBatteryPercentage = 65f
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
