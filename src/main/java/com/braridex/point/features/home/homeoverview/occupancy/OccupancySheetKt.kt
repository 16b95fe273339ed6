/*
 * Provides the occupancy chart's interval selector and its data loader. The selector is a row of
 * four options and reports a choice only when it differs from the current one. The loader runs
 * inside a state producer. It publishes a loading state, launches the time-series request in the
 * producer's scope, and builds a line series plus an optional threshold line. It then publishes
 * that content and cancels the request when the producer is disposed.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.chartdata.LineChartContent
import com.braridex.point.features.compose.chart.chartdata.ThresholdLineContent
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.devices.devicedetails.ChartDateInterval
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.toApiDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * There are four equal-weight boxes for day, week, month and year. The selected label uses
 * titleLarge in the checked colour, and the others use titleMedium in the caption colour.
 */
@Composable
fun OccupancyTimeIntervalSelector(selectedTimeInterval: ChartDateInterval, onSelectedTimeInterval:(ChartDateInterval) -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(32.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each click lambda is remembered, keyed on the selection and the callback, so it is
        // rebuilt only when either changes. Tapping the option that is already selected does
        // nothing.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = remember(selectedTimeInterval, onSelectedTimeInterval) {
                {
                    if (selectedTimeInterval != ChartDateInterval.DAY) onSelectedTimeInterval(ChartDateInterval.DAY)
                }
            }), contentAlignment = Alignment.Center) {
            Text(
                stringResource(id = R.string.today), style =
                if (selectedTimeInterval == ChartDateInterval.DAY) TextStyles.titleLarge.copy(color = Colors.checkedBackground) else TextStyles.titleMedium.copy(color = Colors.captionText),
                textAlign = TextAlign.Center
            )
        }
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = remember(selectedTimeInterval, onSelectedTimeInterval) {
                {
                    if (selectedTimeInterval != ChartDateInterval.WEEK) onSelectedTimeInterval(ChartDateInterval.WEEK)
                }
            }), contentAlignment = Alignment.Center) {
            Text(
                stringResource(id = R.string.week),
                style = if (selectedTimeInterval == ChartDateInterval.WEEK) TextStyles.titleLarge.copy(color = Colors.checkedBackground) else TextStyles.titleMedium.copy(color = Colors.captionText),
                textAlign = TextAlign.Center
            )
        }
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = remember(selectedTimeInterval, onSelectedTimeInterval) {
                {
                    if (selectedTimeInterval != ChartDateInterval.MONTH) onSelectedTimeInterval(ChartDateInterval.MONTH)
                }
            }), contentAlignment = Alignment.Center) {
            Text(
                stringResource(id = R.string.month),
                style = if (selectedTimeInterval == ChartDateInterval.MONTH) TextStyles.titleLarge.copy(color = Colors.checkedBackground) else TextStyles.titleMedium.copy(color = Colors.captionText),
                textAlign = TextAlign.Center
            )
        }
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = remember(selectedTimeInterval, onSelectedTimeInterval) {
                {
                    // The year option follows the same pattern as the other three boxes, so the
                    // callback never receives the interval that is already selected.
                    if (selectedTimeInterval != ChartDateInterval.YEAR) onSelectedTimeInterval(ChartDateInterval.YEAR)
                }
            }), contentAlignment = Alignment.Center) {
            Text(
                stringResource(id = R.string.year),
                style = if (selectedTimeInterval == ChartDateInterval.YEAR) TextStyles.titleLarge.copy(color = Colors.checkedBackground) else TextStyles.titleMedium.copy(color = Colors.captionText),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * This must run as the body of a produceState call, since it reads and writes value and suspends
 * until disposal. It returns only after the producer leaves the composition.
 */
internal suspend fun ProduceStateScope<OccupancyGraphDataState>.loadOccupancyData(
    apiService: MinutApiService,
   deviceId: String,
   dateRange: DataRequestRange,
   showMaxOccupancyThreshold: Boolean,
   maxOccupancy: Double?
) {
   // Keeping value.data lets the old chart stay visible while the new range loads.
   value = OccupancyGraphDataState(loading = true, data = value.data)
   // The request is launched as a child job because awaitDispose below suspends for the producer's
   // whole lifetime. Calling the request inline would delay registering the cancellation until the
   // request had finished.
   val job = launch {
       val timeSeries = try {
           // Start and end are converted to API date strings, and the resolution is converted with
           // toInt(). The request asks for the compact format with min/max values and null
           // filling.
           apiService.getOccupancyTimeSeries(deviceId, startAt = dateRange.dateRange.startAt.toApiDate(), endAt = dateRange.dateRange.endAt.toApiDate(), timeResolution = dateRange.resolution.toInt(), format = "compact", includeMinMax = true, nullFill = true)
               .toChartSeries { it }
       } catch (e: CancellationException) {
           // Cancellation is rethrown so that a disposal is not handled like a failed request,
           // which would write a new state after the producer has gone.
           throw e
       } catch (e: Exception) {
           // This state carries only loading and data, so from its fields a failed load looks like
           // a finished one with unchanged data.
           value = OccupancyGraphDataState(loading = false, data = value.data)
           return@launch
       }
       // The threshold flag only chooses the line colour. Whether a threshold line is added
       // depends on maxOccupancy alone.
       val color = if (showMaxOccupancyThreshold) Colors.checkboxBorder else Colors.paletteW
       // The series is copied into a new ArrayList before it is handed to the chart content.
       val chartContents = mutableListOf<ChartContent>(LineChartContent(ArrayList(timeSeries), dateRange.resolution, color, LineStyle(), Color.Transparent))
       if(maxOccupancy != null) {
           // Example: a maxOccupancy of 12.0 adds a threshold line at 12 anchored at the start of
           // the requested range, next to the line series.
           chartContents.add(ThresholdLineContent(maxOccupancy,dateRange.dateRange.startAt))
       }
       // If the request throws, this is never reached; loading ends with the previous content kept.
       value = OccupancyGraphDataState(loading = false, data = chartContents)
   }
   // Cancel the running request when the producer leaves the composition.
   awaitDispose {
       job.cancel()
   }
}
