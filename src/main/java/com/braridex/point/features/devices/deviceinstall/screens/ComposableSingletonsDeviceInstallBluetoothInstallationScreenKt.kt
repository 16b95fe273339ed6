/*
 * Top-level composable lambdas that supply fixed slot content for the Bluetooth installation
 * screen. Each is a top-level val, so it is built once and the same lambda instance is reused on
 * every recomposition. The instruction and SSID texts share body-large style in the caption
 * colour, and the empty title uses the title colour.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

// Content slot that draws nothing.
val bluetoothInstallationEmptyContent: @Composable () -> Unit = {}

val bluetoothInstallationEmptyTitle: @Composable () -> Unit = {
    Text(
        text = "",
        style = TextStyles.bodyLarge,
        color = Colors.titleText
    )
}

val bluetoothInstructionText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.bluetooth_instruction2_3), style = TextStyles.bodyLarge, color = Colors.captionText)
}

val ssidLabel: @Composable () -> Unit = {
    Text(text = "SSID", style = TextStyles.bodyLarge, color = Colors.captionText)
}

/**
 * Header text in title-large style, inset 16 dp horizontally and aligned to the start edge and
 * vertical centre of its Box.
 */
val bluetoothInstallationHeader: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = stringResource(R.string.install_wld_ble_pairing_header),
            style = TextStyles.titleLarge,
        )
    }
}
