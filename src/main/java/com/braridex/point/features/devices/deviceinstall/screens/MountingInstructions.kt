/*
 * Lays out step-by-step install instructions as rows of a 24dp icon beside a string resource, in
 * three fixed sets of two, three and four steps. Each set emits its rows straight into the
 * caller's layout with no container of its own, so stacking and spacing come from wherever it is
 * called.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

@Composable
fun ThreeStepInstructions() {
    InstructionRow(iconRes = R.drawable.ic_plug, text = R.string.deviceinstall_instructions_1_step_1)
    InstructionRow(iconRes = R.drawable.ic_power, text = R.string.deviceinstall_instructions_1_step_2)
    InstructionRow(iconRes = R.drawable.ic_orient, text = R.string.deviceinstall_instructions_1_step_3)
}

@Composable
fun TwoStepInstructions() {
    InstructionRow(iconRes = R.drawable.ic_window, text = R.string.deviceinstall_instructions_2_step_1)
    InstructionRow(iconRes = R.drawable.ic_hand, text = R.string.deviceinstall_instructions_2_step_2)
}

@Composable
fun FourStepInstructions() {
    InstructionRow(R.drawable.ic_window, R.string.deviceinstall_instructions_3_step_1)
    InstructionRow(R.drawable.ic_power, R.string.deviceinstall_instructions_3_step_2)
    InstructionRow(R.drawable.ic_push, R.string.deviceinstall_instructions_3_step_3)
    InstructionRow(R.drawable.ic_debug, R.string.deviceinstall_instructions_3_step_4)
}

@Composable
fun InstructionRow(iconRes: Int, text: Int) {
    // Top alignment keeps the icon level with the first line of text when the text wraps onto
    // several lines.
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A null content description marks the icon as decorative, so accessibility services read
        // only the text.
        Image(
            painterResource(iconRes),
            null,
            modifier = Modifier.size(24.dp)
        )
        Text(
            stringResource(text),
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Start
        )
        // The weighted spacer takes the width left after the icon and text are measured, which
        // keeps both pinned to the start of the row.
        Spacer(Modifier.weight(1f))
    }
}
