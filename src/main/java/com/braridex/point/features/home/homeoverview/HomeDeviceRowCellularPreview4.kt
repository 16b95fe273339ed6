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
private fun HomeDeviceRowCellularPreview4() {
    // Date() reads the clock each time this runs, so every recomposition shows a last-heard time
    // of now. DeviceCellular receives 1 and the battery is 55.
    val device = createDevice(
        type = DeviceType.AMARILLO,
        lastHeardTimestamp = Date(),
        networkInterface = DeviceNetworkInterface.CELLULAR,
        sensorBatteryPercentage = 55f,
        cellular = DeviceCellular(1)
    )
    // With the empty lambda, a tap on the row's button has no effect.
    HomeDeviceRow(
        device = device,
        onButtonClick = {})
}
