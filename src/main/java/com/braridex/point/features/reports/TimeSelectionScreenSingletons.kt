/*
 * Exposes the four RowScope text labels for the time selection screen as shared instances. First
 * through fourth map in order to TimeSelectionScreenLambda1 through 4, which show the ok, cancel,
 * from and At strings.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object TimeSelectionScreenSingletons {

    public val timeSelectionFirstLambda: @Composable RowScope.() -> Unit =
        TimeSelectionScreenLambda1.instance

    public val timeSelectionSecondLambda: @Composable RowScope.() -> Unit =
        TimeSelectionScreenLambda2.instance

    public val timeSelectionThirdLambda: @Composable RowScope.() -> Unit =
        TimeSelectionScreenLambda3.instance

    public val timeSelectionFourthLambda: @Composable RowScope.() -> Unit =
        TimeSelectionScreenLambda4.instance
}
