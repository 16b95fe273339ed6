/*
 * Renders and saves one profile's noise monitoring switches. Content looks up the profile by
 * profileId in the repository's profile list, then draws a heading and three switches for each
 * warning level; the extension readers at the end of the file supply each switch's state by level.
 * Each toggle builds a configuration naming only that level's field and hands it to save, which
 * sends it through ProfilesRepository.updateProfile. The back action pops the navigation stack.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.DisturbanceMonitoringConfiguration
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.UpdateProfileBody
import com.braridex.point.utils.findById
import timber.log.Timber

/**
 * Noise monitoring settings of one profile of an organization: for each notice, whether the guest
 * gets an SMS, an automated call, and the device's flash and sound; each change is saved to the
 * profile's disturbance_monitoring (PATCH profiles/{id}).
 */
class NoiseMonitoringSettingsScreen(
    private val organizationId: String,
    private val profileId: String,
    private val navigationStack: NavigationStack,
) : Destination {
    private val profilesRepository = ProfilesRepository.instance

    /**
     * Any Throwable from updateProfile is logged and swallowed, so save returns normally either
     * way and the switch callback gets no signal that the update failed.
     */
    private suspend fun save(configuration: DisturbanceMonitoringConfiguration) {
        try {
            profilesRepository.updateProfile(profileId, UpdateProfileBody(disturbanceMonitoringConfiguraton = configuration))
        } catch (e: Throwable) {
            Timber.e("Failed to update noise monitoring: $e")
        }
    }

    @Composable
    override fun Content() {
        // This is null when no profile matches profileId or the profile has no configuration; in
        // that case every config?.x(level) == true below is false and all switches render off.
        val config = findById(profileId, profilesRepository.getProfiles())?.disturbanceMonitoringConfiguration
        Screen(
            title = stringResource(R.string.noise_monitoring_settings),
            analyticsScreenName = "Noise Monitoring Settings",
            onNavigationClick = { navigationStack.pop() },
        ) { Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // The enum has exactly three entries, FIRST, SECOND and THIRD, because the exhaustive
            // when expressions below name only these; the screen therefore shows nine switches,
            // three per level.
            NoiseMonitoringWarningLevel.values().forEach { level ->
                Text(stringResource(level.titleId), style = TextStyles.bodyMedium, modifier = Modifier.padding(16.dp))
                // == true turns both a null config and any null field into false, so unknown
                // settings show as off. The callback is a suspending lambda, since it calls save.
                SwitchRow(stringResource(R.string.noise_monitoring_guest_connect_sms_label), config?.sms(level) == true) {
                    // Only the field for this level and this switch is passed, and every other
                    // constructor argument keeps its default. For example, turning SMS on for
                    // SECOND sends DisturbanceMonitoringConfiguration(secondNoticeSmsEnabled =
                    // true).
                    save(when (level) {
                        NoiseMonitoringWarningLevel.FIRST -> DisturbanceMonitoringConfiguration(firstNoticeSmsEnabled = it)
                        NoiseMonitoringWarningLevel.SECOND -> DisturbanceMonitoringConfiguration(secondNoticeSmsEnabled = it)
                        NoiseMonitoringWarningLevel.THIRD -> DisturbanceMonitoringConfiguration(thirdNoticeSmsEnabled = it)
                    })
                }
                SwitchRow(stringResource(R.string.guest_autocall_popup_title), config?.call(level) == true) {
                    save(when (level) {
                        NoiseMonitoringWarningLevel.FIRST -> DisturbanceMonitoringConfiguration(firstNoticePhoneCallEnabled = it)
                        NoiseMonitoringWarningLevel.SECOND -> DisturbanceMonitoringConfiguration(secondNoticePhoneCallEnabled = it)
                        NoiseMonitoringWarningLevel.THIRD -> DisturbanceMonitoringConfiguration(thirdNoticePhoneCallEnabled = it)
                    })
                }
                SwitchRow(stringResource(R.string.noise_monitoring_flash_and_sound), config?.flash(level) == true) {
                    save(when (level) {
                        NoiseMonitoringWarningLevel.FIRST -> DisturbanceMonitoringConfiguration(firstNoticeFlashAndSound = it)
                        NoiseMonitoringWarningLevel.SECOND -> DisturbanceMonitoringConfiguration(secondNoticeFlashAndSound = it)
                        NoiseMonitoringWarningLevel.THIRD -> DisturbanceMonitoringConfiguration(thirdNoticeFlashAndSound = it)
                    })
                }
            }
        } }
    }
}

@Composable
private fun WarningLevelSection() {
    SettingsSection(content = {
        WarningLevelSectionSlot()()
    }, footer = {})
}

/**
 * Maps each level to the string resource used for its notice heading.
 */
private val NoiseMonitoringWarningLevel.titleId
    get() = when (this) {
        NoiseMonitoringWarningLevel.FIRST -> R.string.noise_monitoring_first_notice
        NoiseMonitoringWarningLevel.SECOND -> R.string.noise_monitoring_second_notice
        NoiseMonitoringWarningLevel.THIRD -> R.string.noise_monitoring_third_notice
    }

/**
 * The list is indexed by level.ordinal, so its order must match the enum's declaration order; an
 * entry with ordinal 1 reads secondNoticeSmsEnabled. The call and flash readers below follow the
 * same rule.
 */
private fun DisturbanceMonitoringConfiguration.sms(level: NoiseMonitoringWarningLevel) =
    listOf(firstNoticeSmsEnabled, secondNoticeSmsEnabled, thirdNoticeSmsEnabled)[level.ordinal]

private fun DisturbanceMonitoringConfiguration.call(level: NoiseMonitoringWarningLevel) =
    listOf(firstNoticePhoneCallEnabled, secondNoticePhoneCallEnabled, thirdNoticePhoneCallEnabled)[level.ordinal]

private fun DisturbanceMonitoringConfiguration.flash(level: NoiseMonitoringWarningLevel) =
    listOf(firstNoticeFlashAndSound, secondNoticeFlashAndSound, thirdNoticeFlashAndSound)[level.ordinal]
