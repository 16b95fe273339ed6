/*
 * Draws a month calendar as a horizontally paged Compose view, with arrow icons that step between
 * months. Each pager page builds a grid of seven-cell week rows for its month, leading empty cells
 * offset by the month's starting weekday. The caller's selectedDate is both read to highlight a
 * cell and written when a day is tapped, after which onClick is called. When futureDate or
 * pastDate is set, the matching days are drawn greyed and ignore taps.
 */
package com.braridex.point.features.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.utils.startOfDay
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.YearMonth
import java.time.format.TextStyle as JavaTextStyle
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@SuppressLint("UnusedBoxWithConstraintsScope", "UnrememberedMutableState", "SimpleDateFormat")
@Composable
fun CalendarView(selectedDate: MutableState<Date?>, modifier: Modifier, futureDate: Boolean, pastDate: Boolean = false, page: Int = 0, onClick: () -> Unit) {
    // The 100 pages are months centred on page 50, which is the current month, so 49 months back
    // and 49 months forward can be reached.
    val pagerState = rememberPagerState(initialPage = 50, pageCount = { 100 })
    val coroutineScope = rememberCoroutineScope()

    // DayOfWeek.entries runs Monday to Sunday, matching the Monday-first offset below; each name
    // is cut to two characters in the default locale.
    val daysOfWeek = DayOfWeek.entries.map { it.getDisplayName(JavaTextStyle.SHORT, Locale.getDefault()).take(2) }

    // scrollToPage is a suspend call, so both helpers launch it in the remembered scope; it jumps
    // without animation.
    fun scrollToPreviousPage() {
        coroutineScope.launch {
            pagerState.scrollToPage(pagerState.currentPage - 1)
        }
    }

    fun scrollToNextPage() {
        coroutineScope.launch {
            pagerState.scrollToPage(pagerState.currentPage + 1)
        }
    }

    Box(modifier = modifier) {
        HorizontalPager(
            state = pagerState
        ) { pageIndex ->
            val currentYearMonth = YearMonth.now().plusMonths((pageIndex - 50).toLong())
            // Page index maps to a month offset, e.g. page 48 is two months before now; this holds
            // the month's first date.
            val firstDayOfWeek = currentYearMonth.atDay(1)
            val daysInMonth = (1..currentYearMonth.lengthOfMonth()).toList()
            // DayOfWeek.value is 1 for Monday through 7 for Sunday, so subtracting one gives the
            // count of leading blanks, e.g. a month starting on Wednesday gets 2.
            val firstDayIndex = firstDayOfWeek.dayOfWeek.value.minus(1)
            Column(modifier = Modifier) {
                    Text(
                        text = "${currentYearMonth.month.name.lowercase().replaceFirstChar { it.uppercase() }} ${currentYearMonth.year}",
                        modifier = Modifier.height(24.dp).fillMaxWidth(),
                        style = TextStyles.headlineSmall,
                        textAlign = TextAlign.Center
                    )

                Spacer(modifier = Modifier.height(24.dp))

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    daysOfWeek.forEach { day ->
                        Text(
                            text = day,
                            modifier = Modifier.size(38.dp),
                            style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                val daysWithEmptySlots = mutableListOf<Pair<String, Date?>>()
                repeat(firstDayIndex) { daysWithEmptySlots.add(Pair("", null)) }
                // The label is zero-padded, so day 5 shows as 05; the Date comes from parsing the
                // yyyy-MM text of the month plus the unpadded day in the default time zone.
                daysInMonth.forEach { day -> daysWithEmptySlots.add(Pair(day.toString().padStart(2, '0'), SimpleDateFormat("yyyy-MM-dd").parse("${currentYearMonth}-$day"))) }

                // Rows are mutable so the last one can be padded in place.
                val totalCells = daysWithEmptySlots.chunked(7) { it.toMutableList() }

                // Add empty slots for the last week
                val lastWeek = totalCells.last()
                // Pads the final row to seven cells, e.g. a 31-day month with 5 blanks gives 36
                // cells, leaving one in the sixth row and adding six blanks.
                repeat(7 - lastWeek.size) { lastWeek.add(Pair("", null)) }

                // If there are fewer than 6 weeks, add one more empty week
                val weeks = totalCells.toMutableList()
                // Only one blank row is added, so a five-row month reaches six rows but a four-row
                // month stops at five.
                if (weeks.size < 6) {
                    val emptyWeek = MutableList<Pair<String, Date?>>(7) { Pair("", null) }
                    weeks.add(emptyWeek)
                }

                Column(modifier = Modifier) {
                    weeks.forEach { week ->
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                            week.forEach { (day, currentDay) ->
                                val inFuture = currentDay?.let { it > Date() } ?: false
                                val inPast = currentDay?.let { it < startOfDay(Date()) } ?: false
                                // With no selection, or on a blank cell, the check yields false;
                                // otherwise both sides go through startOfDay before comparing.
                                val isSelected = selectedDate.value?.let { currentDay?.let { day -> startOfDay(day) } == startOfDay(it) } ?: false

                                val backgroundColor = if (isSelected) Colors.checkedBackground else Color.Transparent
                                // The disabled style is checked first, so a selected day that is
                                // also disabled shows disabled text over the selected background.
                                val color = when {
                                    (futureDate && inFuture) || (pastDate && inPast) -> TextStyles.bodyMedium.copy(color = Colors.textDisabled)
                                    isSelected -> TextStyles.bodyMedium.copy(color = Colors.white)
                                    else -> TextStyles.bodyMedium
                                }
                                Box(
                                    modifier = Modifier
                                        .size(38.dp)
                                        .clip(CircleShape)
                                        .background(backgroundColor, shape = RectangleShape)
                                        .clickable {
                                            // Disabled dates cannot be selected
                                            if (!((futureDate && inFuture) || (pastDate && inPast))) {
                                                // Blank cells are never disabled, so tapping one
                                                // sets the selection to null and still calls
                                                // onClick.
                                                selectedDate.value = currentDay
                                                onClick()
                                            }
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = day,
                                        modifier = Modifier.padding(8.dp),
                                        style = color,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Drawn after the pager inside the same Box, this row overlays the top of each page at the
        // height of the month title.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Previous month",
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable { scrollToPreviousPage() },
                tint = Colors.checkedBackground
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = "Next month",
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable { scrollToNextPage() },
                tint = Colors.checkedBackground
            )
        }
    }
}
