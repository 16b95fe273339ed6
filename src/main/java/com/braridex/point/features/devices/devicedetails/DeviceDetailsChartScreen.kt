/*
 * Shows one device's sensor history as a full-screen interactive chart inside a dismissible
 * dialog. The class looks up its device and home by id in shared singleton state on every use, so
 * the chart's calendar, date bounds and threshold lines follow whatever those stores hold at that
 * moment. Content builds the screen and hands onReloadData to InteractiveChart, which calls it for
 * each date range it requests. That method fetches the time series from the API and returns the
 * sensor series followed by any threshold lines. Motion data is drawn as bars and every other
 * sensor type as lines.
 */
package com.braridex.point.features.devices.devicedetails

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.getActiveThreshold
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.InteractiveChart
import com.braridex.point.features.compose.chart.chartdata.BarChartContent
import com.braridex.point.features.compose.chart.chartdata.LineChartContent
import com.braridex.point.features.compose.chart.daysToSeconds
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.startOfDay
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.buildNoiseThresholdLines
import com.braridex.point.managers.device.buildThresholdLines
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.addDays
import com.braridex.point.utils.addSeconds
import com.braridex.point.utils.toApiDate
import java.util.Calendar
import java.util.Date

/**
 * Destination for one device, home and sensor type. The optional noise preset decides which kind
 * of threshold lines are drawn, and the initial interval sets the first visible window.
 */
