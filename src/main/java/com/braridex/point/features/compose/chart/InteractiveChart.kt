/*
 * Renders a chart that loads its data in windows around the visible date range and labels a
 * highlighted date. InteractiveChart keeps the visible range, value range, loaded data, loaded
 * request range and the running load job in remembered state, which it passes to Chart. It loads
 * once on appear, then reloads when the visible range leaves the loaded window or needs another
 * resolution. computeDataRequestRange turns the visible range into that window and its step in
 * seconds. HighlightLayer picks the content that has a point at the highlighted date and passes it
 * to DataPointTooltip, which formats and positions the label.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.dpToPx
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.lifecycle.OnAppear
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shows a point's value, an optional min-max span, and the time span from the point's date to date
 * plus seconds, placed over the span's midpoint; nothing is drawn when that midpoint lies outside
 * the current range.
 */
@Composable
fun DataPointTooltip(
    canvasSize: Size,
    point: ChartDataPoint,
    seconds: Double,
    currentDateRange: DateRange,
    calendar: Calendar,
    valueFormatter: (Double) -> String
) {
    val p = point
    val dateRangeForDate = DateRange(p.date, p.date.plusSeconds(seconds))
    val midDate = p.date.plusSeconds(seconds / 2)
    // The size is zero on first composition, so the first layout centres a zero-width box on x;
    // onGloballyPositioned then stores the real size, and the recomposition re-centres the
    // tooltip.
    val tooltipSize = remember { mutableStateOf(IntSize.Zero) }

    if (midDate < currentDateRange.startAt || midDate > currentDateRange.endAt) {
        return
    }
    // The pattern is replaced before each use; setting the calendar and time zone makes the
    // printed days match the chart's calendar.
    val formatter = SimpleDateFormat("", Locale.getDefault())
    formatter.calendar = calendar
    formatter.timeZone = calendar.timeZone

    // True only when both ends of the span sit exactly at the start of a day, so both labels show
    // days without times.
    val sameDay = (p.date == calendar.startOfDay(p.date)
            && dateRangeForDate.endAt == calendar.startOfDay(dateRangeForDate.endAt))

    // True when the span ends on a later day than it starts, including an end exactly at the next
    // midnight; e.g. 22:00 to 02:00 gives "22:00, <day> - 02:00, <next day>", while 10:00 to 11:00
    // gives "10:00 - 11:00, <day>".
    val endsIntoNextDay = calendar.startOfDay(dateRangeForDate.endAt) > p.date

    val fmt1 = if (sameDay) "MMM d" else "HH:mm" + (if (endsIntoNextDay) ", MMM d" else "")
    val fmt2 = if (!sameDay) "HH:mm, MMM d" else "MMM d"

    formatter.applyPattern(fmt1)
    val start = formatter.format(p.date)
    formatter.applyPattern(fmt2)
    val dateText = "$start - ${formatter.format(dateRangeForDate.endAt)}"

    val x = midDate.xValueOf(canvasSize, currentDateRange)
    val paddingPx = 8
    // Keep the tooltip centered on the point, but inside the chart's horizontal bounds
    val edgeMargin = 4
    // Example at density 1: canvas 1000 px, tooltip 200 px and x = 950 give 850, which exceeds
    // maxX = 1000 - 200 - 20 = 780, so 780 is used; x = 50 gives -50, raised to 4.
    val tooltipXCentered =
        (x - tooltipSize.value.width / 2f).coerceAtLeast(edgeMargin.toFloat().dpToPx())
    val screenHorizontalMargin = 16
    val maxX = canvasSize.width - tooltipSize.value.width - (edgeMargin + screenHorizontalMargin).toFloat().dpToPx()
    // The right-edge limit is applied last, so it wins when the canvas is narrower than the
    // tooltip plus its margins.
    val clampedX = if (tooltipXCentered >= maxX) maxX else tooltipXCentered
    val offsetX = clampedX.pxToDp()

    Column(
        modifier = Modifier
            .offset(x = offsetX, y = 0.dp)
            .background(Colors.paleBlueGray, RoundedCornerShape(4.dp))
            .border(width = 1.dp, color = Colors.selectedBorder, shape = RoundedCornerShape(4.dp))
            .padding(paddingPx.dp)
            .onGloballyPositioned { coordinates -> tooltipSize.value = coordinates.size },
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = valueFormatter(p.value),
                modifier = Modifier.alignByBaseline(),
                style = TextStyles.titleLarge
            )
            // The range text appears only when both bounds exist; each is converted to Double and
            // formatted like the main value.
            if (p.minValue != null && p.maxValue != null) {
                Text(
                    text = valueFormatter(p.minValue!!.toDouble()) + "-" + valueFormatter(p.maxValue!!.toDouble()),
                    modifier = Modifier.alignByBaseline(),
                    style = TextStyles.bodyMedium
                )
            }
        }
        Text(
            text = dateText,
            style = TextStyles.bodyMedium
        )
    }
}

