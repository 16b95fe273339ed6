/*
 * Draws the install progress bar as the active step's share of five steps.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.braridex.point.features.compose.Colors

/** Number of steps of an install, the last being where the device is mounted. */
private const val DEVICE_INSTALL_STEPS = 5

/**
 * Progress of the install shown above a step: how many of its steps are reached, 1-based.
 */
@Composable
fun DeviceInstallTopBar(activeStep: Int, modifier: Modifier = Modifier) {
    // For example, activeStep 2 gives 2 / 5 = 0.4 of the width filled, and 5 fills the bar.
    LinearProgressIndicator(
        progress = activeStep.toFloat() / DEVICE_INSTALL_STEPS,
        modifier = modifier.fillMaxWidth(),
        color = Colors.primary,
    )
}
