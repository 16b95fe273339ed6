/*
 * Settings the picker reads once when its view is created: dates, mode and an optional switch.
 */
package com.braridex.point.features.dayCalendarPicker

import java.util.Calendar

data class DayCalendarTimePickerConfiguration(
  val currentDate: Calendar,
  val startDate: Calendar,
  val identifier: String,
  var mode: DayTimePickerMode,
  val switchConfiguration: DatePickerSwitchConfiguration? = null
)
