/*
 * Builds an AMARILLO device on WIFI last heard more than a day ago. It then renders that device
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
private fun HomeDeviceRowLastHeardPreview4() {
    // Here -90000.0 * 1000 gives -90,000,000 ms, which is 25 hours. That amount is subtracted from
    // the current time at each composition. Signal is EXCELLENT and the battery is 35.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(System.currentTimeMillis() + (-90000.0 * 1000).toLong()),
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(
            signalQuality = DeviceSignalQuality.EXCELLENT
        ),
        sensorBatteryPercentage = 35f
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
