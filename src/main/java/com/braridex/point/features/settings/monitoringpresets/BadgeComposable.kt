/*
 * Wraps a status badge as a composable function object whose activated state is fixed when the
 * object is built.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.StatusBadge

internal class BadgeComposable(
    private val badgeVisible: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StatusBadge(activated = badgeVisible)
    }
}
