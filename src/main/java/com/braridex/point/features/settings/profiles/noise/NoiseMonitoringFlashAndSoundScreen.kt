/*
 * Shows a settings section with one switch per noise warning level. On each toggle it rebuilds the
 * whole level map, saves it through ProfileRepository, and only then copies it into local Compose
 * state. Two mutableStateOf fields are shared between Content and the toggle handler: soundAlerts
 * drives the switches, and profileDialog drives the scaffold's error dialog.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.managers.FeatureName
import org.koin.compose.koinInject
import timber.log.Timber

class NoiseMonitoringFlashAndSoundScreen : Destination {

    /**
     * A non-null value is rendered by SimpleAlertDialog in the scaffold's dialog slot, and it is
     * set only when a save fails.
     */
    private var profileDialog by mutableStateOf<ProfileDialog?>(null)
    /**
     * Starts empty, so every switch reads as off through the ?: false fallback until a save
     * succeeds.
     */
    private var soundAlerts by mutableStateOf<Map<NoiseMonitoringWarningLevel, Boolean>>(emptyMap())

    @Composable
    override fun Content() = ProfileScaffold(
        profileName = stringResource(R.string.lightsAndSound),
        dialog = { SimpleAlertDialog(profileDialog) }
    ) {
        val profileRepository = koinInject<ProfileRepository>()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingsSection(
                title = stringResource(R.string.profileDetailsSoundsTitle),
                body = {
                    NoiseMonitoringWarningLevel.values().reversed().forEach { level -> // Show louder levels first
                        Feature(
                            name = stringResource(R.string.lightsAndSound),
                            checked = soundAlerts[level] ?: false,
                            featureName = FeatureName.GUEST_CONNECT,
                            onChange = { enabled ->
                                onToggleFlashAndSound(profileRepository, level, enabled)
                            }
                        )
                    }
                }
            )
        }
    }

    private suspend fun onToggleFlashAndSound(
        profileRepository: ProfileRepository,
        level: NoiseMonitoringWarningLevel,
        enabled: Boolean
    ) {
        val levels = NoiseMonitoringWarningLevel.values()
        // The map is built from scratch and ignores the current soundAlerts. The exhaustive when
        // means the enum has exactly these three constants. Enabling SECOND gives FIRST=true,
        // SECOND=true, THIRD=false. Enabling FIRST gives the same map. Enabling THIRD leaves only
        // THIRD on. Disabling any level turns all three off.
        val updatedLevels = levels.associateWith { conf ->
            if (conf == level) {
                enabled
            } else {
                when (level) {
                    NoiseMonitoringWarningLevel.THIRD ->
                        false // If updated value if level louder all other levels should be disabled
                    NoiseMonitoringWarningLevel.SECOND ->
                        enabled && conf == NoiseMonitoringWarningLevel.FIRST // If updated value is enable level and all lower levels, then turn off louder levels
                    NoiseMonitoringWarningLevel.FIRST ->
                        enabled && conf != NoiseMonitoringWarningLevel.THIRD // If updated value is enable level then all levels below should be enabled
                }
            }
        }

        // soundAlerts is assigned only after the repository call returns. On a throw, the switches
        // keep their previous values and the error dialog is shown instead.
        try {
            profileRepository.updateFlashAndSound(updatedLevels)
            soundAlerts = updatedLevels
        } catch (e: Throwable) {
            Timber.e("Failed to toggle guest sms for level $level: $e")
            profileDialog = ProfileDialog.FailedToUpdate("Sms guest", e)
        }
    }
}
