/*
 * Shows one profile's security alarm settings as a screen with a single switch. On each
 * composition, the switch's checked state is read from the repository's profile list. Toggling it
 * goes through SecurityAlarmToggleReference into onToggledInstantlyTurnOnAlarm, which writes an
 * updated configuration back through the same repository. The back action pops the navigation
 * stack.
 */
package com.braridex.point.features.settings.profiles.security

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.SecurityAlarmConfiguration
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UpdateProfileBody
import com.braridex.point.utils.findById
import timber.log.Timber

class SecurityAlarmSettingsScreen(
    private val profileId: String,
    private val navigationStack: NavigationStack,
) : Destination {

    /**
     * Shared repository instance, used both by the toggle handler and by Content to look up the
     * profile by profileId.
     */
    private val profilesRepository = ProfilesRepository.instance

    suspend fun onToggledInstantlyTurnOnAlarm(enabled: Boolean) {
        try {
            // This is null when the profile or its configuration is missing. Otherwise the
            // existing grace period is passed on, so only the switch value changes.
            val gracePeriod = findById(profileId, profilesRepository.getProfiles())?.securityAlarmConfiguration?.gracePeriod
            profilesRepository.updateProfile(profileId, UpdateProfileBody(securityAlarmConfiguration = SecurityAlarmConfiguration(enabled, gracePeriod)))
        } catch (e: Throwable) {
            // Any failure is only logged and never rethrown, so the caller sees no error.
            Timber.e("Failed to toggle instantly turn on alarm: $e")
        }
    }

    @Composable
    override fun Content() {
        // The repository's cached profile is replaced after a save, so the switch follows it.
        val profile = findById(profileId, profilesRepository.getProfiles())
        Screen(
            title = stringResource(2131886778),
            analyticsScreenName = "Security Alarm Settings",
            onNavigationClick = { navigationStack.pop() },
        ) {
            SwitchRow(
                title = stringResource(R.string.security_alarm_instantly_turn_on_alarm_title),
                isChecked = profile?.securityAlarmConfiguration?.instantlyTurnOnAlarm == true,
                onCheckedChange = SecurityAlarmToggleReference(this@SecurityAlarmSettingsScreen),
            )
        }
    }
}
