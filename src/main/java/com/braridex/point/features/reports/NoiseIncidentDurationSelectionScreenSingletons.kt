/*
 * Exposes the same lambda object held by NoiseIncidentDurationSelectionScreenLambda1, so every
 * read returns that one shared instance.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable

internal object NoiseIncidentDurationSelectionScreenSingletons {

    public val durationSelectionLambda: @Composable () -> Unit =
        NoiseIncidentDurationSelectionScreenLambda1.instance
}
