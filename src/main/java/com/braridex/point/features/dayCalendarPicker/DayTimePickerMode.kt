package com.braridex.point.features.dayCalendarPicker

/**
 * What the DayCalendarTimePicker sheet shows: the calendar to pick a day, or the time picker.
 */
enum class DayTimePickerMode {
  DAY,
  TIME
}
