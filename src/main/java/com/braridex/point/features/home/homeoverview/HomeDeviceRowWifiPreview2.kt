/*
 * Builds a POINT1 device on WIFI with GOOD signal and renders it through HomeDeviceRow, with a
 * click handler that does nothing.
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
private fun HomeDeviceRowWifiPreview2() {
    // The battery is 55. DeviceWlan receives GOOD positionally, and Date() gives a last-heard time
    // equal to the clock reading at each composition.
    val device = createDevice(
        type = DeviceType.POINT1,
        lastHeardTimestamp = Date(),
        sensorBatteryPercentage = 55f,
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(DeviceSignalQuality.GOOD)
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
