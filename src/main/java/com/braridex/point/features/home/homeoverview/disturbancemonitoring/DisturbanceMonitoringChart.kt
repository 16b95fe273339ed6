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
import com.braridex.point.datamodels.NoiseThreshold
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.datamodels.isActive
import com.braridex.point.datamodels.quietHoursEnabled
import com.braridex.point.datamodels.quietHoursEnd
import com.braridex.point.datamodels.quietHoursStart
import com.braridex.point.datamodels.thresholdFor
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.Chart
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartStyling
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.XAxisStyle
import com.braridex.point.features.compose.chart.chartValueRange
import com.braridex.point.features.compose.chart.chartdata.LineChartContent
import com.braridex.point.features.compose.chart.chartdata.NoiseThresholdLineContent
import com.braridex.point.features.compose.chart.chartdata.QuietHoursThresholdLineContent
import com.braridex.point.features.compose.chart.chartdata.SingleHighlightedValueContent
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.boundingDimensions
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.home.homeoverview.DisturbanceMonitoringThreshold
import com.braridex.point.features.home.homeoverview.disturbanceMonitoringThreshold
import com.braridex.point.managers.Router
import com.braridex.point.managers.device.Device
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun DisturbanceMonitoringChart(
    device: Device,
    calendar: Calendar,
    enabled: Boolean,
    soundDataSource: suspend (entityId: String, range: DataRequestRange) -> TimeSeriesDataResponse,
    presetId: String?,
) {
    val sensorType = SensorType.SOUND
    val threshold =
        device.disturbanceMonitoringThreshold() ?: return
    val data by loadDisturbanceMonitoringData(device, calendar, enabled, soundDataSource, presetId)
    val dateRange = remember {
        mutableStateOf(threshold.dateRange)
    }
    val valueRange = remember {
        mutableStateOf(sensorType.valueRange)
    }
    val dataRequestRange = remember {
        mutableStateOf<DataRequestRange?>(null)
    }

    // Recomputes the y range whenever new data arrives, using 5 as the first tuning argument and
    // 1.0 as the step, never going below the sensor's minimum.
    LaunchedEffect(data) {
        valueRange.value = chartValueRange(
            data.data,
            5,
            sensorType.valueRange,
            1.0f,
            sensorType.valueRange.min
        )
    }

    // Keeps the visible window in step with the threshold's range; the remembered state alone
    // would keep the first range forever.
    OnChange(threshold.dateRange) {
        dateRange.value = it
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Chart(
            valueRange = sensorType.valueRange,
            dateRange = dateRange.value,
            tickSpacing = 4.0,
            tickAlignment = calendar,
            tickInfo = sensorType::formatWithUnit,
            styling = ChartStyling(
                labelTextStyle = TextStyles.chartLabel,
                yLabelCount = 2,
                padding = 4.dp,
                xLabelCount = 13,
                xAxisLineColor = Colors.chartAxis,
                gridLineStyle = LineStyle(0.5.dp, null),
                xAxisStyle = XAxisStyle.DYNAMIC_DATES,
            ),
            alwaysShowXLabels = false,
            overallDateRange = dateRange,
            overallValueRange = valueRange,
            dataRequestRange = dataRequestRange,
            content = {
                BoxWithConstraints {
                    val contentSize = boundingDimensions()
                    data.data.forEach { chartContent ->
                        chartContent.Content(
                            contentSize,
                            dateRange.value,
                            valueRange.value,
                        )
                    }
                }
            },
        )
        if (data.loading) ProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .padding(bottom = 24.dp),
        )
    }
}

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
    ) {
        // Keys that restart this producer keep the previous chart contents and only raise the
        // loading flag, so old lines stay visible while new data loads.
        value = value.copy(loading = true)
        // Without a threshold there is no request range; the state then stays in loading with no
        // contents.
        val requestRange = device.disturbanceMonitoringThreshold() ?: return@produceState
        val job = launch {
            val response = soundDataSource(device.id, requestRange)
            val series = response.toChartDataPoints { it }
            // The enabled state swaps the line color; it does not change which data is requested.
            val lineColor = if (enabled) Colors.chartLineAlternate else Colors.chartLine
            val contents = mutableListOf<ChartContent>(
                LineChartContent(series, requestRange.resolution, lineColor, LineStyle(2.dp, null), Color.i)
            )
            // Fetched inside the same job as the sound data, so cancelling the job also abandons
            // the preset request.
            val preset = if (presetId != null) {
                fetchNoisePreset(ApiManager.minutApiService, presetId)
            } else {
                null
            }

            val threshold = if (preset != null) {
                val timeZone = calendar.timeZone

                // The preset holds two threshold sets; the device decides which one applies.
                fun selectedThreshold(): NoiseThreshold? =
                    if (device.usesAlternateThreshold == true) preset.alternateThreshold else preset.defaultThreshold

                // Missing levels fall back to 0.0, which places the threshold line at zero rather
                // than omitting it.
                val level = selectedThreshold()?.level ?: 0.0
                val secondaryLevel = selectedThreshold()?.secondaryLevel ?: 0.0
                if (preset.quietHoursEnabled(device)) {
                    val quietLevel = selectedThreshold()?.quietHours?.level?.toDouble() ?: 0.0
                    val quietSecondaryLevel = selectedThreshold()?.quietHours?.secondaryLevel?.toDouble() ?: 0.0
                    // Quiet hours are judged at the device's last update time, or now when that is
                    // unknown, not at the chart's time range.
                    val date = device.lastUpdated ?: Date()
                    // Quiet hours levels only apply while quiet hours are active.
                    if (selectedThreshold()?.quietHours?.isActive(date, timeZone) == true) {
                        DisturbanceMonitoringThreshold(quietLevel, quietSecondaryLevel)
                    } else {
                        DisturbanceMonitoringThreshold(level, secondaryLevel)
                    }
                } else {
                    DisturbanceMonitoringThreshold(level, secondaryLevel)
                }
            } else {
                null
            }

            // A threshold exists only when the preset loaded, so a failed or missing preset draws
            // no threshold line at all.
            if (threshold != null) {
                val firstDate = series.firstOrNull()?.firstOrNull()?.date
                val quietHoursStart = preset?.quietHoursStart(device)
                val quietHoursEnd = preset?.quietHoursEnd(device)
                if (preset != null && preset.quietHoursEnabled(device) &&
                    quietHoursStart != null && quietHoursEnd != null && firstDate != null
                ) {
                    contents.add(
                        QuietHoursThresholdLineContent(
                            preset.thresholdFor(device),
                            firstDate,
                            requestRange.resolution * 50,
                            calendar,
                            true
                        )
                    )
                } else {
                    contents.add(NoiseThresholdLineContent(threshold.level, threshold.secondaryLevel))
                }
            }

            // Highlight the most recent value, colored by whether it exceeds the threshold.
            series.lastOrNull()?.lastOrNull()?.let { point ->
                val highlightColor = if (enabled) {
                    Colors.chartLineAlternate
                } else {
                    // Without a threshold the limit is Double.MAX_VALUE, so the highlight never
                    // uses the above-threshold color.
                    val limit = threshold?.level ?: Double.MAX_VALUE
                    if (point.value >= limit) Colors.chartLineAboveThreshold else Colors.chartLine
                }
                contents.add(
                    SingleHighlightedValueContent(
                        point,
                        requestRange.resolution,
                        highlightColor,
                        SensorType.SOUND::formatWithUnit
                    )
                )
            }

            value = DisturbanceMonitoringChartDataState(contents, false)
        }
        // Cancels the fetch when the device, time zone or enabled flag changes or the chart leaves
        // composition, so a stale response can never overwrite newer state.
        awaitDispose { job.cancel() }
    }

suspend fun fetchNoisePreset(
    minutApiService: MinutApiService,
    presetId: String
): NoisePreset? {
    // Any failure, including a missing organization id sent as an empty string, is logged and
    // turns into a null preset instead of propagating.
    return try {
        minutApiService.getNoisePreset(
            Router.organizationId ?: "", presetId
        )
    } catch (e: Throwable) {
        Timber.e("Failed to fetch noise preset: $e")
        null
    }
}
