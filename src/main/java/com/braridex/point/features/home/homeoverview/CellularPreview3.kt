/*
 * Shows the home device row for a cellular device with quality 2, the lowest of the three cellular
 * previews, with battery fixed at 55 percent.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceCellular
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.createDevice
import java.util.Date

@AppPreviews
@Composable
private fun CellularPreview3() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // Only quality differs from CellularPreview1 and CellularPreview2; DeviceCellular is
            // built with that field alone.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = Date(),
                networkInterface = DeviceNetworkInterface.CELLULAR,
                cellular = DeviceCellular(quality = 2),
                batteryLevelPercentage = 55f,
            )
            // The second argument is null and onClick is empty.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
