package com.braridex.point.features.settings.profiles.noise

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState

/**
 * Noise monitoring settings of one profile of an organization.
 */
class NoiseMonitoringSettingsScreen(
    private val organizationId: String,
    private val profileId: String,
    private val navigationStack: NavigationStack,
) : Destination {
    @Composable
    override fun Content() {
        stringResource(R.string.noise_monitoring_settings)
        rememberScrollState().scrollStateToState()
    }
}

/**
 * Wraps the warning-level rows in a SettingsSection, making a new slot each composition.
 */
@Composable
private fun WarningLevelSection() {
    SettingsSection(content = {
        WarningLevelSectionSlot()()
    }, footer = {})
}
