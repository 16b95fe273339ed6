/*
 * Exposes the lambda object held by ReportsScreenLambda1 as one shared instance.
 */
package com.braridex.point.features.reports

import androidx.compose.runtime.Composable

internal object ReportsScreenSingletons {

    public val reportsScreenLambda: @Composable () -> Unit =
        ReportsScreenLambda1.instance
}
