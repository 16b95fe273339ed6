/*
 * Builds an AMARILLO device on WIFI last heard just over an hour ago. It then renders that device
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
private fun HomeDeviceRowLastHeardPreview3() {
    // Here -3605.0 * 1000 gives -3,605,000 ms, which is one hour and five seconds. That amount is
    // subtracted from the clock read at each composition. Signal is EXCELLENT and the battery is
    // 45.
    val device = createDevice(
        lastHeardTimestamp = Date(System.currentTimeMillis() + (-3605.0 * 1000).toLong()),
        type = DeviceType.AMARILLO,
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(
            signalQuality = DeviceSignalQuality.EXCELLENT
        ),
        sensorBatteryPercentage = 45f
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
