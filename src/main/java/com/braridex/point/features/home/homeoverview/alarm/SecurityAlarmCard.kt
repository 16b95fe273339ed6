/*
 * Renders the home overview card for the security alarm. The alarm status on the home object alone
 * picks the icon look, the header badge and the detail content below the header. The separate
 * alarm argument only supplies grace-period timing and the data for the detail sections. Nothing
 * is stored between recompositions: every value is rebuilt from the parameters on each call and
 * handed to HomeMonitoringCard, which receives the header badge as a lambda to run later.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.home.Alarm
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.AnimateSecondsCountdown
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.CountdownProgress
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.MonitoringIconState
import com.braridex.point.utils.formatCountdown
import java.util.Date
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.managers.device.Device

/**
 * Home overview card showing the security alarm status, with the emergency or
 * grace period details below it when the alarm is in one of those states.
 */
@Composable
internal fun SecurityAlarmCard(
    home: Home,
    notifiedEmergencyContacts: List<OrganizationMember>,
    organizationMembers: List<OrganizationMember>,
    alarm: Alarm?,
    otherCheckers: List<Device>,
    isEmergencyLoading: Boolean,
    hasActiveEmergencyStatusForHome: Boolean,
    timeFormatter: (Date) -> String,
    onClickControlCard: () -> Unit,
    onDismissGracePeriodOff: () -> Unit,
    onEscalateEmergencyEvent: () -> Unit,
    onDismissEmergencyEvent: () -> Unit,
) {
    // A null home alarm leaves the status null, which falls to the last branch: no icon and the
    // neutral background.
    val iconState = when (home.alarm?.alarmStatus) {
        AlarmStatus.OFF -> MonitoringIconState(
            iconRes = R.drawable.ic_monitoring_enabled,
            backgroundColor = Colors.paletteN,
            tintColor = Colors.textSecondary,
        )

        // The grace-period length is read in seconds and turned into milliseconds, e.g. 45.0 gives
        // 45000 ms. A null alarm uses 45.0 and an expiry of the current moment.
        AlarmStatus.ON_GRACE_PERIOD -> MonitoringIconState(
            iconRes = R.drawable.ic_monitoring_enabled,
            backgroundColor = Colors.paletteUpperD,
            tintColor = Colors.paletteUpperE,
            countdownProgress = CountdownProgress(
                toDate = alarm?.gracePeriodExpiresAt ?: Date(),
                totalTimeMs = ((alarm?.gracePeriodTime ?: 45.0) * 1000).toLong(),
                color = Colors.checkedBackground,
            ),
        )

        // These three states share the enabled look of the grace-period branch but have no
        // countdown ring.
        AlarmStatus.ON,
        AlarmStatus.OFF_GRACE_PERIOD,
        AlarmStatus.CRITICAL_EVENT,
            -> MonitoringIconState(
            iconRes = R.drawable.ic_monitoring_enabled,
            backgroundColor = Colors.paletteUpperD,
            tintColor = Colors.paletteUpperE,
        )

        else -> MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.paletteN,
        )
    }

    val title = stringResource(R.string.alarm_status_alarm_title)
    // The badge is chosen now as a composable lambda, so its string lookup or countdown only runs
    // when the card places it.
    val badge: @Composable () -> Unit = when (home.alarm?.alarmStatus) {
        AlarmStatus.ON,
        AlarmStatus.OFF_GRACE_PERIOD,
        AlarmStatus.CRITICAL_EVENT,
            -> {
            {
                TitleHighlightBadge(stringResource(R.string.alarm_badge_active))
            }
        }

        AlarmStatus.ON_GRACE_PERIOD -> {
            {
                // The badge text is rebuilt from the countdown value passed to the content lambda.
                // It uses the same expiry fallback as the icon ring, so both count toward one
                // moment.
                AnimateSecondsCountdown(
                    toDate = alarm?.gracePeriodExpiresAt ?: Date(),
                    content = { TitleHighlightBadge(formatCountdown(it)) },
                )
            }
        }

        else -> {
            {
                TitleBadge(stringResource(R.string.alarm_badge_inactive))
            }
        }
    }

    // A silent alarm hides the scheduled alarm indicator
    val infoStatuses = buildList {
        // At most one indicator is added. The list stays empty when the home has no alarm or
        // neither flag is true.
        if (home.alarm?.silentAlarm == true) {
            add(R.drawable.ic_silent_alarm)
        } else if (home.alarm?.scheduledAlarmActive == true) {
            add(R.drawable.ic_emergency_notification_overview)
        }
    }

    HomeMonitoringCard(
        state = iconState,
        title = title,
        leadingContent = badge,
        icons = infoStatuses,
        onClick = onClickControlCard,
    ) {
        // Only critical-event and grace-period-off states get body content. Every other status,
        // including null, leaves the card with just its header.
        when (home.alarm?.alarmStatus) {
            AlarmStatus.CRITICAL_EVENT -> {
                HomeMonitoringCardPreview()
                // The loading flag passed here is true while the emergency call is loading or the
                // home already has an active emergency status.
                SecurityAlarmCardDetail(
                    alarm,
                    notifiedEmergencyContacts,
                    organizationMembers,
                    otherCheckers,
                    isEmergencyLoading || hasActiveEmergencyStatusForHome,
                    timeFormatter,
                    onEscalateEmergencyEvent,
                    onDismissEmergencyEvent,
                )
            }

            AlarmStatus.OFF_GRACE_PERIOD -> {
                HomeMonitoringCardPreview()
                // The same combined busy flag is used here, and dismissing the grace period calls
                // back through onDismissGracePeriodOff.
                GracePeriodCountdownDetail(
                    alarm,
                    isEmergencyLoading || hasActiveEmergencyStatusForHome,
                    timeFormatter,
                    onDismissGracePeriodOff,
                )
            }

            else -> Unit
        }
    }
}
