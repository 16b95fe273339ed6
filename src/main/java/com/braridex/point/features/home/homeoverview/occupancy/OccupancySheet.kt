/*
 * Shows a bottom sheet for turning a home's occupancy (crowd) detection on or off and, while it is
 * active, a chart of occupancy data. Each control button launches a coroutine. The enable path may
 * stop early with an error dialog; otherwise it calls setOccupancy, which marks the pending
 * target, posts the change to the API, writes the returned occupancy into the cached home and
 * dismisses the sheet. The suspend logic and Content share the Compose state fields
 * (pendingOccupancy, isUpdating, errorDialog, infoSheet and chartInterval), so every change to
 * them recomposes the sheet. The occupancy property rereads the Homes cache on each access, so the
 * screen shows only what has been stored there.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.widget.Toast

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.SmallAutozoomingChart
import com.braridex.point.features.compose.navigation.BottomSheetDialogContainer
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.devices.devicedetails.ChartDateInterval
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.features.home.homeoverview.OfflineDeviceState
import com.braridex.point.features.home.homeoverview.toOfflineDeviceState
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.SensorType

import java.util.Calendar

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Destination for one home, looked up by homeId; organizationId is accepted but never stored or
 * read.
 */
class OccupancySheet(
    @Suppress("UNUSED_PARAMETER")
    organizationId: String,
    val homeId: String,
) : Destination {
    /**
     * Singletons read once at construction; homes supplies the cached occupancy, the home to
     * update and the calendar the chart uses.
     */
    private val homes = Homes.instance
    private val devices = Devices.instance
    private val api = ApiManager.instance.minutApiService
    private val analyticsManager = AnalyticsManager.instance

    /**
     * Target value of the request in flight, set at the start of setOccupancy and cleared to null
     * only when the request fails; the two buttons compare it with false and true to decide which
     * one shows loading.
     */
    private val pendingOccupancy = mutableStateOf<Boolean?>(null)
    /**
     * Selected chart span, starting at DAY; it keys the remembered date range, so changing it
     * changes what is loaded.
     */
    private val chartInterval = mutableStateOf(ChartDateInterval.DAY)
    /**
     * True from the start to the end of setOccupancy; both buttons are disabled while it is set,
     * and it pairs with pendingOccupancy to pick the spinning button.
     */
    private val isUpdating = mutableStateOf(false)
    /**
     * Any non-null value is shown by SimpleAlertDialog at the end of Content; which confirm action
     * runs depends on the case stored here.
     */
    private val errorDialog = mutableStateOf<OccupancyControlDialog?>(null)
    /**
     * Set by the crowd-risk question icon and shown by BottomSheetDialogContainer at the end of
     * Content.
     */
    private val infoSheet = mutableStateOf<Destination?>(null)

    /**
     * Looked up on every read, so it is null when the home is not cached or has no occupancy; code
     * that checks several fields copies it into a local first so all checks see one value.
     */
    private val occupancy: Occupancy?
        get() = homes.getHomesById()[homeId]?.occupancy

    /**
     * Runs on the caller's coroutine. It first sets the target and the busy flag so the matching
     * button spins, then logs an analytics event and awaits the API. On success the response's
     * occupancy replaces the cached home's through copy, and the sheet is dismissed even if the
     * home was no longer cached and nothing was stored. Any Throwable is logged, the pending value
     * is cleared, and the error dialog is chosen by the direction that failed.
     */
    private suspend fun setOccupancy(
        targetState: Boolean,
        dialogPresenter: BottomSheetDialogPresenter,
    ) {
        pendingOccupancy.value = targetState
        isUpdating.value = true
        val event = if (targetState) "Crowd Detect On" else "Crowd Detect Off"
        analyticsManager.trackEvent(event)
        try {
            // Sends a new Occupancy built from the target flag alone; what is cached afterwards is
            // the occupancy returned in the response, not the one sent.
            val response = api.updateOccupancyDetection(homeId, Occupancy(targetState))
            val updatedHome = homes.getHomesById()[homeId]?.copy(occupancy = response.occupancy)
            if (updatedHome != null) {
                homes.updateHome(updatedHome)
            }
            dialogPresenter.dismissBottomSheet()
        } catch (e: Throwable) {
            Timber.e("Failed to update occupancy: $e")
            pendingOccupancy.value = null
            if (targetState) {
                errorDialog.value = OccupancyControlDialog.FailedToActivateOccupancy(e)
            } else {
                errorDialog.value = OccupancyControlDialog.FailedToDeactivateOccupancy(e)
            }
        }
        // Reached on both paths because the catch does not rethrow, so the buttons are re-enabled
        // after success or failure.
        isUpdating.value = false
    }

    /**
     * Rebuilt from the state fields and the cached occupancy on each composition; the scope from
     * rememberCoroutineScope belongs to this composition, so requests launched from it are
     * cancelled if the sheet leaves the composition.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Presenter of the enclosing bottom sheet, handed to setOccupancy so a successful change
        // can close it.
        val dialogPresenter = LocalBottomSheetLocal.current

        Column(
            modifier =
                Modifier
                    .background(
                        Colors.base,
                        RectangleShape,
                    ).safeDrawingPadding(),
        ) {
            // White card with rounded top corners holding the explanation, both control buttons
            // and, when detection is active, the crowd-risk section.
            Column(
                modifier =
                    Modifier
                        .background(
                            Color.White,
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        ).padding(top = 24.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.crowd_risk_available_with_occupancy_host),
                    textAlign = TextAlign.Center,
                    style = TextStyles.body,
                )

                IndoorOnlyRow()

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.monitoring_disabled_description),
                    textAlign = TextAlign.Center,
                    color = Colors.textSecondary,
                    style = TextStyles.bodySmall,
                )
                Spacer(modifier = Modifier.height(24.dp))

                // Two buttons spaced around the full width; each stays disabled while any update
                // is running.
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.SpaceAround,
                ) {
                    // The icon follows the stored active flag, not the pending value, so it changes
                    // only after the home cache is updated.
                    val occupancyIcon =
                        if (occupancy?.active == true) {
                            painterResource(R.drawable.occupancy_off)
                        } else {
                            painterResource(R.drawable.occupancy_disable)
                        }
                    // This button sends false and so turns detection off.
                    MonitoringControlButton(
                        painter = occupancyIcon,
                        title = stringResource(R.string.occupancy_disable_button_title),
                        loading =
                            isUpdating.value && pendingOccupancy.value == false, // Pending state if occupancy is disabled
                        enabled = isUpdating.value.not(),
                        onClick = {
                            coroutineScope.launch {
                                setOccupancy(false, dialogPresenter)
                            }
                        },
                    )
                    // Uses the same rule as the icon above: the drawable depends on the stored
                    // active flag, not on the pending request.
                    val disabledIcon =
                        if (occupancy?.active == true) {
                            painterResource(R.drawable.occupancy_on)
                        } else {
                            painterResource(R.drawable.occupancy_active)
                        }
                    // This button sends true, but first checks the cached state in order and stops
                    // at the first failing check with a dialog, so no request is made.
                    MonitoringControlButton(
                        painter = disabledIcon,
                        title = stringResource(R.string.occupancy_active_button_title),
                        loading = isUpdating.value && pendingOccupancy.value == true, // Pending state if occupancy is enabled
                        enabled = isUpdating.value.not(),
                        onClick = {
                            coroutineScope.launch {
                                val soccupancy = occupancy
                                // Missing occupancy, a null capacity and a capacity of 0 all count
                                // as not set; for example, capacity 0 shows the capacity dialog
                                // and nothing is sent.
                                if (soccupancy?.capacity == null || soccupancy.capacity == 0) {
                                    errorDialog.value =
                                        OccupancyControlDialog.FailedToActivatOccupancyCapacityNotSet
                                    return@launch
                                }
                                // Blocks only when toOfflineDeviceState reports every device as
                                // offline; a home with some devices online, or with no entry in
                                // the device map (null is never All), passes on to the request.
                                if (devices.getDevicesByHome()[homeId]?.toOfflineDeviceState()
                                        is OfflineDeviceState.All
                                ) {
                                    errorDialog.value =
                                        OccupancyControlDialog.FailedToActivatOccupancyAllPointsOffline
                                    return@launch
                                }
                                setOccupancy(true, dialogPresenter)
                            }
                        },
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Show occupancy-related items further if enabled
                if (occupancy?.active == true) {
                    Divider(startIndent = 24.dp, endIndent = 24.dp)

                    Spacer(modifier = Modifier.height(16.dp))
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.crowd_risk_title),
                            style = TextStyles.info,
                        )
                        // The 40dp size is set before clickable and the 8dp padding after it, so
                        // the whole 40dp box, padding included, responds to taps.
                        Image(
                            modifier =
                                Modifier
                                    .size(40.dp)
                                    .clickable {
                                        coroutineScope.launch {
                                            // Assigning infoSheet is all that opens the sheet; the
                                            // container at the end of Content observes this field.
                                            infoSheet.value = CrowdRiskBottomInfoSheet()
                                        }
                                    }.padding(horizontal = 8.dp),
                            painter = painterResource(R.drawable.info_question_button),
                            contentDescription = "",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                            colorFilter = null,
                            alpha = DefaultAlpha,
                        )
                    }
                    Text(
                        text = stringResource(R.string.crowd_risk_description),
                        color = Colors.textSecondary,
                        style = TextStyles.bodySmallLight,
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    // The callback writes chartInterval, which rekeys the remembered range below
                    // and, through it, the data load.
                    OccupancyTimeIntervalSelector(chartInterval.value) {
                        chartInterval.value = it
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The local captures the occupancy read at this composition, so the
                    // crowd-detected flag and threshold used as load keys are the same values
                    // passed to the loader.
                    occupancy?.let { soccupancy ->
                        Box(
                            modifier = Modifier.height(140.dp),
                        ) {
                            // The home's calendar sets the time zone for the date range. Without a
                            // cached home, the device's default calendar is used, and the chart
                            // below must use the same fallback so the axes line up.
                            // Kept per interval: a range made anew in each composition would restart the load it keys.
                            val dateRange = remember(chartInterval.value) { chartInterval.value.toDataRequestRange(homes.getHomesById()[homeId]?.calendar ?: Calendar.getInstance()) }
                            // produceState starts in a loading state with an empty list and
                            // relaunches its producer whenever the range, the crowd-detected flag
                            // or the threshold changes; the threshold is passed as a Double, or
                            // null when unset.
                            val data =
                                produceState(OccupancyGraphDataState(true, emptyList()), dateRange.dateRange, soccupancy.isCrowdDetected, soccupancy.scannedDevicesThreshold) {
                                    loadOccupancyData(
                                    api,
                                    homeId,
                                    dateRange,
                                    soccupancy.isCrowdDetected,
                                    soccupancy.scannedDevicesThreshold?.toDouble(),
                                    )
                                }
                            // Draws the produced loading flag and points over the same dateRange
                            // that keyed the load, so the axis matches the requested span.
                            SmallAutozoomingChart(
                                data.value.loading,
                                dateRange.dateRange,
                                sensorType = SensorType.OCCUPANCY,
                                calendar =
                                    homes.getHomesById()[homeId]?.calendar
                                        ?: Calendar.getInstance(),
                                content = data.value.data,
                            )
                        }
                    }
                }
            }
            // Caption outside the white card, drawn full width in the tertiary text colour.
            Text(
                text =
                    stringResource(
                        R.string.monitoring_powered_by,
                    ),
                style =
                    TextStyles.bodySmallLight.copy(
                        color = Colors.textTertiary,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // Card row with the home's capacity; its value is computed on each composition from
            // the cached occupancy.
            CardSection {
                // Tapping opens the capacity screen for this home; the value shown there is read
                // back only when the cache changes and the sheet recomposes.
                DetailedRow(
                    title = stringResource(R.string.crowd_risk_capacity),
                    trailingText =
                        occupancy?.capacity?.let {
                            // A positive capacity is shown as a number and zero or negative as the
                            // not-set text, like a missing value; for example, 25 shows "25" and 0
                            // shows not set.
                            if (it > 0) it.toString() else stringResource(R.string.occupancy_not_set)
                        } ?: stringResource(R.string.occupancy_not_set),
                    onTap = {
                        context.startActivity(OccupancyCapacityActivity.newIntent(context, homeId))
                    },
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Confirming the capacity-not-set dialog opens the capacity screen; the others just close.
        SimpleAlertDialog(errorDialog, onConfirm = OccupancyDialogHandler(context, this))

        // Shows whichever Destination infoSheet holds, and nothing while it is null.
        BottomSheetDialogContainer(infoSheet)
    }
}
