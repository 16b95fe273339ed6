/*
 * Forwards each calendar day selection to the picker's dateRelay as (year, month, day), with the
 * month zero-based as CalendarView reports it.
 */
package com.braridex.point.features.dayCalendarPicker

import android.widget.CalendarView

class CalendarDateChangeListener(
  private val picker: DayCalendarTimePicker
) : CalendarView.OnDateChangeListener {

  override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
    picker.dateRelay.accept(Triple(year, month, dayOfMonth))
  }
}