@SuppressLint("SourceLockedOrientationActivity")
class DeviceDetailsChartScreen(
    private val deviceId: String,
    private val homeId: String,
    private val noisePreset: NoisePreset?,
    val sensorType: SensorType,
    private val initialChartDateInterval: ChartDateInterval,
) : Destination {
    /**
     * Shared singleton handles that this screen reads but does not own; the device and home
     * lookups below go through them on every call.
     */
    private val devices = Devices.instance
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService
    private val analyticsManager = AnalyticsManager.instance

    /**
     * Returns null when the id is not in the store. Callers then use no first-seen date and build
     * no threshold lines.
     */
    private fun findDevice(): Device? = devices.getDevicesById()[deviceId]

    private fun findHome(): Home? = homes.getHomesById()[homeId]

    /**
     * Falls back to the default Calendar when the home is unknown, so date rounding then uses the
     * device's default time zone.
     */
    private fun homeCalendar(): Calendar = findHome()?.calendar ?: Calendar.getInstance()

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val dialog = fullscreenDialogLocal.current
        val config = LocalConfiguration.current
        // Orientation is kept in state and refreshed by the effect below whenever the
        // configuration object changes, so a rotation recomposes the layout with the new value.
        var orientation by remember { mutableIntStateOf(config.orientation) }

        LaunchedEffect(config) {
            orientation = config.orientation
        }

        // Lock the activity back to portrait when the chart screen leaves the composition.
        DisposableEffect(Unit) {
            // The safe cast yields null when the context is not an Activity, and in that case
            // nothing is reset.
            onDispose {
                (context as? android.app.Activity)?.requestedOrientation =
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        BoxWithConstraints {
            // In landscape the chart box is 2 dp narrower than the available width; in portrait it
            // takes the full width.
            val isLandscape = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
            val maxWidthInActivity = this.maxWidth
            Box(
                Modifier
                    .width(if (isLandscape) maxWidthInActivity - 2.dp else maxWidthInActivity)
                    .fillMaxWidth(1f),
            ) {
                val title = stringResource(sensorType.titleRes)

                // The analytics name depends on sensor type: motion has its own chart name and
                // every other type shares the line-chart name. The close icon dismisses the
                // enclosing fullscreen dialog.
                Screen(
                    title = title,
                    analyticsScreenName =
                        if (sensorType == SensorType.MOTION) {
                            "Device Motion Chart"
                        } else {
                            "Device Line Chart"
                        },
                    backgroundColor = Color.White,
                    navigationIcon = {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    },
                    onNavigationClick = dialog::dismiss,
                    content = {
                        Box(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 4.dp,
                                        bottom = 4.dp,
                                    ),
                        ) {
                            // The visible window starts from the initial interval's request range,
                            // rebuilt as new dates by adding zero seconds, then passed through
                            // clampTo with the default range as bounds. The chart fetches data for
                            // each range it needs through onReloadData.
                            InteractiveChart(
                                valueFormatter = { value -> sensorType.formatValue(value) },
                                highlightValueFormatter = { value -> sensorType.formatValue(value) },
                                calendar = homeCalendar(),
                                valueRange = sensorType.valueRange,
                                minValue = sensorType.stepSize().toDouble() * 5,
                                maxValue = sensorType.stepSize().toDouble(),
                                dateRange = defaultDateRange(),
                                onReloadData = ::onReloadData,
                                requestRange = sensorType.valueRange,
                                visibleRange =
                                    initialChartDateInterval
                                        .toDataRequestRange(homeCalendar())
                                        .dateRange
                                        .let { range ->
                                            DateRange(addSeconds(0.0, range.startAt), addSeconds(0.0, range.endAt))
                                        }.clampTo(defaultDateRange()),
                                highlightedDate = Date(),
                            )
                        }
                    },
                )
            }
        }
    }

    companion object {
        /**
         * The range starts at the beginning of the device's first-seen day in the home calendar,
         * or of the day 365 days ago when the device is not found. It ends a tenth of a day before
         * the start of tomorrow. For example, if tomorrow starts at 00:00, the range ends today at
         * 21:36.
         */
        private fun DeviceDetailsChartScreen.defaultDateRange(): DateRange {
            val calendar = homeCalendar()
            return DateRange(
                startAt =
                    calendar.startOfDay(findDevice()?.firstSeenAt ?: addSeconds(daysToSeconds(-365.0), Date())),
                endAt = addSeconds(daysToSeconds(-0.1), homeCalendar().startOfDay(Date() addDays 1)),
            )
        }
    }

    private suspend fun onReloadData(dateRange: DataRequestRange): List<ChartContent> {
        // Ranges of one second or less are requested at resolution 1. Longer ranges use the
        // chart's requested resolution converted with toInt.
        val resolution = if (dateRange.dateRange.durationSeconds() > 1.0) dateRange.resolution.toInt() else 1
        val response =
            apiService.getDeviceTimeSeries(
                deviceId,
                sensorType.apiName,
                dateRange.dateRange.startAt.toApiDate(),
                dateRange.dateRange.endAt.toApiDate(),
                timeResolution = resolution,
            )

        val content: ChartContent =
            if (sensorType == SensorType.MOTION) {
                // Motion series are merged into one list of bars. For series [a], [b], [c], the
                // fold gives [a], then [b, a], then [c, b, a].
                BarChartContent(
                    response
                        .toChartSeries { value -> value?.let(sensorType::toDisplayValue) }
                        .let { list ->
                            // Merge all series into one list, later series first.
                            list.fold(emptyList<ChartDataPoint>()) { acc, dataSeries -> dataSeries + acc }
                        },
                    dateRange.resolution,
                    Colors.checkedBackground,
                    null,
                    Colors.chartBarColor,
                    0.95,
                )
            } else {
                // Other sensors keep each series separate in an ArrayList copy, with the min-max
                // area drawn in the accent colour.
                LineChartContent(
                    ArrayList(response
                        .toChartSeries { value -> value?.let(sensorType::toDisplayValue) }),
                    dateRange.resolution,
                    Colors.textPrimary,
                    LineStyle(width = 1.5.dp),
                    minMaxAreaColor = Colors.accent,
                )
            }

        val device = findDevice()
        // A preset is considered only when both the device and the noise preset exist;
        // getActiveThreshold then decides whether one applies to this device.
        val activePreset =
            if (device != null && noisePreset != null) {
                noisePreset.getActiveThreshold(device)
            } else {
                null
            }

        val thresholdSeries =
            if (activePreset != null) {
                // Noise threshold lines begin one day before the requested start. They use the
                // home calendar, or the default Calendar when the home is missing.
                findDevice()?.let { device ->
                    buildNoiseThresholdLines(
                        device,
                        sensorType,
                        noisePreset,
                        addSeconds(daysToSeconds(-1.0), dateRange.dateRange.startAt),
                        dateRange.resolution,
                        findHome()?.calendar ?: Calendar.getInstance(),
                    )
                }
            } else {
                // Without an active preset, the device builds its own threshold lines from the
                // range start. The device is looked up again here, so if it has left the store
                // since the preset check, the result is an empty list.
                findDevice()?.let { device ->
                    device.buildThresholdLines(sensorType, findHome(), dateRange.dateRange.startAt, homeCalendar())
                }
            } ?: emptyList()

        // The sensor content is always the first element, followed by any threshold lines.
        return listOf(content) + thresholdSeries
    }
}
