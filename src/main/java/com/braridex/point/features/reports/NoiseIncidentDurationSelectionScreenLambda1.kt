/*
 * Keeps a single composable lambda, created once when the object is first accessed, that only
 * draws AppBarBackIcon.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarBackIcon

internal object NoiseIncidentDurationSelectionScreenLambda1 {
    val instance: @Composable () -> Unit = {
        AppBarBackIcon()
    }
}
