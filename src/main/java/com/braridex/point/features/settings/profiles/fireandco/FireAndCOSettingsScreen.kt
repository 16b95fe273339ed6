/*
 * A single switch reads the automated tests flag from the profile cached in ProfilesRepository and
 * writes it back through the repository when toggled.
 */
package com.braridex.point.features.settings.profiles.fireandco

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.FireAndCOAlarmConfiguration
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.utils.findById
import timber.log.Timber

/**
 * Fire and CO alarm settings of one profile: whether the alarms run their automated tests,
 * saved with PATCH profiles/{id}/fire_and_co_alarm.
 */
class FireAndCOSettingsScreen(
    private val profileId: String,
    private val navigationStack: NavigationStack,
) : Destination {

    private val profilesRepository = ProfilesRepository.instance

    /**
     * Sends a new configuration with just the automated tests flag set. A failed save is only
     * logged, with no alert, so the switch keeps showing the cached value.
     */
    private suspend fun onToggleAutomatedTests(enabled: Boolean) {
        try {
            val configuration = FireAndCOAlarmConfiguration().apply { isAutomatedTestsEnabled = enabled }
            profilesRepository.updateFireAndCOAlarmConfiguration(profileId, configuration)
        } catch (e: Throwable) {
            Timber.e("Failed to update fire and CO alarm: $e")
        }
    }

    @Composable
    override fun Content() {
        // The repository's cached profile is replaced after a save, so the switch follows it.
        val profile = findById(profileId, profilesRepository.getProfiles())
        Screen(
            title = stringResource(R.string.fire_and_co_settings_title),
            analyticsScreenName = "Fire And CO Settings",
            onNavigationClick = { navigationStack.pop() },
        ) {
            // Shows off when the profile is not cached or has no fire and CO configuration.
            SwitchRow(
                title = stringResource(R.string.fire_and_co_automated_tests),
                isChecked = profile?.fireAndCOAlarmConfiguration?.isAutomatedTestsEnabled == true,
                onCheckedChange = ::onToggleAutomatedTests,
            )
        }
    }
}
