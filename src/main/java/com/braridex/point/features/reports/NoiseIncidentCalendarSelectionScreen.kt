/*
 * Wraps the shared CalendarView as a navigation destination for picking a noise incident date. The
 * selected date state belongs to the caller and goes straight to CalendarView, and each click
 * there calls onSelected so the caller can react to the choice.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.CalendarView
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import java.util.Date

class NoiseIncidentCalendarSelectionScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val selectedDate: MutableState<Date?>,
    private val onSelected: () -> Unit
) :
    Destination {
    @Composable
    override fun Content() {
        // The third argument is passed by position as true, between the named modifier and
        // onClick.
        CalendarView(
            selectedDate = selectedDate,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 44.dp, bottom = 64.dp),
            true,
            onClick = { onSelected.invoke() }
        )
    }
}
