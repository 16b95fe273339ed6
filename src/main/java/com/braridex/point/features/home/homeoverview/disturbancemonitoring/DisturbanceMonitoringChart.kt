/*
 * Draws a small sound chart for one device. The composable reads the device's request range and
 * starts a keyed producer that loads sound readings and an optional noise preset. It then hands
 * the resulting chart contents and loading flag to SmallAutozoomingChart. The producer builds a
 * line series, adds lines from buildNoiseThresholdLines, and highlights the latest reading,
 * colored against the preset's active threshold unless the chart is enabled. fetchNoisePreset
 * wraps the preset request so that any failure other than cancellation comes back as null.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.datamodels.getActiveThreshold
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.SmallAutozoomingChart
import com.braridex.point.features.compose.chart.chartdata.LineChartContent
import com.braridex.point.features.compose.chart.chartdata.SingleHighlightedValueContent
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.home.homeoverview.toDataRequestRange
import com.braridex.point.managers.Router
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.buildNoiseThresholdLines
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows nothing when the device yields no request range. Otherwise the chart's date range comes
 * from that range, and the loading flag and contents come from loadDisturbanceMonitoringData.
 */
@Composable
fun DisturbanceMonitoringChart(
    device: Device,
    calendar: Calendar,
    enabled: Boolean,
    soundDataSource: suspend (entityId: String, range: DataRequestRange) -> TimeSeriesDataResponse,
    presetId: String?,
) {
    val sensorType = SensorType.SOUND
    // Despite its name, this holds the device's DataRequestRange; a null range returns before any
    // data loading starts.
    val threshold =
        device.toDataRequestRange ?: return
    val data by loadDisturbanceMonitoringData(device, calendar, enabled, soundDataSource, presetId)
    // Remembered once, then overwritten with each value OnChange passes for threshold.dateRange,
    // so the chart follows a new range without recreating this state.
    val dateRange = remember {
        mutableStateOf(threshold.dateRange)
    }
    OnChange(threshold.dateRange) {
        dateRange.value = it
    }

    SmallAutozoomingChart(
        isLoading = data.loading,
        dateRange = dateRange.value,
        sensorType = sensorType,
        calendar = calendar,
        content = data.data,
    )
}

/**
 * Restarts its producer whenever device, calendar.timeZone, enabled or presetId changes.
 * soundDataSource and other calendar fields are not keys, so changing only those keeps the current
 * result. It starts with empty data marked as loading.
 */
@Composable
private fun loadDisturbanceMonitoringData(
    device: Device,
    calendar: Calendar,
    enabled: Boolean,
    soundDataSource: suspend (entityId: String, range: DataRequestRange) -> TimeSeriesDataResponse,
    presetId: String?,
): State<DisturbanceMonitoringChartDataState> =
    produceState(
        initialValue = DisturbanceMonitoringChartDataState(
            data = emptyList(), loading = true
        ),
        device,
        calendar.timeZone,
        enabled,
        presetId,
    ) {
        // Keeps the previous contents visible while a reload runs.
        value = value.copy(loading = true)
        val requestRange = device.toDataRequestRange ?: return@produceState
        val job = launch {
            val response = try {
                soundDataSource(device.id, requestRange)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed request clears the loading flag but leaves the earlier contents in
                // place.
                value = value.copy(loading = false)
                return@launch
            }
            val series = ArrayList(response.toChartSeries { it })
            // When enabled, the alternate color is used for both the line and the highlight.
            val lineColor = if (enabled) Colors.chartLineAlternate else Colors.chartLine
            val contents = mutableListOf<ChartContent>(
                LineChartContent(series, requestRange.resolution, lineColor, LineStyle(2.dp, null), Color.Transparent)
            )
            // The preset is requested only after the sound data has arrived, one call after the
            // other.
            val preset = if (presetId != null) {
                fetchNoisePreset(ApiManager.instance.minutApiService, presetId)
            } else {
                null
            }

            // The preset's active threshold for the device, as the highlight's limit.
            val threshold = preset?.getActiveThreshold(device)?.threshold?.toDouble()

            // A threshold line is drawn only when the preset loaded, so a failed or missing preset
            // draws no threshold line at all.
            val firstDate = series.firstOrNull()?.firstOrNull()?.date
            // Threshold lines need an anchor date, so an empty first series adds none.
            if (firstDate != null) {
                contents.addAll(
                    buildNoiseThresholdLines(device, SensorType.SOUND, preset, firstDate, requestRange.resolution, calendar)
                )
            }

            // Highlight the most recent value, colored by whether it exceeds the threshold.
            series.lastOrNull()?.lastOrNull()?.let { point ->
                val highlightColor = if (enabled) {
                    Colors.chartLineAlternate
                } else {
                    // Without a threshold the limit is Double.MAX_VALUE, so the normal color is
                    // used. With a threshold of 55.0, a last value of 55.0 or 60.0 gets the
                    // above-threshold color because the test is inclusive, and 54.9 gets the
                    // normal one.
                    val limit = threshold ?: Double.MAX_VALUE
                    if (point.value >= limit) Colors.chartLineAboveThreshold else Colors.chartLine
                }
                contents.add(
                    SingleHighlightedValueContent(
                        point,
                        requestRange.resolution,
                        highlightColor,
                        SensorType.SOUND::formatValue
                    )
                )
            }

            // Replaces the whole state, so contents from an earlier load never mix with this one.
            value = DisturbanceMonitoringChartDataState(loading = false, data = contents)
        }
        // Cancels the fetch when the device, time zone, enabled flag or preset changes or the chart
        // leaves composition, so a stale response can never overwrite newer state.
        awaitDispose { job.cancel() }
    }

/**
 * Suspends on the noise profile request for the selected organization and the given preset id.
 */
suspend fun fetchNoisePreset(
    minutApiService: MinutApiService,
    presetId: String
): NoisePreset? {
    // Any failure but cancellation, including a missing organization id sent as an empty string, is
    // logged and turns into a null preset instead of propagating.
    return try {
        minutApiService.getNoiseProfile(
            Router.instance.selectedOrganizationId ?: "", presetId
        )
    } catch (e: CancellationException) {
        // Rethrown so the caller's cancellation still ends its coroutine.
        throw e
    } catch (e: Throwable) {
        Timber.e("Failed to fetch noise preset: $e")
        null
    }
}
