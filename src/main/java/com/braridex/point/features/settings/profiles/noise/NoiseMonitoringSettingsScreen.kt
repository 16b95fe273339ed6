package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.scrollStateToState

/**
 * Takes no arguments, unlike the guest SMS screen, which is bound to one level.
 */
class NoiseMonitoringSettingsScreen : Destination {
    @Composable
    override fun Content() {
        stringResource(R.string.noise_monitoring_settings)
        scrollStateToState(null)
    }
}

/**
 * Wraps the warning-level rows in a SettingsSection, making a new slot each composition.
 */
@Composable
private fun WarningLevelSection() {
    SettingsSection {
        WarningLevelSectionSlot()()
    }
}
