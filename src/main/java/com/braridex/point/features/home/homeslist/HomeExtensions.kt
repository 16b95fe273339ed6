/*
 * Maps a Home's monitoring data to the icon, background and tint of each monitoring tile, with one
 * extension function per feature. Every function first hides the icon when the member's role is
 * RESPONDER. It then picks an inactive, active or alert look from that feature's nullable
 * sub-object, and a null sub-object or an unlisted value falls to a default branch. Flags passed
 * in by the caller gate the alert look for safety, disturbance, occupancy and smoking, so with the
 * advanced flag off those tiles show at most their active look. Only the alarm function adds a
 * countdown, sized from the grace period.
 */
package com.braridex.point.features.home.homeslist

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.CarbonMonoxideAlarmStatus
import com.braridex.point.datamodels.home.DisturbanceMonitoringState
import com.braridex.point.datamodels.home.FireAlarmStatus
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.IndoorClimateMonitoringState
import com.braridex.point.datamodels.home.IndoorClimateMonitoringStatus
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.datamodels.home.WaterLeakDetectionMode
import com.braridex.point.datamodels.home.WaterLeakDetectionStatus
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.CountdownProgress
import java.util.Date

/**
 * A fire alert outranks a carbon monoxide alert, and both are checked only when advanced features
 * are on.
 */
