/*
 * Lays out the noise monitoring preset details as a fixed count header above a scrolling column of
 * grouped sections. Every section reads from the screen's preset and organization. Only the
 * options section gets the presenter, context, coroutine scope and options list from the
 * constructor. The second and final notice sections each list SMS, phone call and flash sound at
 * their own warning level, and clicking a row passes that method to the screen's helper. The alarm
 * sections come last and show only when the screen allows them.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.GroupedSection
import com.braridex.point.features.compose.SectionDivider
import com.braridex.point.features.compose.StandardRow
import com.braridex.point.features.compose.StatusBadge
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel
import com.braridex.point.managers.FeatureName
import kotlinx.coroutines.internal.ContextScope

/**
 * Only the options section uses presenter, context, scope and options, which are passed to it
 * unchanged, so the list keeps its untyped ArrayList<*> form here.
 */
internal class PresetsNoiseDetailsContent(
    private val screen: PresetsNoiseDetailsScreen,
    private val presenter: FullscreenDialogPresenter,
    private val context: Context,
    private val scope: ContextScope,
    private val options: ArrayList<*>,
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header sits outside the scrolling column, so it stays in place while the
            // sections below scroll with the screen's scrollState.
            CountHeader(
                count = screen.preset.numberOfHomes
            )
            // Content
            Column(
                modifier = Modifier
                    .verticalScroll(screen.scrollState)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.fillMaxWidth())

                // This title and subtitle are resolved from literal integer resource IDs, not from
                // named R.string entries.
                GroupedSection(
                    title = stringResource(2131887236),
                    subtitle = stringResource(2131887415),
                ) {
                    presetsNoiseOptionsSection(
                        screen = screen,
                        presenter = presenter,
                        context = context,
                        scope = scope,
                        options = options
                    )
                }

                GroupedSection(
                    title = stringResource(R.string.workingHoursSettings),
                    subtitle = stringResource(R.string.workingHoursSectionSub),
                ) { presetsNoiseFirstNoticeSection(screen = screen) }

                GroupedSection(
                    title = stringResource(R.string.warningMethods_section_disturbance_monitoring_second_notice_title),
                    subtitle = stringResource(R.string.warningMethods_section_disturbance_monitoring_second_notice_subtitle),
                ) {
                    // List order sets row order on screen: SMS, then phone call, then flash sound.
                    val noticeSettings = listOf(
                        DisturbanceMonitoringConfigurationHelper.SMS,
                        DisturbanceMonitoringConfigurationHelper.PHONECALL,
                        DisturbanceMonitoringConfigurationHelper.FLASHSOUND
                    )
                    // Each method's state is checked at the SECOND warning level against the
                    // preset's disturbance monitoring configuration, which is read again on every
                    // pass.
                    noticeSettings.forEachIndexed { index, it ->
                        val configuration = screen.preset.disturbanceMonitoringConfiguration
                        val isConfigured = it.isConfigured(
                            configuration = configuration,
                            level = NoiseMonitoringWarningLevel.SECOND
                        )
                        val message = it.getNoticeMessage(
                            guestCommunication = screen.organization?.guestCommunication?.disturbanceMonitoring,
                            level = NoiseMonitoringWarningLevel.SECOND
                        )
                        // A badge shows only when the method reports a non-null state and has no
                        // message. For example, isConfigured true with a null message shows an
                        // enabled badge and empty details, while the message "Call now" shows that
                        // text and no badge.
                        val badgeContent: (@Composable () -> Unit)? =
                            if (isConfigured != null && (message.isNullOrEmpty())) {
                                { StatusBadge(isEnabled = isConfigured) }
                            } else null

                        // Because this when is used as an expression, it must cover every helper
                        // value. A new helper value therefore needs a title branch here and in the
                        // final-notice section.
                        val title = when (it) {
                            DisturbanceMonitoringConfigurationHelper.SMS -> stringResource(R.string.warningMethods_sms_title)
                            DisturbanceMonitoringConfigurationHelper.PHONECALL -> stringResource(R.string.warningMethods_phonecall_title)
                            DisturbanceMonitoringConfigurationHelper.FLASHSOUND -> stringResource(R.string.warningMethods_flashsound_title)
                        }

                        // Every row is clickable, and a click passes that row's helper value to
                        // screen.showHelper.
                        StandardRow(
                            title = title,
                            trailingContent = badgeContent,
                            showTrailingContent = badgeContent != null,
                            details = message.orEmpty(),
                            isClickable = true,
                        ) { screen.showHelper(it) }
                        // Dividers go only between rows: with three methods, indices 0 and 1 get
                        // one and index 2 does not.
                        if (index < noticeSettings.count() - 1) SectionDivider()
                    }
                }

                GroupedSection(
                    title = stringResource(R.string.warningMethods_section_disturbance_monitoring_final_notice_title),
                    subtitle = stringResource(R.string.warningMethods_section_disturbance_monitoring_final_notice_subtitle),
                ) {
                    val noticeSettings = listOf(
                        DisturbanceMonitoringConfigurationHelper.SMS,
                        DisturbanceMonitoringConfigurationHelper.PHONECALL,
                        DisturbanceMonitoringConfigurationHelper.FLASHSOUND
                    )
                    // These are the same three rows as the second notice, but evaluated at the
                    // THIRD warning level.
                    noticeSettings.forEach {
                        val configuration = screen.preset.disturbanceMonitoringConfiguration
                        val isConfigured = it.isConfigured(
                            configuration = configuration,
                            level = NoiseMonitoringWarningLevel.THIRD
                        )
                        val message = it.getNoticeMessage(
                            guestCommunication = screen.organization?.guestCommunication?.disturbanceMonitoring,
                            level = NoiseMonitoringWarningLevel.THIRD
                        )
                        val badgeContent: (@Composable () -> Unit)? =
                            if (isConfigured != null && (message.isNullOrEmpty())) {
                                { StatusBadge(isEnabled = isConfigured) }
                            } else null

                        val title = when (it) {
                            DisturbanceMonitoringConfigurationHelper.SMS -> stringResource(R.string.warningMethods_sms_title)
                            DisturbanceMonitoringConfigurationHelper.PHONECALL -> stringResource(R.string.warningMethods_phonecall_title)
                            DisturbanceMonitoringConfigurationHelper.FLASHSOUND -> stringResource(R.string.warningMethods_flashsound_title)
                        }
                        StandardRow(
                            title = title,
                            trailingContent = badgeContent,
                            showTrailingContent = badgeContent != null,
                            details = message.orEmpty(),
                            isClickable = true,
                        ) { screen.showHelper(it) }
                        // Unlike the second-notice loop, this adds a divider after every row,
                        // including the last, which separates that row from the footer.
                        SectionDivider()
                    }

                    // The footer gets the organization, preset and navigator, and its last
                    // argument is passed as null.
                    PresetsNoiseFooter(screen.organization, screen.preset, screen.navigator, null)
                }

                // A null or false showAlarmSettings hides both the fire and CO section and the
                // security alarm section. Both need it to be true, and the security section also
                // needs the feature check below.
                screen.showAlarmSettings?.let { isVisible ->
                    if (isVisible) {
                        fireAndCoContent()
                        // The security alarm section is only offered with the Eureka feature
                        if (screen.featuresManager.isEnabled(FeatureName.EUREKA)) {
                            screen.securityAlarmSection()
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the screen's fire and CO section and takes no parameters of its own.
     */
    @Composable
    private fun fireAndCoContent() = screen.fireAndCoSettingsSection()
}
