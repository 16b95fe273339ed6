/*
 * Wraps the guest SMS section body in a SettingsSection with an empty footer, placed inside a
 * Column, and passes the screen through to the body.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.SettingsSection

internal class GuestSmsSectionSlot(
    private val screen: NoiseMonitoringGuestSmsScreen,
) {
    @Composable
    operator fun invoke() {
        Column {
            SettingsSection(content = {
                GuestSmsSectionContent(screen)()
            }, footer = {})
        }
    }
}
