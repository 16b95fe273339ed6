/*
 * A function object whose argument and fields change meaning with the mode. Mode 0 fills a lazy
 * list: one card per guest, an optional progress row, then a footer. Otherwise it takes a picked
 * hour and minute and writes them into the check-in or check-out relay named by the configuration.
 * Arguments of the wrong type fail at the casts with ClassCastException.
 */
package com.braridex.point.features.home.guests

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.dayCalendarPicker.DayCalendarTimePickerConfiguration
import java.util.Calendar

/**
 * Mode 0 fills the guest list of a [GuestsScreen], any other mode applies a picked
 * (hour, minute) pair to the time chosen by the picker configuration.
 */
class GuestScreenContent(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val scope = value as LazyListScope
                val screen = first as GuestsScreen
                val context = second as Context
                scope.cardItems(screen.guests.value.size) { index -> screen.GuestCard(index, context) }
                // The progress row sits between the cards and the footer, so the footer always
                // stays last.
                if (screen.showProgress.value) {
                    scope.item { GuestsProgressItem() }
                }
                scope.item { GuestsFooterItem() }
            }
            else -> {
                // Number casts accept any boxed numeric type. For example, (14, 30) sets 14:30.
                val time = value as Pair<*, *>
                val hourOfDay = (time.first as Number).toInt()
                val minute = (time.second as Number).toInt()
                val configuration = second as DayCalendarTimePickerConfiguration

                with((first as GuestActivity).viewModel) {
                    // valueOf throws IllegalArgumentException for an identifier not in the enum.
                    with(when (GuestIdentifier.valueOf(configuration.identifier)) {
                        GuestIdentifier.CHECK_IN_TIME -> checkInTimeRelay
                        GuestIdentifier.CHECK_OUT_TIME -> checkOutTimeRelay
                    }) {
                        // An existing value keeps its date, seconds and milliseconds, and only its
                        // hour and minute change. With no value, the current moment is used, and
                        // that same instance is passed to accept.
                        val calendar = (this.value ?: Calendar.getInstance()).apply {
                            set(Calendar.HOUR_OF_DAY, hourOfDay)
                            set(Calendar.MINUTE, minute)
                        }

                        accept(calendar)
                    }
                }
            }
        }
    }
}
