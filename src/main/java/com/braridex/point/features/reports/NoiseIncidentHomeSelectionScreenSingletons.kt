/*
 * Gathers the home selection screen's two shared lambdas, the back icon and the prompt text, each
 * read from its own holder object.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable

internal object NoiseIncidentHomeSelectionScreenSingletons {

    public val homeSelectionButtonLambda: @Composable () -> Unit =
        NoiseIncidentHomeSelectionScreenLambda1.instance

    public val homeSelectionTextLambda: @Composable (List<Pair<String, String>>) -> Unit =
        NoiseIncidentHomeSelectionScreenLambda2.instance
}
