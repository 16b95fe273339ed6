/*
 * Builds the Android NumberPicker for the start or the end of the night light interval. Each
 * picker is seeded from the dialog's current time and wired to a formatter and a change listener
 * of the opposite kind number.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.Context
import android.view.View
import android.widget.NumberPicker

// kind 0 builds the start time picker, other kinds the end time picker
class NightLightTimePickerFactory(
  val dialog: DeviceNightLightTimeIntervalDialog,
  val kind: Int
) : (Context) -> NumberPicker {

  override fun invoke(ctx: Context): NumberPicker = when (kind) {
    0 -> NumberPicker(ctx).apply {
      wrapSelectorWheel = false
      isHapticFeedbackEnabled = true
      minValue = 0
      // The range 0..95 covers the 96 quarter-hour slots from parseTimeToIndex; wrapping is off,
      // so the wheel stops at both ends.
      maxValue = 95
      setFormatter(NightlightTimeFormatter(1))
      // A null start time opens the picker at slot 0.
      value = dialog.startTime.value?.let { parseTimeToIndex(it) } ?: 0
      setOnValueChangedListener(NightlightTimeChangeListener(this, dialog, 1))
      setOnClickListener(EmptyClickListener())
      getChildAt(0)?.visibility = View.INVISIBLE
    }
    else -> NumberPicker(ctx).apply {
      wrapSelectorWheel = false
      isHapticFeedbackEnabled = true
      minValue = 0
      maxValue = 95
      setFormatter(NightlightTimeFormatter(0))
      value = dialog.endTime.value?.let { parseTimeToIndex(it) } ?: 0
      setOnValueChangedListener(NightlightTimeChangeListener(this, dialog, 0))
      setOnClickListener(EmptyClickListener())
      getChildAt(0)?.visibility = View.INVISIBLE
    }
  }
}
