/*
 * Maps each alarm state to the string resource used for its badge label.
 */
package com.braridex.point.features.home.scheduledalarm

import com.braridex.point.R
import com.braridex.point.datamodels.home.ScheduledAlarmState

val ScheduledAlarmState.label: Int
    get() = when (this) {
        ScheduledAlarmState.OFF -> R.string.scheduled_alarm_rule_label_off
        ScheduledAlarmState.ON -> R.string.scheduled_alarm_rule_label_on
    }
