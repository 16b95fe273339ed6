/*
 * Shows one device's sensor history as charts for a chosen day, week, month or year window, with a
 * mold-risk card and a bottom sheet opened from the motion card. Content reads Compose state maps
 * keyed by interval and sensor type, and lifecycle hooks call refreshDeviceData to fill them.
 * refreshDeviceData works out the request range for the selected interval, can reload the device
 * and its noise preset, then fetches one time series per sensor from buildSensorTypes into
 * chartData. Content turns each series into bar or line chart content and adds threshold lines
 * from the noise preset or from the device. Each new refresh cancels the previous refresh job
 * before it starts.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.datamodels.getActiveThreshold
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.utils.addSeconds
import com.braridex.point.features.compose.chart.chartdata.BarChartContent
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.chartdata.LineChartContent
import com.braridex.point.features.compose.chart.daysToSeconds
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnActivityResume
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnChange
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.device.MoldRiskLevel
import com.braridex.point.managers.device.buildNoiseThresholdLines
import com.braridex.point.managers.device.buildThresholdLines
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.findById
import com.braridex.point.utils.toApiDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * A navigation destination for one device in one home. The screen reads devices and homes through
 * getters on every access, but looks up the organization once, when the screen is built. When
 * presetId is non-null, every refresh reloads that noise preset, which switches the charts to
 * noise threshold lines.
 */
class DeviceDetailsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    val homeId: String,
    val deviceId: String,
    private val presetId: String?,
) : Destination {

    private val devices = Devices.instance

    private val homes = Homes.instance

    private val apiService = ApiManager.instance.minutApiService

    private val profilesRepository = ProfilesRepository.instance

    val featureAvailability = FeatureAvailabilityModel.instance

    val backendConfiguration = BackendEnvironmentConfigurationManager

    /**
     * Loading flag per sensor type. A sensor with no entry counts as not loading, because Content
     * only tests the value for == true.
     */
    val sensorLoading = mutableStateOf(mapOf<SensorType, Boolean>())

    /**
     * Fetched series cached per interval and then per sensor. Switching back to an interval that
     * was loaded before shows its cached charts at once, before any reload finishes.
     */
    private val chartData = mutableStateOf(
        mapOf<ChartDateInterval, Map<SensorType, TimeSeriesDataResponse>>(),
    )

    /**
     * Request range per interval. It is written at the start of every refresh, and Content shows
     * no sensor cards until the selected interval has an entry.
     */
    val dataRanges = mutableStateOf(mapOf<ChartDateInterval, DataRequestRange>())

    /**
     * Local time at which every sensor of an interval last loaded. refreshDeviceData compares it
     * with the device's last report to decide whether to skip a reload.
     */
    private val lastRefreshed = mutableStateOf(mapOf<ChartDateInterval, Date>())

    /**
     * The running refresh. A new call to refreshDeviceData cancels it so that two refreshes do not
     * write the same state at the same time.
     */
    private var refreshJob: Job? = null

    /**
     * Starts at DAY. Changing it recomposes the selector and fires the OnChange refresh in
     * Content.
     */
    private val selectedIntervalState = mutableStateOf(ChartDateInterval.DAY)

    val updatePlanDialogShown = mutableStateOf(false)

    /**
     * The scroll state belongs to the screen object, not to a remember call, so the scroll
     * position lasts as long as this destination instance.
     */
    private val scrollState = ScrollState(0)

    /**
     * Read again from the devices map on each access, so two reads during one composition can
     * return different snapshots or null.
     */
    val device get() = devices.getDevicesById()[deviceId]

    /**
     * Looked up once, when the screen is built. It is null when no organization has this id, and
     * isFreePlan then counts as true.
     */
    private val organization = OrganizationsRepository.instance
        .organizations.firstOrNull { it.id == organizationId }

    /**
     * Null until a refresh loads the preset, and null again if loading it fails. Threshold lines
     * then fall back to the device's own thresholds.
     */
    val noisePreset = mutableStateOf<NoisePreset?>(null)

    private val home get() = homes.getHomesById()[homeId]

    val selectedInterval get() = selectedIntervalState.value

    /**
     * Builds the bottom sheet and the scrolling screen. Refreshes are forced on appear and on
     * activity resume, which reloads the device record. A change in the device's last report time
     * or in the selected interval starts a refresh that is not forced.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current

        val presenter = fullscreenDialogLocal.current

        OnAppear { refreshDeviceData(true) }

        OnActivityResume { refreshDeviceData(true) }

        OnChange(device?.lastHeardFromAt) { refreshDeviceData(false) }

        OnChange(selectedInterval) { refreshDeviceData(false) }

        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        val scope = rememberCoroutineScope()

        ModalBottomSheetLayout(
            sheetContent = {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        stringResource(R.string.common_soon),
                        style = TextStyles.titleLarge,
                    )
                    // The sheet text depends on the home's profile. If there is no home, no
                    // profile is found, or instantlyTurnOnAlarm is unset, alarmAvailable is false
                    // and the basic description is shown.
                    val profile = findById(home?.profileId, profilesRepository.getProfiles())

                    val alarmAvailable =
                        profile?.securityAlarmConfiguration?.instantlyTurnOnAlarm
                            ?: false

                    val textStringRes = if (alarmAvailable) {
                        R.string.alarm_mode_page_descriptio
                    } else {
                        R.string.basic_armed_page_description
                    }
                    Text(
                        text = stringResource(textStringRes),
                        color = Colors.textPrimary,
                        style = TextStyles.bodyLarge,
                    )
                }
            },
            modifier = Modifier.background(Colors.screenBackground),
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(12.dp, 12.dp),
            sheetBackgroundColor = Color.White,
        ) {
            // The title falls back to an empty string while the device is missing. The settings
            // action pushes the settings screen onto the same navigation stack with the same ids.
            Screen(
                device?.description ?: "",
                "Device Details",
                onNavigationClick = { navigationStack.pop() },
                actions = {
                    IconButton(
                        onClick = {
                            navigationStack.push(
                                DeviceSettingsScreen(navigationStack, organizationId, homeId, deviceId),
                            )
                        },
                    ) {
                        Icon(Icons.Filled.Settings, contentDescription = null)
                    }
                },
                isScrolled = scrollState.isScrolled().value,
                dialogs = {
                    UpgradePlanDialog(
                        visible = updatePlanDialogShown,
                        trigger = null,
                    )
                },
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .height(34.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .background(Color.White, RoundedCornerShape(8.dp)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Fixed order of the four interval tabs. Tapping a tab only sets
                        // selectedIntervalState, and the OnChange hook above then loads that
                        // interval's data.
                        listOf(
                            ChartDateInterval.DAY,
                            ChartDateInterval.WEEK,
                            ChartDateInterval.MONTH,
                            ChartDateInterval.YEAR,
                        ).forEach { interval ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .padding(2.dp)
                                    .background(
                                        if (selectedInterval == interval) {
                                            Colors.selectedBackground.copy(alpha = 0.5f)
                                        } else {
                                            Color.Transparent
                                        },
                                        RoundedCornerShape(6.dp),
                                    )
                                    .clip(RoundedCornerShape(6.dp))
                                    .withOptionalClick { selectedIntervalState.value = interval },
                                contentAlignment = Alignment.Center,
                            ) {
                                // Each interval maps to its own fixed string resource id for the
                                // tab label.
                                Text(
                                    text = stringResource(
                                        when (interval) {
                                            ChartDateInterval.DAY -> 2131886397
                                            ChartDateInterval.WEEK -> 2131887916
                                            ChartDateInterval.MONTH -> 2131887126
                                            ChartDateInterval.YEAR -> 2131887930
                                        },
                                    ),
                                    style = TextStyles.labelMedium.copy(color = Colors.primary),
                                )
                            }
                        }
                    }

                    // No sensor cards are drawn until refreshDeviceData has stored a range for the
                    // selected interval. On first display the cards appear once the first refresh
                    // sets it.
                    val dateRange = dataRanges.value[selectedInterval]?.dateRange
                    if (dateRange != null) {
                        // Uses the same sensor list that refreshDeviceData fetched. A sensor with
                        // no cached response still gets a card, but with empty chart content.
                        buildSensorTypes(this@DeviceDetailsScreen).forEach { sensorType ->
                            Card(
                                onCardClick = {
                                    DeviceDetailsClickAction(this@DeviceDetailsScreen, presenter, sensorType).invoke()
                                },
                            ) {
                                val isLoading = sensorLoading.value[sensorType] == true
                                val calendar = home?.calendar ?: Calendar.getInstance()
                                val preset = noisePreset.value
                                val currentDevice = device
                                // A noise threshold exists only when both the device and the
                                // loaded preset are present. So a non-null threshold below means
                                // preset is non-null as well.
                                val threshold = if (currentDevice != null && preset != null) {
                                    preset.getActiveThreshold(currentDevice)
                                } else {
                                    null
                                }
                                val range = dataRanges.value[selectedInterval]
                                var chartContent: List<ChartContent> = emptyList()
                                if (range != null) {
                                    // Chart content is built only when both a range and a response
                                    // exist for this interval and sensor. Otherwise chartContent
                                    // stays empty.
                                    val response = chartData.value[selectedInterval]?.get(sensorType)
                                    if (response != null) {
                                        val content = ArrayList<ChartContent>()
                                        when (sensorType) {
                                            SensorType.MOTION -> {
                                                // Each segment is prepended to the points collected so far.
                                                val bars = response.toChartSeries { it?.let(sensorType::toDisplayValue) }
                                                    .reduceOrNull { points, segment -> segment + points }
                                                    .orEmpty()
                                                // With segments A, B and C, the reduce gives C + B +
                                                // A, so the last segment's bars come first. A series
                                                // with no segments gives null from reduceOrNull, and
                                                // orEmpty turns that into an empty bar chart.
                                                content.add(
                                                    BarChartContent(
                                                        bars,
                                                        range.resolution,
                                                        Colors.primary,
                                                        null,
                                                        Colors.highlight,
                                                        0.95,
                                                    ),
                                                )
                                            }
                                            else -> content.add(
                                                LineChartContent(
                                                    ArrayList(response.toChartSeries { it?.let(sensorType::toDisplayValue) }),
                                                    range.resolution,
                                                    Colors.textPrimary,
                                                    LineStyle(1.7.dp, null),
                                                    Colors.accent,
                                                ),
                                            )
                                        }
                                        // Threshold lines start one day before the range start,
                                        // because daysToSeconds(-1.0) is added to it, so they
                                        // begin earlier than the visible window.
                                        val rangeStart = range.dateRange.startAt
                                        // A non-null active noise threshold selects the noise
                                        // threshold lines from the preset. Otherwise the device
                                        // builds its own threshold lines using the home. Either
                                        // way nothing is added while the device is null.
                                        if (threshold != null) {
                                            device?.let { chartDevice ->
                                                content.addAll(
                                                    buildNoiseThresholdLines(
                                                        chartDevice,
                                                        sensorType,
                                                        preset,
                                                        addSeconds(daysToSeconds(-1.0), rangeStart),
                                                        range.resolution,
                                                        home?.calendar ?: Calendar.getInstance(),
                                                    ),
                                                )
                                            }
                                        } else {
                                            device?.let { chartDevice ->
                                                content.addAll(
                                                    chartDevice.buildThresholdLines(
                                                        sensorType,
                                                        home,
                                                        addSeconds(daysToSeconds(-1.0), rangeStart),
                                                        home?.calendar ?: Calendar.getInstance(),
                                                    ),
                                                )
                                            }
                                        }
                                        chartContent = content
                                    }
                                }
                                // The year tab is locked only when the full-history feature is
                                // unavailable. The shorter intervals are never locked here.
                                val isHistoryLocked =
                                    !featureAvailability.isAvailable(FeatureName.FULL_SENSOR_DATA_HISTORY) &&
                                        selectedInterval == ChartDateInterval.YEAR
                                // The plan state comes from the organization captured at
                                // construction, so later plan changes do not show until a new
                                // screen instance is created.
                                val isFreePlan = organization?.currentPlan == null
                                // This call passes the computed values to a separate
                                // DeviceDetailsScreen function that draws the card body. Its
                                // trailing callback opens the bottom sheet only for the motion
                                // sensor.
                                DeviceDetailsScreen(
                                    organizationId,
                                    home,
                                    isLoading,
                                    dateRange,
                                    sensorType,
                                    calendar,
                                    chartContent,
                                    isHistoryLocked,
                                    isFreePlan,
                                ) { _ ->
                                    if (sensorType == SensorType.MOTION) {
                                        scope.launch { sheetState.show() }
                                    }
                                }
                            }
                        }
                    }

                    // The mold card appears only when the device has no ongoing indoor climate
                    // alerts (null or empty) and reports a mold risk level.
                    if (device?.ongoingIndoorClimateAlerts.isNullOrEmpty()) {
                        val moldRiskLevel = device?.moldRiskLevel
                        if (moldRiskLevel != null) {
                            Card(
                                onCardClick = {
                                    DeviceDetailsClickAction(2, context, moldRiskLevel, this@DeviceDetailsScreen).invoke()
                                },
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // The icon is tinted white on a circle. The circle uses the
                                    // accent color for UNKNOWN, LOW and MEDIUM and the warning
                                    // color for HIGH and VERY_HIGH.
                                    Image(
                                        painter = painterResource(2131166045),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(64.dp)
                                            .background(
                                                when (moldRiskLevel) {
                                                    MoldRiskLevel.UNKNOWN,
                                                    MoldRiskLevel.LOW,
                                                    MoldRiskLevel.MEDIUM,
                                                    -> Colors.accent
                                                    MoldRiskLevel.HIGH,
                                                    MoldRiskLevel.VERY_HIGH,
                                                    -> Colors.warning
                                                },
                                                CircleShape,
                                            )
                                            .padding(12.dp),
                                        colorFilter = ColorFilter.tint(Color.White),
                                    )
                                    val resources = context.resources
                                    // Both branches use the same format resource. UNKNOWN fills it
                                    // with a fixed string resource, and every other level uses its
                                    // own nameRes.
                                    val title = when (moldRiskLevel) {
                                        MoldRiskLevel.UNKNOWN ->
                                            resources.getString(2131887584, resources.getString(2131887588))
                                        else ->
                                            resources.getString(2131887584, resources.getString(moldRiskLevel.nameRes))
                                    }
                                    Text(
                                        text = title,
                                        textAlign = TextAlign.Center,
                                        style = TextStyles.titleLarge,
                                    )
                                    Text(
                                        text = stringResource(moldRiskLevel.descriptionRes),
                                        textAlign = TextAlign.Center,
                                        style = TextStyles.bodyLarge,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads chart data for the interval selected at call time. force only adds a reload of the
     * device record, and the skip check below still applies after it. Failures are logged, not
     * rethrown.
     */
    private suspend fun refreshDeviceData(force: Boolean) {

        val interval = selectedInterval

        val calendar = home?.calendar ?: Calendar.getInstance()

        // The range uses the home's calendar when there is one, and the default calendar
        // otherwise. It is stored before any network call so the cards can render at once.
        val dataRequestRange = interval.toDataRequestRange(calendar)
        // Assigning a new map through += replaces the state value, which triggers recomposition.
        // Changing the map in place would not.
        dataRanges.value += mapOf(interval to dataRequestRange)

        // Cancelling makes the old job's CancellationException handler clear all loading flags
        // before the new job sets its own.
        refreshJob?.cancel()
        // coroutineScope suspends until the launched job finishes, so the caller's coroutine stays
        // active for the whole refresh.
        coroutineScope {
            refreshJob = launch {
                // The preset is reloaded on every refresh, outside the try. fetchNoisePreset
                // catches its own errors and returns null, so a failure clears noisePreset.
                if (presetId != null) {
                    noisePreset.value = fetchNoisePreset(ApiManager.instance.minutApiService, presetId)
                }
                try {
                    if (force) {
                        devices.updateDevice(
                            apiService.getDevice(deviceId),
                        )
                    }
                    // Skip reloading when the device has not reported since this interval was last refreshed.
                    val lastHeardFromAt = device?.lastHeardFromAt
                    if (lastHeardFromAt != null) {
                        val lastRefreshedAt = lastRefreshed.value[interval]
                        // The comparison is strict, so a report at exactly the last refresh time
                        // still reloads. A null device or a null report time always reloads.
                        if (lastRefreshedAt != null && lastHeardFromAt < lastRefreshedAt) {
                            return@launch
                        }
                    }
                    // Starts from this interval's cached series so sensors not yet refetched keep
                    // their old data while the loop runs.
                    var sensorData = chartData.value[interval] ?: emptyMap()
                    for (sensorType in buildSensorTypes(this@DeviceDetailsScreen)) {
                        // Sensors are fetched one after another. Each sensor's flag is set before
                        // its request and cleared after its response is stored.
                        sensorLoading.value += mapOf(sensorType to true)
                        val dateRange = dataRequestRange.dateRange
                        // Ranges longer than daysToSeconds(1.0) ask for the range's resolution. A
                        // range of exactly one day or less asks for resolution 1. For example, a
                        // week range uses resolution.toInt().
                        val response = apiService.getDeviceTimeSeries(
                            deviceId,
                            sensorType.apiName,
                            dateRange.startAt.toApiDate(),
                            dateRange.endAt.toApiDate(),
                            timeResolution = if (dateRange.durationSeconds() > daysToSeconds(1.0)) dataRequestRange.resolution.toInt() else 1,
                        )
                        // chartData is published after each sensor, so cards fill in one at a time
                        // instead of all at the end.
                        sensorData += mapOf(sensorType to response)
                        chartData.value += mapOf(interval to sensorData)
                        sensorLoading.value += mapOf(sensorType to false)
                    }
                    // Stamped only after every sensor has loaded. A failed or cancelled run leaves
                    // the old stamp, so the next trigger is not skipped.
                    lastRefreshed.value += mapOf(interval to Date())
                } catch (exception: CancellationException) {
                    Timber.e("Chart data refresh task was cancelled")
                    // mapValues keeps every key and sets it to false, and += then overwrites all
                    // of them, clearing every loading indicator at once.
                    sensorLoading.value += sensorLoading.value.mapValues { false }
                } catch (throwable: Throwable) {
                    // Any other error ends the loop at the failing sensor. Sensors already fetched
                    // keep their new data, and lastRefreshed is left unchanged.
                    Timber.e("Failed to load chart data: $throwable")
                }
            }
        }
    }

    /**
     * Returns the preset or null. Every Throwable is logged and turned into null, so the caller
     * never sees the error.
     */
    private suspend fun fetchNoisePreset(apiService: MinutApiService, presetId: String): NoisePreset? =
        try {
            // The preset is requested for Router's selected organization, not for this screen's
            // organizationId, and an empty string is sent when none is selected.
            apiService.getNoiseProfile(
                Router.instance.selectedOrganizationId.orEmpty(),
                presetId,
            )
        } catch (throwable: Throwable) {
            Timber.e("Failed to fetch noise preset: $throwable")
            null
        }

    companion object {
        /**
         * Builds the ordered sensor list shared by Content and refreshDeviceData, so cards and
         * requests match whenever the device state is the same for both calls. It starts as
         * MOTION, SOUND, TEMPERATURE and HUMIDITY. For an AMARILLO device with ongoing indoor
         * climate alerts and the air-quality feature available, the result is AIR_QUALITY, SOUND,
         * TEMPERATURE, HUMIDITY.
         */
        fun buildSensorTypes(screen: DeviceDetailsScreen): ArrayList<SensorType> {

            val sensorTypes = arrayListOf(
                SensorType.MOTION,
                SensorType.SOUND,
                SensorType.TEMPERATURE,
                SensorType.HUMIDITY,
            )

            // Motion is dropped only for AMARILLO devices that currently have ongoing indoor
            // climate alerts. Other device types always keep it.
            if (screen.device?.deviceType == DeviceType.AMARILLO) {
                val indoorClimateAlerts = screen.device?.ongoingIndoorClimateAlerts

                if (!indoorClimateAlerts.isNullOrEmpty()) {
                    sensorTypes.remove(SensorType.MOTION)
                }
            }

            // Air quality is inserted at index 0, so when it is present it always comes first,
            // ahead of motion or sound.
            if (screen.featureAvailability.isAvailable(FeatureName.AIR_QUALITY)) {
                if (screen.device?.deviceType == DeviceType.AMARILLO) {
                    sensorTypes.add(0, SensorType.AIR_QUALITY)
                }
            }
            // A new list is built on every call, so callers can change it freely.
            return sensorTypes
        }
    }
}
