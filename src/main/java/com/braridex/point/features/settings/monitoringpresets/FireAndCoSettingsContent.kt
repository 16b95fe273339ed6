/*
 * Shows one switch for the preset's fire and CO automated-test setting. Toggling it passes the new
 * value to the screen's updateFireAndCo.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SwitchRow

internal class FireAndCoSettingsContent(
    private val screen: PresetsNoiseDetailsScreen,
) {

    @Composable
    operator fun invoke() {
        SwitchRow(
            title = stringResource(R.string.fire_and_co_settings_title),
            isChecked = screen.preset.fireAndCo?.isAutomatedTestsEnabled == true,
            onCheckedChange = this::updateFireAndCo
        )
    }

    private suspend fun updateFireAndCo(isEnabled: Boolean) = screen.updateFireAndCo(isEnabled)
}
