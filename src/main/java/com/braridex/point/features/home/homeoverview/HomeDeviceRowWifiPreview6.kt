/*
 * Builds an AMARILLO device on WIFI with WEAK signal and renders it through HomeDeviceRow, with a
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
private fun HomeDeviceRowWifiPreview6() {
    // Every argument matches HomeDeviceRowWifiPreview5: battery 15, WEAK signal passed
    // positionally to DeviceWlan, and a last-heard Date() read fresh at each composition.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(),
        sensorBatteryPercentage = 15f,
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(DeviceSignalQuality.WEAK)
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
