/*
 * Draws a title highlight badge with the literal text "On", not a string resource, as a private
 * class implementing the composable function type.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.TitleHighlightBadge

private class HomeMonitoringCardOnBadge : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit {
        TitleHighlightBadge("On")
    }
}
