/*
 * Top-level composable lambdas that provide slot content for the wireless light device mounting
 * instructions screen. The content lambda centres a headline, a large illustration and a list of
 * instruction strings in one column separated by 48 dp gaps. As top-level vals, they keep one
 * lambda instance for every recomposition.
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
import com.braridex.point.features.compose.NumberedColumn
import com.braridex.point.features.compose.NumberedColumnItem
import com.braridex.point.features.compose.TextStyles

// Content slot that draws nothing.
val wldMountingInstructionsEmptyContent: @Composable () -> Unit = {}

/**
 * The horizontal padding is 24 dp here rather than 16 dp, so this content sits further from the
 * screen edges.
 */
val wldMountingInstructionsContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.install_wld_mounting_instructions_header),
            style = TextStyles.headlineLarge,
        )

        // The decorative illustration has no content description and is drawn in a 280 dp square
        // box.
        Image(
            painter = painterResource(R.drawable.instructions_wireless_light_device),
            contentDescription = null,
            modifier = Modifier.size(280.dp))

        // The spread operator expands the array into NumberedColumn's vararg parameter, so the two
        // instruction string resources arrive in this order, rendered with the primary text
        // colour.
        NumberedColumn(
            *arrayOf(
                NumberedColumnItem(R.string.install_wld_mounting_instructions_instruction_1),
                NumberedColumnItem(R.string.install_wld_mounting_instructions_instruction_2),
            ),
            color = Colors.textPrimary
        )
    }
}
