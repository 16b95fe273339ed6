/*
 * Builds an AMARILLO device on WIFI with EXCELLENT signal and renders it through HomeDeviceRow,
 * with a click handler that does nothing.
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
private fun HomeDeviceRowWifiPreview1() {
    // DeviceWlan takes the signal quality as its first positional argument. The battery is 95, and
    // Date() stamps the device as heard at the moment of each composition.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(),
        sensorBatteryPercentage = 95f,
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(DeviceSignalQuality.EXCELLENT)
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
