/*
 * Builds a date-time from a selected date and writes it into a shared time-of-day state. If the
 * state already holds a time, that time's hour and minute are kept; otherwise the time starts at
 * an hour offset after midnight. The listener is notified after either case.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState
import com.braridex.point.utils.addSeconds
import com.braridex.point.utils.hourOf
import com.braridex.point.utils.minuteOf
import com.braridex.point.utils.startOfDay
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

// Moves the chosen time of day onto the selected date, or starts at midnight plus the hour offset.
class DateSelectionAction(val startDateEnabled: Boolean, val startTimeEnabled: Boolean, val endDateEnabled: Boolean, val endTimeEnabled: Boolean, val selectedDateTime: Pair<String, Date?>, val timeOfDayState: MutableState<Date?>, val onChanged: (() -> Unit)?, val hourOffset: Int): () -> Unit {

    override fun invoke() {
        // Does nothing if either the start or the end has both its date and its time enabled; for
        // example, enabling both start date and start time blocks the action entirely.
        if((!startDateEnabled || !startTimeEnabled) && (!endDateEnabled || !endTimeEnabled))
            // An empty label or a null date leaves both the state and the listener untouched.
            if(selectedDateTime.first.isNotEmpty())
                selectedDateTime.second?.let { date ->
                    if(timeOfDayState.value != null) {
                        timeOfDayState.value?.let {
                            // Year, month and day come from the selected date, where Calendar
                            // months are zero-based, hence the +1. Hour and minute come from the
                            // current value, seconds become zero, and the result is read in the
                            // system default zone.
                            timeOfDayState.value = Date.from(
                                LocalDate.of(
                                    Calendar.getInstance().apply { time = date }[Calendar.YEAR],
                                    Calendar.getInstance().apply { time = date }[Calendar.MONTH] + 1,
                                    Calendar.getInstance().apply { time = date }[Calendar.DAY_OF_MONTH]
                                )
                                    .atTime(
                                        Calendar.getInstance().hourOf(it),
                                        Calendar.getInstance().minuteOf(it)
                                    )
                                    .atZone(
                                        ZoneId.systemDefault()
                                    )
                                    .toInstant()
                            )
                        }

                    } else {
                        // Passes 3600 times hourOffset seconds to addSeconds along with startOfDay
                        // of the date; for example, an offset of 9 gives 32400.
                        timeOfDayState.value = addSeconds(3600.0 * hourOffset, startOfDay(date))
                    }
                    // Called after either branch, but only when a non-null date was present.
                    onChanged?.invoke()
                }
    }
}
