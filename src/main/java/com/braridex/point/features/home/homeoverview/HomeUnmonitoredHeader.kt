/*
 * Draws the unmonitored-home header: a tappable warning row whose text depends on whether every
 * device is offline and, while expanded, indented problem lines. The expanded flag lives in a
 * store keyed per header and is read as a Flow, so writes go back through a coroutine.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.managers.device.Device
import kotlinx.coroutines.launch

/**
 * The header of a home whose devices are not all monitored: a bar naming the problem that expands
 * (state kept per [key] in [store]) into one line per offline device, device with a low battery
 * and device watching the temperature.
 */
@Composable
internal fun HomeUnmonitoredHeader(
    key: String,
    devices: List<Device>,
    store: HomeUnmonitoredHeaderExpandedStateStore,
    lowBatteryNames: List<String>,
    monitoredTemperatureNames: List<String>
) {
    val scope = rememberCoroutineScope()
    // remember(key) keeps one Flow per key; initial = true shows the header expanded until the
    // store first emits.
    val expanded by remember(key) { store.getExpandedState(key) }.collectAsState(initial = true)
    val offlineState = devices.toOfflineDeviceState()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // A tap writes the negated current value through the store on a coroutine; the UI changes
        // only once the Flow emits the new value.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { scope.launch { store.setExpandedState(key, !expanded) } }
                .testTag("Unmonitored Header"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(painter = painterResource(R.drawable.ic_warning_16), contentDescription = null, modifier = Modifier.size(16.dp))
            // Only OfflineDeviceState.All picks the all-offline text; Some and None both show the
            // general warning.
            Text(
                text = stringResource(
                    if (offlineState is OfflineDeviceState.All) R.string.all_devices_are_offline else R.string.house_offline_warning_message
                )
            )
        }
        if (expanded) {
            // All and Some carry the offline names; None adds no lines.
            val offlineNames = when (offlineState) {
                is OfflineDeviceState.All -> offlineState.deviceNames
                is OfflineDeviceState.Some -> offlineState.deviceNames
                OfflineDeviceState.None -> emptyList()
            }
            // Lines come in a fixed order: offline, low battery, temperature. A name in several
            // lists appears once per list.
            offlineNames.forEach { ProblemItem(stringResource(R.string.home_unmonitored_header_offline, it)) }
            lowBatteryNames.forEach { ProblemItem(stringResource(R.string.home_unmonitored_header_low_battery, it)) }
            monitoredTemperatureNames.forEach { ProblemItem(stringResource(R.string.home_unmonitored_header_temperature, it)) }
        }
    }
}

/**
 * One line of the unmonitored header.
 */
@Composable
fun ProblemItem(text: String) {
    // The 24dp start padding equals the 16dp warning icon plus the row's 8dp spacing, so problem
    // lines start under the title text.
    Text(text = text, modifier = Modifier.padding(start = 24.dp))
}