fun Home.getSafetyIconState(isAdvancedFeaturesEnabled: Boolean): MonitoringIconState {
    // Responders get no icon, only the inactive background. Each function below opens with this
    // same guard, so it wins over any alert state.
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    if (isAdvancedFeaturesEnabled) {
        // available must be exactly true, so a missing fireAlarm or a null availability skips the
        // alert. The === check compares references, so status must be that very ALERT instance.
        if (fireAlarm?.available == true && fireAlarm?.status === FireAlarmStatus.ALERT) {
            return MonitoringIconState(
                iconRes = R.drawable.ic_safety,
                backgroundColor = Colors.alertBackground,
                tintColor = Colors.alertAccent
            )
        }

        // This is reached only without a fire alert, so when both alarms alert the icon is
        // ic_safety rather than ic_cob2.
        if (carbonMonoxideAlarm?.available == true && carbonMonoxideAlarm?.status === CarbonMonoxideAlarmStatus.ALERT) {
            return MonitoringIconState(
                iconRes = R.drawable.ic_cob2,
                backgroundColor = Colors.alertBackground,
                tintColor = Colors.alertAccent
            )
        }
    }

    // With no alert picked, the icon is ic_safety either way. It gets the active colours when
    // hasActiveSafetyAlarms() returns true, otherwise the grey inactive look.
    return if (hasActiveSafetyAlarms()) {
        MonitoringIconState(
            iconRes = R.drawable.ic_safety,
            backgroundColor = Colors.activeBackground,
            tintColor = Colors.activeAccent
        )
    } else {
        MonitoringIconState(
            iconRes = R.drawable.ic_safety,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
    }
}

/**
 * ENABLED shows the active or alert look by status and DISABLED greys the icon. Any other state,
 * including a null indoorClimateMonitoring, hides the icon.
 */
fun Home.getIndoorClimateIconState(): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    return when (indoorClimateMonitoring?.state) {
        IndoorClimateMonitoringState.ENABLED -> {
            // Only ALERTING turns the tile to the alert look. Any other status, or null, keeps the
            // active background with a titleText tint rather than activeAccent.
            val isAlert = indoorClimateMonitoring?.status === IndoorClimateMonitoringStatus.ALERTING
            MonitoringIconState(
                iconRes = R.drawable.ic_indoorclimate,
                backgroundColor = if (isAlert) Colors.alertBackground else Colors.activeBackground,
                tintColor = if (isAlert) Colors.alertAccent else Colors.titleText
            )
        }
        IndoorClimateMonitoringState.DISABLED -> MonitoringIconState(
            iconRes = R.drawable.ic_indoorclimate,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
        else -> {
            // Unlike DISABLED, this sets no iconRes, so an unknown or absent state renders as an
            // empty tile.
            MonitoringIconState(
                iconRes = null,
                backgroundColor = Colors.inactiveBackground
            )
        }
    }
}

/**
 * Follows the indoor climate rules, but keys off mode instead of state.
 */
fun Home.getWaterLeakIconState(): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    return when (waterLeakDetection?.mode) {
        WaterLeakDetectionMode.ENABLED -> {
            // A null waterLeakDetection cannot reach this branch, because a null mode falls to
            // else.
            val isAlert = waterLeakDetection?.status === WaterLeakDetectionStatus.ALERTING
            MonitoringIconState(
                iconRes = R.drawable.ic_waterleak,
                backgroundColor = if (isAlert) Colors.alertBackground else Colors.activeBackground,
                tintColor = if (isAlert) Colors.alertAccent else Colors.titleText
            )
        }
        WaterLeakDetectionMode.DISABLED -> MonitoringIconState(
            iconRes = R.drawable.ic_waterleak,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
        else -> {
            MonitoringIconState(
                iconRes = null,
                backgroundColor = Colors.inactiveBackground
            )
        }
    }
}

/**
 * The alert look needs advanced features on and a disturbance in progress. Otherwise only active
 * decides between the active and grey looks.
 */
fun Home.getDisturbanceIconState(isAdvancedFeaturesEnabled: Boolean): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    // Anything but active == true, including a null disturbanceMonitoring, counts as off.
    return if (disturbanceMonitoring?.active != true) {
        MonitoringIconState(
            iconRes = R.drawable.ic_livingsound,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
    } else {
        // active is already known true in this branch, so isOn reduces to a non-null state other
        // than IDLE or SNOOZED. For example, state SNOOZED gives isOn false and the active look.
        val state = disturbanceMonitoring?.state
        // Idle and snoozed monitoring do not count as an ongoing disturbance
        val isOn = disturbanceMonitoring?.active == true &&
                state != null &&
                state != DisturbanceMonitoringState.IDLE &&
                state != DisturbanceMonitoringState.SNOOZED

        // With advanced features off, an ongoing disturbance still shows only the active look.
        if (isAdvancedFeaturesEnabled && isOn) {
            MonitoringIconState(
                iconRes = R.drawable.ic_livingsound,
                backgroundColor = Colors.alertBackground,
                tintColor = Colors.alertAccent
            )
        } else {
            MonitoringIconState(
                iconRes = R.drawable.ic_livingsound,
                backgroundColor = Colors.activeBackground,
                tintColor = Colors.activeAccent
            )
        }
    }
}

/**
 * Same shape as the disturbance tile, with crowd detection as the alert condition.
 */
fun Home.getOccupancyIconState(isAdvancedFeaturesEnabled: Boolean): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    // A null occupancy counts as inactive.
    return if (occupancy?.active != true) {
        MonitoringIconState(
            iconRes = R.drawable.ic_livingpresence,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
    } else {
        // isCrowdDetected must be exactly true, so null counts as no crowd.
        if (isAdvancedFeaturesEnabled && occupancy?.isCrowdDetected == true) {
            MonitoringIconState(
                iconRes = R.drawable.ic_livingpresence,
                backgroundColor = Colors.alertBackground,
                tintColor = Colors.alertAccent
            )
        } else {
            MonitoringIconState(
                iconRes = R.drawable.ic_livingpresence,
                backgroundColor = Colors.activeBackground,
                tintColor = Colors.activeAccent
            )
        }
    }
}

/**
 * Each listed alarm status maps to a fixed look, and the two grace-period statuses add a
 * countdown.
 */
fun Home.getAlarmIconState(): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    // A null alarm or an unlisted status falls to the empty tile in the else branch.
    return when (alarm?.alarmStatus) {
        AlarmStatus.OFF -> MonitoringIconState(
            iconRes = R.drawable.ic_alarm,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )

        AlarmStatus.ON -> MonitoringIconState(
            iconRes = R.drawable.ic_alarm,
            backgroundColor = Colors.activeBackground,
            tintColor = Colors.activeAccent
        )

        AlarmStatus.CRITICAL_EVENT -> MonitoringIconState(
            iconRes = R.drawable.ic_alarm,
            backgroundColor = Colors.alertBackground,
            tintColor = Colors.alertAccent
        )

        // Keeps the OFF colours and adds a countdown drawn in checkedBackground.
        AlarmStatus.ON_GRACE_PERIOD -> {
            // Grace period is given in seconds and defaults to 45
            val gracePeriodMilliseconds = ((alarm?.gracePeriodTime ?: 45.0) * 1000).toLong()

            // gracePeriodTime 30.0 gives totalTimeMs 30000, and a missing value gives the default
            // 45000. toDate falls back to the current time when gracePeriodExpiresAt is null.
            MonitoringIconState(
                iconRes = R.drawable.ic_alarm,
                backgroundColor = Colors.inactiveBackground,
                tintColor = Colors.textSecondary,
                countdownProgress = CountdownProgress(
                    toDate = alarm?.gracePeriodExpiresAt ?: Date(),
                    totalTimeMs = gracePeriodMilliseconds,
                    color = Colors.checkedBackground
                )
            )
        }

        // Mirrors the case above, but with the ON colours and an alertAccent countdown.
        AlarmStatus.OFF_GRACE_PERIOD -> {
            // toLong() truncates fractional milliseconds, so 12.5 s gives 12500 and 0.0004 s gives
            // 0.
            val gracePeriodMilliseconds = ((alarm?.gracePeriodTime ?: 45.0) * 1000).toLong()

            MonitoringIconState(
                iconRes = R.drawable.ic_alarm,
                backgroundColor = Colors.activeBackground,
                tintColor = Colors.activeAccent,
                countdownProgress = CountdownProgress(
                    toDate = alarm?.gracePeriodExpiresAt ?: Date(),
                    totalTimeMs = gracePeriodMilliseconds,
                    color = Colors.alertAccent
                )
            )
        }
        
        else -> {
            // No iconRes, so the tile is drawn empty.
            MonitoringIconState(
                iconRes = null,
                backgroundColor = Colors.inactiveBackground
            )
        }
    }
}

