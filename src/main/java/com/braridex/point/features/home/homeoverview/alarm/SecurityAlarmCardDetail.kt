/*
 * Renders the expanded body of an alarm card in two variants: a full incident view and a
 * grace-period countdown view. Both stack an 80dp monitoring icon, text lines and buttons in a
 * centered column, and pass button clicks back through the onEscalate and onDismiss callbacks
 * without holding any state of their own. The incident view reads the alarm's first event,
 * resolves names and the device description from the given lists, and picks its message and
 * buttons from the escalation status. The countdown view derives icon progress and a start time
 * from the grace-period expiry and duration, falling back to 45 seconds when either is missing.
 * While inProgress is true, every button is disabled and a spinner covers the icon.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.home.Alarm
import com.braridex.point.datamodels.home.AlarmEscalationStatus
import com.braridex.point.features.compose.AnimateSecondsCountdown
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.CountdownProgress
import com.braridex.point.features.compose.MonitoringIcon
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.home.homeslist.MonitoringIconState
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.addSeconds
import java.util.Date
import timber.log.Timber

/**
 * Detail view for the alarm card that contains the information on the incident and action buttons
 */
@Composable
fun SecurityAlarmCardDetail(
    alarm: Alarm?,
    // Looked up first; organizationMembers is the fallback
    members: List<OrganizationMember>,
    organizationMembers: List<OrganizationMember>,
    devices: List<Device>,
    inProgress: Boolean,
    timeFormatter: (Date) -> String,
    onEscalate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A null alarm or an empty event list returns from the composable before anything is emitted,
    // so the card detail renders nothing at all. Only the first event supplies the title, device
    // and time.
    val alarmInfo = alarm?.events?.firstOrNull() ?: run {
        Timber.w(
            "Alarm info is critical event ${alarm?.alarmStatus} but has no AlarmInfoEvents, rendering empty security alarm detail view"
        )
        return
    }

    // A missing status counts as NONE, which shows no escalation message and keeps the escalate
    // button visible.
    val escalationStatus = alarm.escalationStatus ?: AlarmEscalationStatus.NONE

    // This name is read only by the ESCALATED_MANUALLY message. It becomes an empty string when
    // the user id is in neither list, and the message is still shown.
    val escalatedBy =
        members.firstOrNull { it.userId == alarm.escalatedBy }?.name
            ?: organizationMembers.firstOrNull { it.userId == alarm.escalatedBy }?.name
            ?: ""

    // Resolved the same way, and read only by the ESCALATION_CANCELLED message.
    val escalationCancelledBy =
        members.firstOrNull { it.userId == alarm.escalationCancelledBy }?.name
            ?: organizationMembers.firstOrNull { it.userId == alarm.escalationCancelledBy }?.name
            ?: ""

    val context = LocalContext.current

    // Unlike the grace-period icon, this state carries no countdownProgress, so the icon is
    // static.
    val iconState = MonitoringIconState(
        iconRes = R.drawable.ic_security_small_filled_20dp,
        backgroundColor = Colors.paletteUpperD,
        tintColor = Colors.paletteUpperE
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(80.dp),
        ) {
            MonitoringIcon(
                80.dp,
                16.dp,
                state = iconState
            )

            // The spinner is drawn inside the same 80dp box after the icon, so it fills and
            // overlays the icon rather than taking its own row.
            if (inProgress) {
                SmallProgressIndicator(Modifier.fillMaxSize())
            }
        }

        Spacer(modifier = Modifier.height(0.dp))

        // A null localized title falls back to an empty string, which still takes up a text line.
        Text(
            text = alarmInfo.getLocalizedTitle(context.resources) ?: "",
            style = TextStyles.headlineSmall,
            textAlign = TextAlign.Center,
        )

        // When no device matches the event's deviceId, the description is empty but still
        // formatted into the device-and-time line next to the formatted occurredAt.
        val deviceDescription = devices
            .firstOrNull { it.deviceId == alarmInfo.deviceId }?.description ?: ""
        Text(
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Center,
            text = stringResource(
                R.string.component_alarm_device_time_fragment,
                deviceDescription,
                timeFormatter(alarmInfo.occurredAt)
            ),
        )

        // Used as an expression over the enum, so every status must be handled here. NONE and
        // COUNTDOWN give null, and no message line is emitted for them.
        val escalationText = when (escalationStatus) {
            AlarmEscalationStatus.NONE, AlarmEscalationStatus.COUNTDOWN -> null

            AlarmEscalationStatus.ESCALATED_AUTOMATICALLY -> {
                stringResource(R.string.homeScreen_alert_message_alarmEscalated)
            }

            AlarmEscalationStatus.ESCALATED_MANUALLY -> {
                stringResource(R.string.homeScreen_alert_message_alarmEscalatedBy, escalatedBy)
            }

            AlarmEscalationStatus.ESCALATION_CANCELLED -> {
                stringResource(
                    R.string.homeScreen_alert_message_escalationCancelledBy,
                    escalationCancelledBy
                )
            }
        }

        escalationText?.let {
            Text(
                text = it,
                style = TextStyles.bodyLarge,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The escalate button appears for NONE, COUNTDOWN and ESCALATION_CANCELLED, so a cancelled
        // escalation can be escalated again. It is hidden once escalated, while the deactivate
        // button below is always shown.
        if (escalationStatus != AlarmEscalationStatus.ESCALATED_MANUALLY
            && escalationStatus != AlarmEscalationStatus.ESCALATED_AUTOMATICALLY
        ) {
            PrimaryButton(
                title = stringResource(
                    id = R.string.alarm_button_escalate
                ),
                enabled = inProgress.not(),
                onClick = onEscalate,
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        OutlinedButton(
            title = stringResource(
                id = R.string.alarm_button_deactivate
            ),
            enabled = inProgress.not(),
            onClick = onDismiss,
        )
    }
}

/**
 * Alternative layout while in grace period, with a countdown and a deactivation button
 */
@Composable
fun GracePeriodCountdownDetail(
    alarm: Alarm?,
    inProgress: Boolean,
    timeFormatter: (Date) -> String,
    onDismiss: () -> Unit,
) {
    // The expiry drives both the icon progress and the seconds countdown, so they share one target
    // date.
    val gracePeriodExpiresAt = alarm?.gracePeriodExpiresAt ?: run {
        Timber.e("Missing grace period expire date, will default to 45s from now")
        addSeconds(45.0, Date())
    }

    // The duration is in seconds as a Double and is used both for the progress total and to derive
    // the start time below.
    val gracePeriodTime = alarm?.gracePeriodTime ?: run {
        Timber.e("Missing grace period time, will default to 45s")
        45.0
    }

    val iconState = MonitoringIconState(
        iconRes = R.drawable.ic_security_alarm_grace_period,
        backgroundColor = Colors.paletteUpperD,
        tintColor = Colors.paletteUpperE,
        countdownProgress = CountdownProgress(
            toDate = gracePeriodExpiresAt,
            totalTimeMs = (1000 * gracePeriodTime).toLong(),
            color = Colors.paletteUpperE
        )
    )

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(80.dp),
        ) {
            MonitoringIcon(
                80.dp,
                16.dp,
                state = iconState
            )

            if (inProgress) SmallProgressIndicator(Modifier.fillMaxSize())
        }

        Spacer(modifier = Modifier.height(0.dp))

        // Reaching zero does not change this view by itself.
        AnimateSecondsCountdown(
            toDate = gracePeriodExpiresAt,
            content = SecurityAlarmCardDetailLambda,
        )

        // Shows when the grace period began, computed as expiry minus its duration. For example,
        // an expiry of 12:00:45 with 45 seconds formats 12:00:00.
        Text(
            style = TextStyles.bodyLarge,
            text = stringResource(
                R.string.gracePeriodLong,
                timeFormatter(addSeconds(-gracePeriodTime, gracePeriodExpiresAt))
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The grace-period view offers only dismissal; there is no escalate button here.
        PrimaryButton(
            title = stringResource(id = 2131886779),
            enabled = inProgress.not(),
            onClick = onDismiss,
        )
    }
}
