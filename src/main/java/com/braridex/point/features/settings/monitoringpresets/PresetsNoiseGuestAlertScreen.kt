/*
 * Edits one notice method of one warning level. The switch writes the preset through the noise
 * profile API, and the message row writes the organization's guest communication through the
 * organizations repository. The configuration helper decides which flag the switch reads and
 * writes and which message field the row shows, so one screen serves SMS, calls, and flash and
 * sound. The row's tap passes messageDialog to PresetsNoiseDeferredAction, and
 * EditMultilineTextDialog shows whatever model that state holds.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.DisturbanceMonitoringGuestCommunication
import com.braridex.point.datamodels.DisturbanceMonitoringNotice
import com.braridex.point.datamodels.GuestCommunication
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.EditMultilineTextDialog
import com.braridex.point.features.compose.EditMultilineTextDialogModel
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.stateError
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UpdateOrganizationBody
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import timber.log.Timber

/**
 * One notice method (SMS, phone call, flash and sound) of one warning level of a noise preset: the
 * switch turns it on or off in the preset, and the row below edits the message the guest gets
 * (kept in the organization's guest communication).
 */
class PresetsNoiseGuestAlertScreen(
    val organizationId: String,
    val profileId: String,
    preset: NoisePreset,
    val warningLevel: NoiseMonitoringWarningLevel,
    val configurationHelper: DisturbanceMonitoringConfigurationHelper,
    val navigationStack: NavigationStack,
) : Destination {
    private val apiService = ApiManager.instance.minutApiService
    private val organizationsRepository = OrganizationsRepository.instance
    val analyticsManager = AnalyticsManager.instance
    /**
     * Starts from the preset passed in and is replaced only by the reply to a switch change;
     * nothing here refetches it.
     */
    private val presetState = mutableStateOf(preset)
    /**
     * Shown by SimpleAlertDialog when a switch change fails.
     */
    private val alertState: MutableState<StateError?> = mutableStateOf(null)
    /**
     * Null while no editor is open; EditMultilineTextDialog in the dialogs slot renders whatever
     * model is set here.
     */
    private val messageDialog: MutableState<EditMultilineTextDialogModel?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        Screen(
            title = stringResource(configurationHelper.titleRes),
            analyticsScreenName = "Presets Noise Guest Alert",
            onNavigationClick = { navigationStack.pop() },
            dialogs = {
                SimpleAlertDialog(alertState)
                EditMultilineTextDialog(messageDialog)
            },
        ) {
            Column {
                CardSection(subtitle = stringResource(configurationHelper.summaryRes)) {
                    // getConfiguredFlag may return null, and comparing with true shows that as
                    // off.
                    SwitchRow(
                        title = stringResource(configurationHelper.titleRes),
                        isChecked = configurationHelper.getConfiguredFlag(
                            presetState.value.disturbanceMonitoringConfiguration,
                            warningLevel
                        ) == true,
                        onCheckedChange = { enabled -> onEnabledChange(enabled) }
                    )
                }
                // Flash and sound sends the guest no text, so only SMS and calls have a message.
                if (configurationHelper != DisturbanceMonitoringConfigurationHelper.FLASHSOUND) {
                    CardSection {
                        DetailedRow(
                            title = buildGuestAlertMessage(this@PresetsNoiseGuestAlertScreen) ?: "",
                            isTrailingSpaceAllowed = true,
                            onTap = { PresetsNoiseDeferredAction(1, this@PresetsNoiseGuestAlertScreen, messageDialog).invoke() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends only the disturbance monitoring configuration that the helper builds for this level
     * and method. The switch shows the server's reply, so a failure leaves it at the old value and
     * opens the alert.
     */
    private suspend fun onEnabledChange(enabled: Boolean) {
        try {
            presetState.value = apiService.updateNoiseProfile(
                organizationId,
                profileId,
                UpdateNoisePresetBody(
                    disturbanceMonitoringConfiguration = configurationHelper.createUpdateBody(enabled, warningLevel)
                )
            )
        } catch (e: Throwable) {
            Timber.e("Failed to update noise preset: $e")
            alertState.value = e.stateError()
        }
    }

    /** Saves the guest's message of this level and method in the organization; throws on failure so the editor stays open. */
    suspend fun onSaveAlertMessage(message: String) {
        // When the organization is missing or has no disturbance monitoring messages yet, an empty
        // object is used, so the save creates one.
        val current = findById(organizationId, organizationsRepository.organizations)
            ?.guestCommunication?.disturbanceMonitoring ?: DisturbanceMonitoringGuestCommunication()
        // Builds the new notice. The SMS helper replaces smsContent and keeps autocallContent, and
        // every other helper replaces autocallContent and keeps smsContent. For example, a notice
        // with SMS "A" and call "B", saved through SMS with "C", becomes SMS "C" and call "B". A
        // missing notice leaves null in the untouched field.
        fun DisturbanceMonitoringNotice?.withMessage(): DisturbanceMonitoringNotice = when (configurationHelper) {
            DisturbanceMonitoringConfigurationHelper.SMS -> DisturbanceMonitoringNotice(smsContent = message, autocallContent = this?.autocallContent)
            else -> DisturbanceMonitoringNotice(smsContent = this?.smsContent, autocallContent = message)
        }
        // Only the notice of this screen's level changes; the other two are copied from current.
        val updated = when (warningLevel) {
            NoiseMonitoringWarningLevel.FIRST -> current.copy(firstNotice = current.firstNotice.withMessage())
            NoiseMonitoringWarningLevel.SECOND -> current.copy(secondNotice = current.secondNotice.withMessage())
            NoiseMonitoringWarningLevel.THIRD -> current.copy(thirdNotice = current.thirdNotice.withMessage())
        }
        // Sends the whole disturbance monitoring part inside a new GuestCommunication, and any
        // exception from the repository reaches the caller.
        organizationsRepository.update(organizationId, UpdateOrganizationBody(guestCommunication = GuestCommunication(updated)))
    }

    /**
     * Static so code outside the class can read the message; it looks up the organization again on
     * every call.
     */
    companion object {
        /** The message the guest currently gets for this level and method, null when none is set. */
        @JvmStatic
        fun buildGuestAlertMessage(screen: PresetsNoiseGuestAlertScreen): String? =
            screen.configurationHelper.getNoticeMessage(
                findById(screen.organizationId, screen.organizationsRepository.organizations)
                    ?.guestCommunication?.disturbanceMonitoring,
                screen.warningLevel
            )
    }
}
