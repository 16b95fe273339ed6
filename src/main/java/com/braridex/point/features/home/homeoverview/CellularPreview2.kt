/*
 * Renders the home device row for a cellular device with quality 3 and 55 percent battery, the
 * middle step between CellularPreview1 and CellularPreview3.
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
private fun CellularPreview2() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // Date() is created on each composition and not remembered, so the lastSeen time shown
            // is not fixed across renders.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = Date(),
                networkInterface = DeviceNetworkInterface.CELLULAR,
                cellular = DeviceCellular(quality = 3),
                batteryLevelPercentage = 55f,
            )
            // onClick is a no-op.
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
