/*
 * Draws one home as a list row: the home's name, then one text line per device, with detail text
 * chosen by the row type. The whole padded column is the tap target that calls onClick. Texts are
 * built on each recomposition straight from the Home and Device values passed in.
 */
package com.braridex.point.features.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.device.Device

/** What a home row of the homes-and-devices list tells about each device. */
enum class DashboardHomeDevicesListRowDetailsType {
    DEVICE_INFO,
    INDOOR_CLIMATE_DATA
}

/**
 * One home of the homes-and-devices list (low battery, indoor climate, water leak) with a line per
 * device, with its battery for DEVICE_INFO; INDOOR_CLIMATE_DATA names the devices only.
 */
@Composable
fun DashboardHomeDevicesListRow(
    home: Home,
    devices: List<Device>,
    showDeviceIcons: Boolean,
    type: DashboardHomeDevicesListRowDetailsType,
    onClick: () -> Unit
) {
    // spacedBy puts 4 dp between the name and each device line, and clickable sits before padding,
    // so the padding area is also tappable.
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = home.homeName, style = TextStyles.titleMedium, color = Colors.titleText)
        // An empty device list leaves only the home name.
        devices.forEach { device ->
            val details = when (type) {
                // A fractional percent is cut by toInt, so 87.9 shows as "87 %"; a missing battery
                // or percent gives empty details.
                DashboardHomeDevicesListRowDetailsType.DEVICE_INFO ->
                    device.battery?.percent?.let { "${it.toInt()} %" }.orEmpty()
                DashboardHomeDevicesListRowDetailsType.INDOOR_CLIMATE_DATA -> ""
            }
            // showDeviceIcons only adds a bullet before the name; a missing description gives an
            // empty name.
            val name = if (showDeviceIcons) "• ${device.description.orEmpty()}" else device.description.orEmpty()
            // Two spaces always separate name and details, so INDOOR_CLIMATE_DATA lines end in
            // trailing spaces.
            Text(text = "$name  $details", style = TextStyles.bodyMedium, color = Colors.textSecondary)
        }
    }
}
