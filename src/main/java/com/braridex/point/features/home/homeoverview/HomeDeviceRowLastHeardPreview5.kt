/*
 * Builds an AMARILLO device on WIFI last heard more than two days ago, with a low battery. It then
 * renders that device through HomeDeviceRow with a click handler that does nothing.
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
private fun HomeDeviceRowLastHeardPreview5() {
    // Here -187200.0 * 1000 gives -187,200,000 ms, which is 52 hours, or two days and four hours.
    // That amount is subtracted from the current time at each composition. Signal is EXCELLENT and
    // the battery is 15.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(System.currentTimeMillis() + (-187200.0 * 1000).toLong()),
        networkInterface = DeviceNetworkInterface.WIFI,
        wlan = DeviceWlan(
            signalQuality = DeviceSignalQuality.EXCELLENT
        ),
        sensorBatteryPercentage = 15f
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
