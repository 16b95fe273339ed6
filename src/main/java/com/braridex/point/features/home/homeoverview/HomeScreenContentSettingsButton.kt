/*
 * Draws the home settings icon button inside a row, and only for users with home admin rights.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal class HomeScreenContentSettingsButton(private val screen: HomeScreen) {

    @Composable
    fun RowScope.Content() {
        if (screen.hasHomeAdminRights) {
            // remember(screen) keeps one click handler across recompositions and builds a new one
            // only when screen changes; the test tag lets UI tests find the button.
            IconButton(
                onClick = remember(screen) { HomeScreenNavigationAction(screen, 2) }, // HomeSettings
                modifier = Modifier.testTag("Home Settings")
            ) {
                HomeScreenComposables.HomeScreenIcon()
            }
        }
    }
}