/**
 * Draws a highlight only when some Highlightable content has a point at the date and reports a
 * nearest date, and a request range has been loaded, because that range's resolution sets the
 * tooltip's span.
 */
@Composable
fun HighlightLayer(
    highlightedDate: Date,
    canvasSize: Size,
    dateRange: DateRange,
    valueRange: ValueRange,
    calendar: Calendar,
    valueFormatter: (Double) -> String,
    dataRequestRange: DataRequestRange?,
    chartData: List<ChartContent>,
) {
    val highlightables = chartData.mapNotNull { it as? Highlightable }
    // When several contents have a point at the date, only the first in list order is highlighted.
    val highlightable = highlightables.firstOrNull { it.pointAt(highlightedDate) != null } ?: return
    val p = highlightable.nearestDate(highlightedDate) ?: return
    val r = dataRequestRange ?: return
    Box {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The marker is drawn at the nearest date the content reports, which can differ from
            // the highlighted date itself.
            LinePathDrawer(canvasSize, dateRange, valueRange, p).invoke(this)
        }

        // Box stacks its children in order, so this sits above the canvas marker and below the
        // tooltip.
        highlightable.drawHighlight(highlightedDate, canvasSize, dateRange, valueRange)

        highlightable.pointAt(highlightedDate)?.let { point ->
            DataPointTooltip(canvasSize, point, r.resolution, dateRange, calendar, valueFormatter)
        }
    }
}

/**
 * The remember calls have no keys, so each state takes its parameter's value only on first
 * composition and later changes to requestRange, visibleRange or highlightedDate are not picked
 * up.
 */
