/*
 * Adds an app-bar dismiss button that calls screen.closeCallback with null. The lambda is
 * remembered per screen.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.braridex.point.features.compose.AppBarDismissButton

@Composable
internal fun RowScope.AddHomeSummaryDismissButton(screen: AddHomeSummaryScreen) {
    val onClick = androidx.compose.runtime.remember(
        screen,
    ) {
        {
            screen.closeCallback(null)
        }
    }
    AppBarDismissButton(onClick = onClick)
}
