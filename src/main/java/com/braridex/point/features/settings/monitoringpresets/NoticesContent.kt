/*
 * Draws one row for each guest alert channel, SMS, phone call and flash & sound, at a single
 * warning level, with dividers between rows. For each channel the helper reads whether the preset
 * enables it at that level and fetches the organization's notice text for it. A row shows that
 * text only when the channel is enabled; otherwise, or when the text is null or empty, it shows a
 * badge whose state follows the enabled flag. Taps go to a remembered action given the screen, the
 * channel and the level's ordinal.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel

/** Guest alert rows of one warning level (the first unless given): SMS, phone call and flash & sound. */
internal class NoticesContent(
    private val screen: PresetsNoiseDetailsScreen,
    private val level: NoiseMonitoringWarningLevel = NoiseMonitoringWarningLevel.FIRST,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val firstAlertLevel = level
        listOf(
            DisturbanceMonitoringConfigurationHelper.SMS,
            DisturbanceMonitoringConfigurationHelper.PHONECALL,
            DisturbanceMonitoringConfigurationHelper.FLASHSOUND,
        ).forEachIndexed { index, helper ->
            val isEnabled =
                helper.getConfiguredFlag(
                    screen.preset.disturbanceMonitoringConfiguration,
                    firstAlertLevel,
                ) == true
            val noticeMessage =
                helper.getNoticeMessage(
                    screen.organization?.guestCommunication?.disturbanceMonitoring,
                    firstAlertLevel,
                )
            // A disabled channel shows no text even when a message exists, while an enabled one
            // passes on whatever the helper returns.
            val noticeText =
                if (isEnabled) {
                    helper.getNoticeMessage(
                        screen.organization?.guestCommunication?.disturbanceMonitoring,
                        firstAlertLevel,
                    )
                } else {
                    ""
                }
            // Enabled with text shows the text and no badge; enabled with empty or null text gets
            // an activated badge; disabled always gets an inactive badge.
            val shouldUseBadge = !isEnabled || noticeText.isNullOrEmpty()
            val badgeComposableLambda: (@Composable () -> Unit)? =
                if (shouldUseBadge) { { FirstAlertBadgeComposable(isEnabled)() } } else null
            val showBadge = shouldUseBadge

            // The when has no else branch, so it must cover every helper value.
            val selectionTitle = when (helper) {
                DisturbanceMonitoringConfigurationHelper.SMS ->
                    stringResource(R.string.points_settings_noise_thresholds_alertsmode_sms)
                DisturbanceMonitoringConfigurationHelper.PHONECALL ->
                    stringResource(R.string.points_settings_noise_thresholds_alertsmode_phonecall)
                DisturbanceMonitoringConfigurationHelper.FLASHSOUND ->
                    stringResource(R.string.points_settings_noise_thresholds_alertsmode_flashndsound)
            }
            DetailedRow(
                title = selectionTitle,
                leadingEffect = badgeComposableLambda,
                trailingText = noticeText,
                isTrailingSpaceAllowed = true,
                onTap = remember(screen, helper) {
                    PresetsNoiseDetailsGuestAlertAction(screen, helper, level.ordinal)
                },
            )
            // Dividers follow indexes 0 and 1 only, so none comes after the third row.
            if (index < 2) {
                Divider()
            }
        }
    }
}