@Composable
fun InteractiveChart(
    valueFormatter: (Double) -> String,
    highlightValueFormatter: (Double) -> String,
    calendar: Calendar,
    valueRange: ValueRange,
    minValue: Double,
    maxValue: Double,
    dateRange: DateRange,
    onReloadData: suspend (DataRequestRange) -> List<ChartContent>,
    requestRange: ValueRange,
    visibleRange: DateRange,
    highlightedDate: Date?
) {
    val valueRangeState = remember { mutableStateOf(requestRange) }
    val visibleRangeState = remember { mutableStateOf(visibleRange) }
    val highlightedDateState = remember { mutableStateOf(highlightedDate) }
    val chartDataState = remember { mutableStateOf(emptyList<ChartContent>()) }
    // A non-null job marks a load in progress: it shows the progress indicator and stops a second
    // load from being launched.
    val jobState = remember { mutableStateOf<Job?>(null) }
    val dataRequestRangeState = remember { mutableStateOf<DataRequestRange?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Data and request range are stored together, and only on success, so the highlight always
    // pairs data with the range it was loaded for; the value range is refitted from the data on
    // the first load alone. On failure the previous data stays and the error is logged.
    suspend fun loadNewData(isInitial: Boolean) {
        try {
            val dataRequestRange = computeDataRequestRange(visibleRangeState, calendar, dateRange)

            val chartData = onReloadData(dataRequestRange)
            chartDataState.value = chartData
            dataRequestRangeState.value = dataRequestRange

            if (isInitial)
                valueRangeState.value = computeChartValueRange(chartDataState.value, 6, valueRange, maxValue, null)
        } catch (e: Throwable) {
            Timber.e("Failed to load chart data: $e")
        }
        // Cleared after success or failure, so the indicator disappears and the next range change
        // can start a load.
        jobState.value = null
    }

    OnAppear {
        if (jobState.value == null) {
            jobState.value = coroutineScope.launch { loadNewData(true) }
        }
    }
    // Runs again for every new visible range; before the first load finishes there is no loaded
    // range, so nothing happens. Both checks require an idle job, so at most one load starts per
    // run, and a change seen while a load runs is checked again only on the next range change.
    LaunchedEffect(visibleRangeState.value) {
        val loadedRange = dataRequestRangeState.value ?: return@LaunchedEffect
        val loadedDates = loadedRange.dateRange
        // Reload when the visible range is no longer covered by the loaded data
        if (!(loadedDates.startAt <= visibleRangeState.value.startAt && loadedDates.endAt >= visibleRangeState.value.endAt)) {
            if (jobState.value == null)
                jobState.value = coroutineScope.launch { loadNewData(false) }
        }
        // Reload when the resolution for the visible range has changed
        val displayRequestRange = computeDataRequestRange(visibleRangeState, calendar, dateRange)
        if (displayRequestRange.resolution != loadedRange.resolution) {
            if (jobState.value == null)
                jobState.value = coroutineScope.launch { loadNewData(false) }
        }
    }
    Box {
        val chartStyling = ChartStyling(yAxisMinResolution = maxValue)
        Chart(
            valueRange,
            dateRange,
            minValue,
            calendar,
            valueFormatter,
            chartStyling,
            true,
            visibleRangeState,
            valueRangeState,
            highlightedDateState
        ) {
            BoxWithConstraints {
                val canvasSize = boxSize()
                // Content is drawn against the visible and value range states, so changing the
                // visible range redraws without a reload while the loaded window still covers it.
                for (item in chartDataState.value) {
                    item.drawContent(canvasSize, visibleRangeState.value, valueRangeState.value)
                }
                if (jobState.value != null) {
                    SmallProgressIndicator(Modifier.fillMaxSize())
                }
                val date = highlightedDateState.value
                if (date != null)
                    HighlightLayer(
                        date,
                        canvasSize,
                        visibleRangeState.value,
                        valueRangeState.value,
                        calendar,
                        highlightValueFormatter,
                        dataRequestRangeState.value,
                        chartDataState.value
                    )
            }
        }
    }
}

/**
 * The step comes from the axis step data for a window three times the visible length. The start is
 * clamped to the chart's start and floored to that step, and resolution is the length in seconds
 * of one step counted from that start.
 */
fun computeDataRequestRange(
    visibleRange: MutableState<DateRange>,
    calendar: Calendar,
    chartDateRange: DateRange
): DataRequestRange {
    // Covers the visible range plus one range of the same length before and after it
    val requestDateRange = with(visibleRange.value) {
        val start = startAt.plusSeconds(-durationSeconds())
        DateRange(
            start,
            start.plusSeconds(durationSeconds() * 3)
        )
    }
    val axisStepData =
        XAxisCompanion.computeAxisStepData(requestDateRange, 320)
    var start = maxOf(requestDateRange.startAt, chartDateRange.startAt)

    start = calendar.floorToInterval(start, axisStepData.stepComponents, axisStepData.stepSize)
    val resolution = calendar.addToDate(axisStepData.stepComponents.last(), axisStepData.stepSize, start).secondsBetween(
        start
    )
    // Step forward until past the chart's end, with at most 321 steps
    var count = 0
    var end = start
    // The end ignores the request window's end: it steps toward the chart's end and passes it by
    // up to one step. Example: start 08:00, resolution 3600 and chart end 10:30 give 09:00, 10:00,
    // then 11:00, which passes 10:30, so the window is 08:00-11:00.
    while (true) {
        end = end.plusSeconds(resolution)
        if (end > chartDateRange.endAt || count == 320) break
        count++
    }

    return DataRequestRange(DateRange(start, end), resolution)
}
