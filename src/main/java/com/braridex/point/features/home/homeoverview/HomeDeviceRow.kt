/*
 * Lays out a device row: a clickable full-width column that holds a header row and
 * HomeDeviceRowContent, which receives the current time, the device, the calendar and the context
 * to render status.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.getBatteryIconRes
import com.braridex.point.managers.device.getNetworkIconRes
import java.util.Calendar
import java.util.Date

/**
 * One device of the home overview's devices section: its name with battery and network icons,
 * then its status row (offline age, last heard, next heartbeat). Tapping it opens the device.
 */
@Composable
fun HomeDeviceRow(device: Device, calendar: Calendar, onClick: () -> Unit) {
    val context = LocalContext.current
    // The test tag includes the deviceId, so UI tests find a row as "Device <id>"; padding follows
    // clickable, so the whole padded row takes taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .testTag("Device ${device.deviceId}"),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null description shows as empty text rather than hiding the row.
            Text(text = device.description.orEmpty())
            // The weighted Spacer takes the leftover width and pushes the icons to the row's end.
            Spacer(modifier = Modifier.weight(1F))
            // No icon appears when battery is null or getBatteryIconRes gives null; the network
            // icon below follows the same rule.
            device.battery?.getBatteryIconRes()?.let {
                Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp))
            }
            device.getNetworkIconRes()?.let {
                Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp))
            }
        }
        // Date() is read on every recomposition, so times are relative to when the row last
        // composed.
        HomeDeviceRowContent(Date(), device, calendar, context)
    }
}
