/*
 * Label resource and initial checked state for the picker's optional switch.
 */
package com.braridex.point.features.dayCalendarPicker

import androidx.annotation.StringRes

data class DatePickerSwitchConfiguration(
  @StringRes val string: Int,
  val isChecked: Boolean
)
