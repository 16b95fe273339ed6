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
private fun HomeDeviceRowWifiPreview5() {
    // The battery is 15. DeviceWlan receives WEAK positionally, and Date() gives a last-heard time
    // equal to the clock reading at each composition.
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
