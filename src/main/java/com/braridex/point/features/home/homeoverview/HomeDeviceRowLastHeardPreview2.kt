/*
 * Builds an AMARILLO device on WIFI last heard just over a minute ago. It then renders that device
 * through HomeDeviceRow with a click handler that does nothing.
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
private fun HomeDeviceRowLastHeardPreview2() {
    // The seconds offset becomes milliseconds before it is added to the current time. Here -65.0 *
    // 1000 gives -65000, so the device was last heard one minute and five seconds before each
    // composition. Signal is EXCELLENT and the battery is 55.
    val device = createDevice(
        lastHeardTimestamp = Date(System.currentTimeMillis() + (-65.0 * 1000).toLong()),
        type = DeviceType.AMARILLO,
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(
            signalQuality = DeviceSignalQuality.EXCELLENT
        ),
        sensorBatteryPercentage = 55f
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
