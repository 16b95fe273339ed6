/*
 * Shows a bottom sheet that turns a home's disturbance monitoring on or off, reading the home and
 * its devices from the shared Homes and Devices stores and writing through the REST service. A
 * button tap launches a coroutine: deactivation always sends the request, while activation may
 * first show a dialog when every device is offline or the first device's current sound threshold
 * is below 60.0. A successful request stores the returned monitoring settings on the cached home,
 * refreshes that home's devices and closes the sheet. A failed request clears the pending state
 * and shows an error dialog. Three compose states link the request to the UI: the pending target,
 * a busy flag and the dialog to show.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.UpdateDisturbanceMonitoringBody
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.home.homeoverview.DisturbanceMonitoringThreshold
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.features.home.homeoverview.OfflineDeviceState
import com.braridex.point.features.home.homeoverview.toOfflineDeviceState
import com.braridex.point.features.home.homeoverview.toSubscriptionViolationStates
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * organizationId is used only for the device refresh after an update; homeId keys the home and
 * device lookups and the update request.
 */
class DisturbanceMonitoringSheet(
    private val organizationId: String,
    private val homeId: String
): Destination {
    private val homes: Homes = Homes.instance

    private val devices: Devices = Devices.instance

    private val apiService: MinutApiService = ApiManager.instance.minutApiService

    /**
     * Looked up on every read, so after updateHome the next access sees the updated copy; null
     * when the store has no entry for homeId.
     */
    private val home: Home? get() = homes.getHomesById()[homeId]

    private val analyticsManager: AnalyticsManager = AnalyticsManager.instance

    /**
     * Target state of the request in flight, set before the call so the matching button can show
     * its spinner; null after a failure or before any tap.
     */
    private val monitoringState: MutableState<DisturbanceMonitoringControlState?> = mutableStateOf(null)
    /**
     * True for the whole request, device refresh included; while true, both buttons are disabled.
     */
    private val isUpdating: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Drives the SimpleAlertDialog below and holds either a failure or one of the activation
     * notices; null hides the dialog.
     */
    private val errorDialogState: MutableState<DisturbanceMonitoringControlDialog?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val dialogScreenLocal = LocalBottomSheetLocal.current
        // A missing home gives an empty list, so the On button stays enabled and no alert text
        // shows.
        val violations = home?.let { home ->
            home.toSubscriptionViolationStates()
        }.orEmpty()
        val hasViolations = violations.isNotEmpty()
        // A missing home or a null active flag gives NONE, so neither button shows its filled
        // icon.
        val homeMonitoringState = when (home?.disturbanceMonitoring?.active) {
            true -> DisturbanceMonitoringControlState.ON
            false -> DisturbanceMonitoringControlState.OFF
            else -> DisturbanceMonitoringControlState.NONE
        }

        Column(
            modifier = Modifier.background(color = Color.White, shape = RectangleShape).safeDrawingPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // content
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                        )
                    )
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // title
                Text(
                    text = stringResource(id = R.string.subscription_and_payment_section_disturbance_monitoring),
                    style = TextStyles.title,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                // info text
                Text(
                    text = stringResource(R.string.disturbance_monitoring_sheet_info_text),
                    color = Colors.secondaryText,
                    style = TextStyles.body,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(1F),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // off button
                    val offIcon = when (homeMonitoringState) {
                        DisturbanceMonitoringControlState.OFF -> painterResource(id = R.drawable.macaron_monitoring_off_filled)
                        else -> painterResource(id = R.drawable.macaron_monitoring_off)
                    }
                    MonitoringControlButton(
                        painter = offIcon,
                        title = stringResource(R.string.home_overview_disturbance_monitoring_release_off),
                        loading = isUpdating.value && monitoringState.value == DisturbanceMonitoringControlState.OFF,
                        enabled = !isUpdating.value,
                        onClick = {
                            coroutineScope.launch {
                                deactivateDisturbanceMonitoring(dialogScreenLocal)
                            }
                        },
                    )

                    // on button
                    val onIcon = when (homeMonitoringState) {
                        DisturbanceMonitoringControlState.ON -> painterResource(id = R.drawable.macaron_monitoring_on_filled)
                        else -> painterResource(id = R.drawable.macaron_monitoring_on)
                    }
                    MonitoringControlButton(
                        painter = onIcon,
                        title = stringResource(R.string.home_overview_disturbance_monitoring_release_on),
                        loading = isUpdating.value && monitoringState.value == DisturbanceMonitoringControlState.ON,
                        enabled = !isUpdating.value && !hasViolations,
                        onClick = {
                            coroutineScope.launch {
                                activateDisturbanceMonitoring(dialogScreenLocal)
                            }
                        },
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // violations
                if (hasViolations) {
                    Text(
                        text = stringResource(R.string.disturbance_monitoring_expired_payment_info_text),
                        color = Colors.alertText,
                        style = TextStyles.body,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .background(
                                color = Colors.alertBackground,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(
                                horizontal = 12.dp,
                                vertical = 8.dp
                            )
                    )
                }
            }
        }

        // dialogs
        // Only confirming the default configuration notice turns monitoring on; the failure
        // dialogs just close.
        SimpleAlertDialog(
            dialogState = errorDialogState,
            onConfirm = DisturbanceMonitoringDialogHandler(coroutineScope, this, dialogScreenLocal)
        )
    }

    /**
     * The user accepted the default configuration: monitoring is turned on.
     */
    suspend fun onDefaultConfigSet(presenter: BottomSheetDialogPresenter) {
        // Goes straight to the request and skips the offline and threshold checks in
        // activateDisturbanceMonitoring, so accepting the notice does not show it again.
        setDisturbanceMonitoring(true, presenter)
    }

    /**
     * Sends the change and, on success, updates the cached home, refreshes its devices and closes
     * the sheet; on failure the sheet stays open with an error dialog.
     */
    private suspend fun setDisturbanceMonitoring(
        value: Boolean,
        dialogScreen: BottomSheetDialogPresenter,
    ) {
        // Both flags are set before the suspend call so the recomposition during the request
        // already shows the spinner on the correct button.
        isUpdating.value = true
        monitoringState.value = when (value) {
            true -> DisturbanceMonitoringControlState.ON
            false -> DisturbanceMonitoringControlState.OFF
        }
        try {
            // The response is the home's new disturbance monitoring settings, stored as they are
            // on the cached home.
            val response = apiService.updateDisturbanceMonitoring(
                homeId,
                UpdateDisturbanceMonitoringBody(
                    active = value
                )
            )

            // If the home vanished from the store, the cache is left untouched but the sheet still
            // closes.
            home?.let {
                homes.updateHome(
                    it.copy(
                        disturbanceMonitoring = response
                    )
                )
            }

            Timber.i("Successfully updated disturbance monitoring to $value")

            try {
                // Filtered to this home only, so the refresh replaces just homeId's devices and
                // leaves other homes' entries in the store alone.
                val responseDevices = apiService.getOrganizationDevices(
                    organizationId = organizationId,
                    options = DevicesFilter.Home(homeId).toQueryParams(),
                )
                devices.replaceDevices(
                    devicesList = listOf(responseDevices),
                    homeIds = listOf(homeId),
                )
            } catch (error: Throwable) {
                // a failed device refresh still closes the sheet
            }

            // Reached only after a successful update, whether or not the device refresh succeeded.
            dialogScreen.dismissBottomSheet()
        } catch (error: Throwable) {
            Timber.e("Failed to update disturbance monitoring: $error")
            // show error state
            monitoringState.value = null
            // The failed direction selects the dialog, and the error is passed on for display.
            when (value) {
                true -> DisturbanceMonitoringControlDialog.FailedToActivateDisturbanceMonitoring(error)
                false -> DisturbanceMonitoringControlDialog.FailedToDeactivateDisturbanceMonitoring(error)
            }.let {
                errorDialogState.value = it
            }
        } finally {
            // Runs on success, failure and coroutine cancellation alike, so the buttons never stay
            // disabled.
            isUpdating.value = false
        }
    }

    private suspend fun deactivateDisturbanceMonitoring(
        dialogScreen: BottomSheetDialogPresenter,
    ) {
        setDisturbanceMonitoring(false, dialogScreen)
    }

    private suspend fun activateDisturbanceMonitoring(
        dialogScreen: BottomSheetDialogPresenter,
    ) {
        // A home with no device entry gives null, which fails both checks below, so activation
        // proceeds directly.
        val devices = devices.getDevicesByHome()[homeId]
        // The offline dialog is shown only when the state is All; if only some devices are
        // offline, activation continues.
        if (devices?.toOfflineDeviceState() is OfflineDeviceState.All) {
            errorDialogState.value = DisturbanceMonitoringControlDialog.FailedToActivateAlarmAllPointsOffline
        } else if (devices?.firstOrNull()?.disturbanceThreshold(timeZone = home?.timeZone?.let { TimeZone.getTimeZone(it) })?.let {
                it.thresholdValue < 60.0
            } ?: false) {
            // Shows the notice instead of activating; confirming it calls onDefaultConfigSet.
            errorDialogState.value = DisturbanceMonitoringControlDialog.DisturbanceMonitoringDefaultConfigSet
        } else {
            setDisturbanceMonitoring(true, dialogScreen)
        }
    }

    /**
     * Picks the sound reaction threshold that currently applies to the device: the primary sound
     * reaction, or the quiet-hours one when the device's last heard time falls inside enabled
     * quiet hours. It returns null without a time zone or configuration, or when a needed reaction
     * lacks a value or duration.
     */
    private fun Device.disturbanceThreshold(
        timeZone: TimeZone?,
    ): DisturbanceMonitoringThreshold? = timeZone?.let {
        configuration?.let { configuration ->
            val soundReaction = configuration.reactions?.firstOrNull {
                // The first reaction of the primary sound type is used; without one the result is
                // null.
                it.type == SensorType.SOUND.primaryReactionType()
            } ?: return@let null
            val soundReactionValue = soundReaction.value ?: return@let null
            val soundReactionDuration = soundReaction.duration ?: return@let null
            // With no quiet hours configured the primary sound values apply.
            val quietHours = configuration.quietHours
                ?: return@let DisturbanceMonitoringThreshold(
                    soundReactionValue,
                    soundReactionDuration
                )
            // Matched by the sound sensor's quiet-hours reaction type; when none exists the
            // primary sound values apply.
            val motionReaction = configuration.reactions?.firstOrNull {
                it.type == SensorType.SOUND.quietHoursReactionType()
            } ?: return@let DisturbanceMonitoringThreshold(
                soundReactionValue,
                soundReactionDuration
            )
            // The last heard time stands in for the current time; without it quiet hours cannot be
            // checked, so the primary values apply.
            val heartbeatAt = this.lastHeardFromAt
                ?: return@let DisturbanceMonitoringThreshold(
                    soundReactionValue,
                    soundReactionDuration
                )
            // Checked only once quiet hours, the reaction and a last heard time all exist, so a
            // missing value here gives null, not the primary values.
            val motionReactionValue = motionReaction.value ?: return@let null
            val motionReactionDuration = motionReaction.duration ?: return@let null
            // Disabled or unset quiet hours both use the primary sound values.
            when (quietHours.quietHoursEnabled) {
                true -> {
                    val quietHoursStart = quietHours.quietHoursStart
                        ?: return@let DisturbanceMonitoringThreshold(
                            soundReactionValue,
                            soundReactionDuration
                        )
                    val quietHoursEnd = quietHours.quietHoursEnd
                        ?: return@let DisturbanceMonitoringThreshold(
                            soundReactionValue,
                            soundReactionDuration
                        )
                    // Locale.ROOT keeps the digits in plain ASCII form whatever the phone's
                    // locale, so the strings compare as expected.
                    val simpleDateFormat = SimpleDateFormat(
                        "HH:mm", Locale.ROOT
                    )
                    // Without this the phone's default zone would be used, so the time is read in
                    // the home's own zone.
                    simpleDateFormat.timeZone = timeZone
                    val time = simpleDateFormat.format(heartbeatAt)
                    // Same-day window, e.g. 13:00 to 15:00, is inclusive at both ends. A window
                    // that wraps midnight, e.g. 22:00 to 07:00, matches 23:15 (after start) and
                    // 06:30 (at or before end), both ends included.
                    val isQuieting = if (quietHoursStart <= quietHoursEnd) {
                        time >= quietHoursStart && time <= quietHoursEnd
                    } else {
                        time <= quietHoursEnd || time >= quietHoursStart
                    }
                    return@let when (isQuieting) {
                        true -> DisturbanceMonitoringThreshold(
                            motionReactionValue,
                            motionReactionDuration
                        )

                        false -> DisturbanceMonitoringThreshold(
                            soundReactionValue,
                            soundReactionDuration
                        )
                    }
                }

                false -> DisturbanceMonitoringThreshold(
                    soundReactionValue,
                    soundReactionDuration
                )

                null -> DisturbanceMonitoringThreshold(
                    soundReactionValue,
                    soundReactionDuration
                )
            }
        }
    }
}
