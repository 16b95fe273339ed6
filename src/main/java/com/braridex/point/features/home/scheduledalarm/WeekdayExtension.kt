/*
 * Maps each Weekday value to the string resource used for its label in weekday selection. The when
 * has no else branch, so adding a Weekday constant stops compilation until a label is given here.
 */
package com.braridex.point.features.home.scheduledalarm

import com.braridex.point.R
import com.braridex.point.datamodels.home.Weekday

val Weekday.weekdayLabelRes: Int
    get() = when (this) {
        Weekday.MONDAY -> R.string.android_schedule_alarm_select_weekdays_monday
        Weekday.TUESDAY -> R.string.android_schedule_alarm_select_weekdays_tuesday
        Weekday.WEDNESDAY -> R.string.android_schedule_alarm_select_weekdays_wednesday
        Weekday.THURSDAY -> R.string.android_schedule_alarm_select_weekdays_thursday
        Weekday.FRIDAY -> R.string.android_schedule_alarm_select_weekdays_friday
        Weekday.SATURDAY -> R.string.android_schedule_alarm_select_weekdays_saturday
        Weekday.SUNDAY -> R.string.android_schedule_alarm_select_weekdays_sunday
    }
