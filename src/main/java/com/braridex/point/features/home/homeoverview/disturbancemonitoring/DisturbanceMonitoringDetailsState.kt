/*
 * Maps each disturbance monitoring situation to fixed display values: resource ids for title,
 * status, follow-up text, badge, button text and icon, plus colours and flags. Each subclass works
 * these out in its call to the sealed base constructor, so a consumer can read the base properties
 * without knowing which subclass it holds. The three ongoing-noise states, Warning,
 * ContactsAlerted and MRPAwaitManualEscalation, build body and details by the same rules from
 * duration, device name and start time, using the two helpers at the end of the file.
 * durationSince reads the clock only when a state is constructed, so its text stays fixed until a
 * new state is built. Only Idle sets isSkeleton to false; every other subclass keeps the default
 * true.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import androidx.compose.ui.graphics.Color
import com.braridex.point.datamodels.home.DisturbanceMonitoringState
import com.braridex.point.features.compose.ButtonStyle
import com.braridex.point.features.compose.Colors
import java.util.Date

/**
 * UI state for the disturbance monitoring details panel.
 *
 * Icons and texts are given as Android resource ids.
 */
sealed class DisturbanceMonitoringDetailsState(
    val isSkeleton: Boolean = true,
    val title: Int? = null,
    val background: Color = Color.Transparent,
    val foreground: Color = Colors.defaultForeground,
    val status: Int? = null,
    val body: List<Any?> = listOf(),
    val followUp: Int? = null,
    val details: List<Any?> = listOf(),
    val isAlerting: Boolean,
    val isOngoing: Boolean = false,
    val badge: Int? = null,
    val tags: List<Any?> = listOf(),
    val alertTime: Date? = null,
    val buttonText: Int? = null,
    val buttonStyle: ButtonStyle = ButtonStyle.Outlined,
    val buttonIcon: Int? = null,
) {
    /**
     * No active disturbance.
     */
    object Idle :
        DisturbanceMonitoringDetailsState(isSkeleton = false, isAlerting = true)

    /**
     * Monitoring is snoozed until [snoozeEndsAt].
     */
    data class Snoozed(val snoozeEndsAt: Date) :
        DisturbanceMonitoringDetailsState(
            title = 2131165925,
            foreground = Colors.snoozedForeground,
            status = 2131886533,
            isAlerting = false,
            badge = 2131886532,
            alertTime = snoozeEndsAt,
            buttonIcon = 2131886526,
        )

    /**
     * Noise is ongoing; the response service may be dispatched at [automaticallyDispatchedAt].
     */
    data class Warning(
        val noiseDurationSeconds: Double,
        val deviceName: String?,
        val noiseStartedAt: Date,
        val automaticallyDispatchedAt: Date,
        val responseServiceActive: Boolean,
        val responseServiceAutomaticDispatchDisabled: Boolean,
        val state: DisturbanceMonitoringState,
    ) : DisturbanceMonitoringDetailsState(
            title = 2131165970,
            background = Colors.alertBackground,
            foreground = Colors.alertForeground,
            status = 2131886537,
            body = listOf(formatDuration(noiseDurationSeconds)),
            followUp =
                if (deviceName != null) {
                    /**
                     * A known device name selects this follow-up id and also makes details three
                     * entries long instead of two, so the follow-up id and the details layout
                     * always change together.
                     */
                    2131886538
                } else {
                    2131886536
                },
            details =
                if (deviceName != null) {
                    // Details are ordered as device name, start date, then elapsed text.
                    // durationSince takes the larger of the reported seconds and the clock time
                    // since noiseStartedAt: with 300 reported seconds and a start 480 s ago this
                    // gives "8 min", while body, which formats the reported seconds only, shows "5
                    // min".
                    listOf(deviceName, noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                } else {
                    // Without a device name the list starts at the start date, so every later
                    // entry sits one index earlier than in the three-entry case.
                    listOf(noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                },
            isAlerting = true,
            isOngoing = true,
            badge = if (responseServiceActive && !responseServiceAutomaticDispatchDisabled) 2131886496 else null,
            alertTime = automaticallyDispatchedAt,
            buttonText = if (responseServiceActive) 2131886497 else 2131886477,
            buttonIcon = 2131886488,
        )

    /**
     * Contacts have been alerted about the ongoing noise.
     */
    data class ContactsAlerted(
        val noiseDurationSeconds: Double,
        val deviceName: String?,
        val noiseStartedAt: Date,
    ) : DisturbanceMonitoringDetailsState(
            title = 2131165970,
            background = Colors.alertBackground,
            foreground = Colors.alertForeground,
            status = 2131886537,
            body = listOf(formatDuration(noiseDurationSeconds)),
            followUp =
                if (deviceName != null) {
                    // The same device-name rule as Warning applies here, so the follow-up id and
                    // the details length stay paired.
                    2131886538
                } else {
                    2131886536
                },
            details =
                if (deviceName != null) {
                    // The elapsed text is never below the reported duration, even when
                    // noiseStartedAt lies in the future and the clock difference is negative.
                    listOf(deviceName, noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                } else {
                    listOf(noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                },
            isAlerting = true,
            isOngoing = true,
            badge = 2131886510,
            buttonIcon = 2131886488,
        )

    /**
     * Noise is ongoing and a manual escalation is awaited.
     */
    data class MRPAwaitManualEscalation(
        val noiseDurationSeconds: Double,
        val deviceName: String?,
        val noiseStartedAt: Date,
    ) : DisturbanceMonitoringDetailsState(
            title = 2131165970,
            background = Colors.alertBackground,
            foreground = Colors.alertForeground,
            status = 2131886537,
            body = listOf(formatDuration(noiseDurationSeconds)),
            followUp =
                if (deviceName != null) {
                    // The follow-up id choice matches the other two ongoing-noise states, so all
                    // three render the same text for the same inputs.
                    2131886538
                } else {
                    2131886536
                },
            details =
                if (deviceName != null) {
                    // With 90 reported seconds and a start 30 s ago, the elapsed text is "1 min",
                    // because the reported value wins and formatDuration truncates 1.5 minutes
                    // down.
                    listOf(deviceName, noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                } else {
                    listOf(noiseStartedAt, durationSince(noiseDurationSeconds, noiseStartedAt))
                },
            isAlerting = true,
            isOngoing = true,
            buttonText = 2131886497,
            buttonIcon = 2131886488,
        )

    /**
     * The callout has been completed.
     */
    data class MRPCalloutCompleted(val nextStateUpdateAt: Date) :
        DisturbanceMonitoringDetailsState(
            title = 2131165962,
            background = Colors.completedBackground,
            foreground = Colors.completedForeground,
            status = 2131886517,
            followUp = 2131886516,
            isAlerting = true,
            isOngoing = false,
            buttonIcon = 2131886358,
        )

    /**
     * A guard has been dispatched and is on their way.
     */
    data class MRPGuardDispatched(
        val isDelayed: Boolean,
        val isCancellable: Boolean,
    ) : DisturbanceMonitoringDetailsState(
            title = 2131165962,
            background = Colors.responseBackground,
            foreground = Colors.defaultForeground,
            status = 2131886519,
            followUp =
                if (isDelayed) {
                    // When delayed, the follow-up id is the same one MRPFindingGuard uses when
                    // delayed, so both states show one shared delay message.
                    2131886520
                } else {
                    2131886518
                },
            isAlerting = true,
            isOngoing = true,
            badge =
                if (isDelayed) {
                    // The badge appears only while delayed; null here leaves the base default,
                    // which is no badge.
                    2131886521
                } else {
                    null
                },
            buttonIcon =
                if (isCancellable) {
                    // The button icon is set only when the callout can be cancelled; otherwise it
                    // stays null like the base default.
                    2131886478
                } else {
                    null
                },
        )

    /**
     * The guard has arrived on site.
     */
    data class MRPGuardArrived(val nextStateUpdateAt: Date) :
        DisturbanceMonitoringDetailsState(
            title = 2131165962,
            background = Colors.responseBackground,
            foreground = Colors.defaultForeground,
            status = 2131886515,
            followUp = 2131886514,
            isAlerting = true,
            isOngoing = true,
        )

    /**
     * A guard is being looked for.
     */
    data class MRPFindingGuard(
        val isDelayed: Boolean,
        val isCancellable: Boolean,
    ) : DisturbanceMonitoringDetailsState(
            title = 2131165962,
            background = Colors.responseBackground,
            foreground = Colors.defaultForeground,
            status = 2131886523,
            followUp =
                if (isDelayed) {
                    // Delay swaps in the follow-up id shared with MRPGuardDispatched; the
                    // non-delayed id is specific to this state.
                    2131886520
                } else {
                    2131886522
                },
            isAlerting = true,
            isOngoing = true,
            badge =
                if (isDelayed) {
                    // The delayed badge id is the same as in MRPGuardDispatched, so both states
                    // mark a delay the same way.
                    2131886521
                } else {
                    null
                },
            buttonIcon =
                if (isCancellable) {
                    // The icon id matches the cancellable case of MRPGuardDispatched, so both
                    // states offer the same cancel button.
                    2131886478
                } else {
                    null
                },
        )
}

/** A duration in seconds as whole minutes, e.g. 600.0 gives "10 min". */
internal fun formatDuration(seconds: Double): String = "${(seconds / 60).toInt()} min"

/** The time from [date] until now, as [formatDuration] writes it; at least [seconds]. */
internal fun durationSince(seconds: Double, date: Date): String =
    formatDuration(maxOf(seconds, (Date().time - date.time) / 1000.0))
