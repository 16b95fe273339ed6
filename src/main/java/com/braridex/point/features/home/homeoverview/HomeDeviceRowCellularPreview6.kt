/*
 * Builds one fixed AMARILLO device on the cellular network interface and renders it through
 * HomeDeviceRow, with a click handler that does nothing.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceCellular
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.createDevice
import java.util.Date

@Composable
private fun HomeDeviceRowCellularPreview6() {
    // Every argument matches HomeDeviceRowCellularPreview5: DeviceCellular 0, battery 55, and a
    // last-heard Date() read fresh at each composition.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(),
        networkInterface = DeviceNetworkInterface.CELLULAR,
        sensorBatteryPercentage = 55f,
        cellular = DeviceCellular(0)
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
