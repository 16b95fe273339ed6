/*
 * Draws the home device row for a cellular device with quality 4, the highest of the three
 * cellular previews, at 55 percent battery.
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
private fun CellularPreview1() {
    MinutPreviewTheme {
        MinutPreviewBackground {
            // lastSeen is Date(), the moment the preview composes, unlike the fixed offset in the
            // battery previews, and cellular is passed instead of wlanStatus.
            val device = createDevice(
                device_type = DeviceType.AMARILLO,
                lastSeen = Date(),
                networkInterface = DeviceNetworkInterface.CELLULAR,
                cellular = DeviceCellular(quality = 4),
                batteryLevelPercentage = 55f,
            )
            HomeDeviceRow(
                device = device,
                null,
                onClick = {
                }
            )
        }
    }
}
