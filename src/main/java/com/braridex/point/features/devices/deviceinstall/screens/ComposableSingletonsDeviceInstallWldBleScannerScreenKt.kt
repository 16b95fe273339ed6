/*
 * Top-level composable lambdas that give the wireless light device BLE scanner screen its slot
 * content. The main lambda stacks a headline, a connecting illustration and an explanatory
 * paragraph in a centred column. Being top-level vals, they are created once and reused across
 * recompositions.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

// Content slot that draws nothing.
val wldBleScannerEmptyContent: @Composable () -> Unit = {}

/**
 * The two padding calls add 16 dp on the sides and 8 dp top and bottom, and the 48 dp spacing
 * separates each pair of children.
 */
val wldBleScannerContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.install_wld_ble_pairing_header_1),
            style = TextStyles.headlineLarge,
        )

        // The image has a null content description, so accessibility services skip it, and it is
        // fixed at 120 dp square.
        Image(
            painter = painterResource(R.drawable.ic_wld_ble_connecting),
            contentDescription = null,
            modifier = Modifier.size(120.dp))

        // The copied style keeps body-large metrics but switches to the primary text colour; the
        // extra 8 dp narrows the paragraph inside the column padding.
        Text(
            text = stringResource(R.string.install_wld_ble_pairing_header_2),
            style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
            modifier = Modifier.padding(horizontal = 8.dp))
    }

}