/**
 * Showing more than the grey icon needs isSmokeDetectorEnabled true and the state ON, and the
 * alert look additionally needs advanced features.
 */
fun Home.getSmokingIconState(isSmokeDetectorEnabled: Boolean, isAdvancedFeaturesEnabled: Boolean): MonitoringIconState {
    if (userRole == MemberRole.RESPONDER) {
        return MonitoringIconState(
            iconRes = null,
            backgroundColor = Colors.inactiveBackground
        )
    }

    // A null smokingDetection fails the state check, so it also lands in the grey branch.
    return if (!isSmokeDetectorEnabled || smokingDetection?.state != SmokingDetectionState.ON) {
        MonitoringIconState(
            iconRes = R.drawable.ic_smoke,
            backgroundColor = Colors.inactiveBackground,
            tintColor = Colors.textSecondary
        )
    } else {
        // The state check repeats what the outer branch already ensured. The alert also needs
        // available exactly true and status ALERT by reference.
        val isAlert = smokingDetection?.available == true &&
                smokingDetection?.state == SmokingDetectionState.ON &&
                smokingDetection?.status === SmokingDetectionStatus.ALERT

        if (isAdvancedFeaturesEnabled && isAlert) {
            MonitoringIconState(
                iconRes = R.drawable.ic_smoke,
                backgroundColor = Colors.alertBackground,
                tintColor = Colors.alertAccent
            )
        } else {
            MonitoringIconState(
                iconRes = R.drawable.ic_smoke,
                backgroundColor = Colors.activeBackground,
                tintColor = Colors.activeAccent
            )
        }
    }
}
