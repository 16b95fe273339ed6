/*
 * Shows a calendar as a navigation destination and, on each calendar click, passes the currently
 * held date to the callback.
 */
package com.braridex.point.features.taskManagement

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.CalendarView
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack

import java.util.Date

class TaskCalendarSelectionScreen(
    navigationStack: NavigationStack,
    organizationId: String,
    date: Date?,
    val onDateSelected: (Date) -> Unit,
) : Destination {
    /**
     * Starts as the passed date, possibly null; this same state object goes to CalendarView, so
     * the click reads its value at click time.
     */
    val selectedDate = mutableStateOf(date)

    @Composable
    override fun Content() {
        CalendarView(
            selectedDate,
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 44.dp, bottom = 64.dp),
            futureDate = false,
            onClick = {
                selectedDate.value?.let {
                    // Runs only when a date is held; a click with none does nothing.
                    onDateSelected(it)
                }
            },
        )
    }
}
