/*
 * Exposes the lambda object held by NoiseIncidentReportScreenLambda1, so every read returns one
 * shared instance.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable

internal object NoiseIncidentReportScreenSingletons {

    public val reportScreenLambda: @Composable () -> Unit =
        NoiseIncidentReportScreenLambda1.instance
}
