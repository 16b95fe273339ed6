/*
 * Shows a bottom sheet where the user picks either a day from a calendar or a time of day,
 * depending on the configuration's mode. onViewCreated sets up the view from the configuration.
 * After that, calendar and switch changes are pushed into BehaviorRelays, which hold the latest
 * value for any subscriber, and time changes go to DayCalendarTimeChangedListener. The show
 * listener makes the sheet open fully expanded. The configuration is read only once, so changing
 * its mode later does not change which controls are shown.
 */
package com.braridex.point.features.dayCalendarPicker

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxrelay2.BehaviorRelay
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.DialogFragmentDayCalendarTimePickerBinding
import com.braridex.point.utils.findMinutePicker
import com.braridex.point.utils.setMinuteIncrement
import com.braridex.point.utils.setVisible
import java.util.Calendar

class DayCalendarTimePicker(private val configuration: DayCalendarTimePickerConfiguration) :
  BottomSheetDialogFragment() {
  /**
   * Latest selected (year, zero-based month, day) from CalendarDateChangeListener.
   */
  val dateRelay = BehaviorRelay.create<Triple<Int, Int, Int>>()
  val timeRelay = BehaviorRelay.create<Pair<Int, Int>>()
  val modeRelay = BehaviorRelay.create<DayTimePickerMode>()
  val switchRelay = BehaviorRelay.create<Boolean>()
  val binding by fragmentViewBinding(DialogFragmentDayCalendarTimePickerBinding::bind)
  val minuteStep = 5
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Set here because BottomSheetDialogFragment creates its dialog before the view. The listener
    // expands the sheet when it shows.
    dialog?.apply {
      setOnShowListener(
        BottomSheetShowListener()
      )
    }

    return DialogFragmentDayCalendarTimePickerBinding.inflate(inflater, container, false).root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.timePicker.setMinuteIncrement(minuteStep)
    // Days before startDate cannot be selected.
    binding.calendarView.minDate = configuration.startDate.timeInMillis
    val calendar = configuration.currentDate
    binding.calendarView.date = calendar.timeInMillis
    binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(view.context))
    binding.timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
    val value = calendar.get(Calendar.MINUTE)
    // The minute picker lists steps of minuteStep minutes, so its value is a step index
    binding.timePicker.findMinutePicker()?.value = value / minuteStep
    // Confirming only closes the sheet and emits nothing itself.
    binding.confirmButton.setOnClickListener {
      dismiss()
    }
    // Listeners are attached after the initial date and time are set, so that setup goes through
    // no listener.
    binding.calendarView.setOnDateChangeListener(CalendarDateChangeListener(this))
    binding.timePicker.setOnTimeChangedListener(
      DayCalendarTimeChangedListener(this)
    )
    // The switch's label and first state are set before its listener, so they emit nothing.
    configuration.switchConfiguration?.let {
      binding.enableSwitch.setText(it.string)
      binding.enableSwitch.isChecked = it.isChecked
    }
    binding.enableSwitch.setOnCheckedChangeListener { _, checked ->
      switchRelay.accept(checked)
    }
    updateViewVisibility()
  }

  private fun updateViewVisibility() {
    // The switch shows only in DAY mode with a switch configuration. The separator copies the
    // switch's visibility, so it must be set after the switch.
    binding.enableSwitch.setVisible(
      configuration.mode == DayTimePickerMode.DAY && configuration.switchConfiguration != null
    )
    binding.separator.setVisible(binding.enableSwitch.visibility == View.VISIBLE)
    binding.timePicker.setVisible(configuration.mode == DayTimePickerMode.TIME)
    // The confirm button appears only together with the time picker.
    binding.confirmButton.setVisible(binding.timePicker.visibility == View.VISIBLE)
    binding.calendarView.setVisible(configuration.mode == DayTimePickerMode.DAY)
  }
}
