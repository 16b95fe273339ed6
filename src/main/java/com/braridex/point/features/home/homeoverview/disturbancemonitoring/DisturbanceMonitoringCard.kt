/*
 * Builds the home overview card for disturbance monitoring: a header with a badge and an optional
 * security icon, and a details section that appears only while monitoring is active. For the
 * details, it first picks the device to show. It then maps the monitoring state, together with the
 * response service's dispatch status at level 3, onto one DisturbanceMonitoringDetailsState
 * variant. If a field that variant needs is missing, it logs a warning and renders no details. The
 * chosen state is passed to DisturbanceMonitoringCardDetails along with the service, provider,
 * device, sound data source and action callbacks.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.home.DisturbanceMonitoringState
import com.braridex.point.datamodels.home.GuardAssistProvider
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.ResponseServiceDispatchStatus
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getDisturbanceIconState
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.addSeconds
import timber.log.Timber
import java.util.Date
import com.braridex.point.datamodels.TimeSeriesDataResponse
import com.braridex.point.features.compose.chart.DataRequestRange

/**
 * The caller supplies every input, so the card holds no state of its own. changeInProgress and
 * guardAssistServiceBusy only feed the single loading flag given to the details, and appUserEmail
 * is only used as the details title.
 */
@Composable
fun DisturbanceMonitoringCard(
    home: Home,
    devices: List<Device>,
    guardAssistProvider: GuardAssistProvider?,
    appUserEmail: String?,
    changeInProgress: Boolean,
    guardAssistServiceBusy: Boolean,
    disturbanceMonitoringSoundDataSource: suspend (String, DataRequestRange) -> TimeSeriesDataResponse,
    timeFormatter: (Date) -> String,
    onClickControlCard: () -> Unit,
    onPrimaryAction: (DisturbanceMonitoringDetailsState) -> Unit,
    onSecondaryAction: (DisturbanceMonitoringDetailsState) -> Unit
) {
    val disturbanceMonitoring = home.disturbanceMonitoring
    val responseService = home.responseService

    // Comparing with `== true` turns a missing object or a null `active` into false, so both flags
    // are plain Booleans for the header decisions below.
    val disturbanceMonitoringActive = disturbanceMonitoring?.active == true
    val responseServiceActive = responseService?.active == true

    // The header is built whatever the state. The badge switches to its highlighted form while
    // monitoring is active, and the security icon list is non-empty only while the response
    // service is active.
    HomeMonitoringCard(
        state = home.getDisturbanceIconState(false),
        title = stringResource(R.string.disturbance_monitoring),
        leadingContent = if (disturbanceMonitoringActive) {
            disturbanceMonitoringHighlightBadge
        } else {
            disturbanceMonitoringBadge
        },
        icons = if (responseServiceActive) listOf(R.drawable.ic_security_small_filled_20dp) else listOf(),
        onClick = onClickControlCard
    ) {
        // Showing details for monitoring based on its state.
        // Monitoring details state varies by response service and noise reading states
        if (disturbanceMonitoring != null && disturbanceMonitoring.active == true) {
            // The device named by triggeringDevice is used first. If that id is null or matches no
            // device in the list, the first indoor-capable device whose offline flag is exactly
            // false is used instead, so a null offline value does not count as online. If neither
            // is found, deviceName below is null.
            val triggeredByDeviceId = disturbanceMonitoring.triggeringDevice
            val triggeredByDevice = (if (triggeredByDeviceId != null) {
                devices.firstOrNull { device -> device.deviceId == triggeredByDeviceId }
            } else null)
                ?: devices.firstOrNull { device -> device.isIndoorCapable && device.offline == false }
            // Every branch yields either a details variant or null, and null means the card shows
            // only its header.
            val detailsState =
                when (disturbanceMonitoring.state) {
                    null -> {
                        Timber.w("Missing noise monitoring state")
                        null
                    }

                    // Warning needs all three timestamps and counts. Any one of them being null
                    // logs a warning and drops the details, even though the other two are present.
                    DisturbanceMonitoringState.LEVEL_1,
                    DisturbanceMonitoringState.LEVEL_2, -> {
                        val noiseDurationSeconds = disturbanceMonitoring.noiseDurationSeconds
                        val stateUpdatedAt = disturbanceMonitoring.currentStateUpdateAt
                        val responseServiceAutomaticallyDispatchedAt =
                            disturbanceMonitoring.responseServiceAutomaticallyDispatchedAt
                        if (noiseDurationSeconds == null) {
                            Timber.w("Missing `noiseDurationSeconds` for ${disturbanceMonitoring.state}")
                            null
                        } else if (stateUpdatedAt == null) {
                            Timber.w("Missing `stateUpdatedat` for ${disturbanceMonitoring.state}")
                            null
                        } else if (responseServiceAutomaticallyDispatchedAt == null) {
                            Timber.w("Missing `responseServiceAutomaticallyDispatchedAt` for ${disturbanceMonitoring.state}")
                            null
                        } else {
                            // noiseStartedAt is worked out backwards from the state's update time
                            // by adding a negative number of seconds. For example, a 90-second
                            // noise with the state updated at 12:05:00 gives 12:03:30.
                            DisturbanceMonitoringDetailsState.Warning(
                                noiseDurationSeconds = noiseDurationSeconds,
                                deviceName = triggeredByDevice?.description,
                                noiseStartedAt = addSeconds(
                                    -1 * noiseDurationSeconds,
                                    stateUpdatedAt,
                                ),
                                automaticallyDispatchedAt =
                                responseServiceAutomaticallyDispatchedAt,
                                responseServiceActive = responseService?.active == true,
                                responseServiceAutomaticDispatchDisabled =
                                responseService?.automaticDispatchDisabled == true,
                                state = disturbanceMonitoring.state!!,
                            )
                        }
                    }

                    // At level 3, the variant depends first on whether the response service is
                    // active, and then on its dispatch status.
                    DisturbanceMonitoringState.LEVEL_3 -> {
                        if (responseService?.active == true) {
                            // response service is active
                            when (responseService.dispatchStatus) {
                                // isDelayed is true only when the shouldProgressToStatusBy
                                // deadline is already earlier than now, and a missing deadline
                                // counts as not delayed. isCancellable needs a provider whose
                                // dispatchCancellable is true.
                                ResponseServiceDispatchStatus.SEARCHING ->
                                    DisturbanceMonitoringDetailsState.MRPFindingGuard(
                                        isDelayed = responseService.shouldProgressToStatusBy?.before(Date()) ?: false,
                                        isCancellable = guardAssistProvider?.dispatchCancellable == true,
                                    )

                                // DISPATCHED and ON_WAY show the same variant, with the same delay
                                // and cancel rules as SEARCHING.
                                ResponseServiceDispatchStatus.DISPATCHED,
                                ResponseServiceDispatchStatus.ON_WAY, ->
                                    DisturbanceMonitoringDetailsState.MRPGuardDispatched(
                                        isDelayed = responseService.shouldProgressToStatusBy?.before(Date()) ?: false,
                                        isCancellable = guardAssistProvider?.dispatchCancellable == true,
                                    )

                                // For an arrived guard, nextStateUpdateAt is read as the time the
                                // callout is expected to complete.
                                ResponseServiceDispatchStatus.ARRIVED -> {
                                    val expectedCalloutCompleteAt = disturbanceMonitoring.nextStateUpdateAt
                                    if (expectedCalloutCompleteAt == null) {
                                        Timber.w("Missing `nextStateUpdatedAt` for ${disturbanceMonitoring.state}")
                                        null
                                    } else {
                                        DisturbanceMonitoringDetailsState.MRPGuardArrived(
                                            expectedCalloutCompleteAt
                                        )
                                    }
                                }

                                // A completed callout also takes its time from nextStateUpdateAt.
                                // Without that time, no details are shown.
                                ResponseServiceDispatchStatus.SOIRIA_CALLOUT_COMPLETED -> {
                                    val expectedCalloutCompleteAt = disturbanceMonitoring.nextStateUpdateAt
                                    if (expectedCalloutCompleteAt == null) {
                                        Timber.w("Missing `nextStateUpdatedAt` for ${disturbanceMonitoring.state}")
                                        null
                                    } else {
                                        DisturbanceMonitoringDetailsState.MRPCalloutCompleted(
                                            expectedCalloutCompleteAt
                                        )
                                    }
                                }

                                else ->
                                    if (responseService.automaticDispatchDisabled == true) {
                                        // Any other dispatch status, including null, reaches this
                                        // branch. Manual escalation is offered only when automatic
                                        // dispatch is disabled, and it uses the same backwards
                                        // start-time calculation as Warning.
                                        val noiseDurationSeconds =
                                            disturbanceMonitoring.noiseDurationSeconds
                                        val stateUpdatedAt =
                                            disturbanceMonitoring.currentStateUpdateAt
                                        if (noiseDurationSeconds == null) {
                                            Timber.w("Missing `noiseDurationSeconds` for ${disturbanceMonitoring.state}")
                                            null
                                        } else if (stateUpdatedAt == null) {
                                            Timber.w("Missing `stateUpdatedAt` for ${disturbanceMonitoring.state}")
                                            null
                                        } else {
                                            DisturbanceMonitoringDetailsState.MRPAwaitManualEscalation(
                                                noiseDurationSeconds = noiseDurationSeconds,
                                                deviceName = triggeredByDevice?.description,
                                                noiseStartedAt = addSeconds(
                                                    -1 * noiseDurationSeconds,
                                                    stateUpdatedAt,
                                                ),
                                            )
                                        }
                                    } else {
                                        // When automatic dispatch is still enabled and no dispatch
                                        // status applies, no details are shown.
                                        null
                                    }
                            }
                        } else {
                            // response service is inactive
                            val noiseDurationSeconds = disturbanceMonitoring.noiseDurationSeconds

                            // With no active response service, level 3 means contacts were
                            // alerted. It needs the noise duration and the state update time to
                            // compute the start time.
                            val stateUpdatedAt = disturbanceMonitoring.currentStateUpdateAt
                            if (noiseDurationSeconds == null) {
                                Timber.w("Missing `noiseDurationSeconds` for ${disturbanceMonitoring.state}")
                                null
                            } else if (stateUpdatedAt == null) {
                                Timber.w("Missing `stateUpdatedAt` for ${disturbanceMonitoring.state}")
                                null
                            } else {
                                DisturbanceMonitoringDetailsState.ContactsAlerted(
                                    noiseDurationSeconds = noiseDurationSeconds,
                                    deviceName = triggeredByDevice?.description,
                                    noiseStartedAt = addSeconds(
                                        -1 * noiseDurationSeconds,
                                        stateUpdatedAt,
                                    ),
                                )
                            }
                        }
                    }

                    DisturbanceMonitoringState.SNOOZED -> {
                        // While snoozed, nextStateUpdateAt is the moment the snooze ends.
                        val snoozeUntil = disturbanceMonitoring.nextStateUpdateAt

                        if (snoozeUntil == null) {
                            Timber.w("Missing `nextStateUpdatedAt` for ${disturbanceMonitoring.state}")
                            null
                        } else {
                            DisturbanceMonitoringDetailsState.Snoozed(snoozeUntil)
                        }
                    }

                    // Idle needs no fields. Any enum value not listed above falls to else and
                    // renders no details.
                    DisturbanceMonitoringState.IDLE -> DisturbanceMonitoringDetailsState.Idle
                    else -> null
                }
            // The labelled return leaves only the card's content lambda, so the header drawn by
            // HomeMonitoringCard still shows.
            if (detailsState == null) {
                // specific handing for missing state handled above
                return@HomeMonitoringCard
            }
            // A skeleton state draws the preview placeholder first, and execution then continues
            // into the details call below.
            if (detailsState.isSkeleton) {
                HomeMonitoringCardPreview()
            }

            // currentTime comes from the home's calendar and not from the device clock.
            DisturbanceMonitoringCardDetails(
                state = detailsState,
                service = responseService,
                provider = guardAssistProvider,
                cardDetailTitle = appUserEmail,
                isLoading = changeInProgress || guardAssistServiceBusy,
                device = triggeredByDevice,
                soundDataSource = disturbanceMonitoringSoundDataSource,
                timeFormatter = timeFormatter,
                currentTime = home.calendar,
                onPrimaryAction = onPrimaryAction,
                onSecondaryAction = onSecondaryAction
            )
        }
    }
}
