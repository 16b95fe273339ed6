/*
 * Keeps a single composable lambda, created once when the object is first accessed, that only
 * draws AppBarImageIcon.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

internal object NoiseIncidentReportScreenLambda1 {
    val instance: @Composable () -> Unit = {
        AppBarImageIcon()
    }
}
