/*
 * Shows a bottom sheet that lets the user arm or disarm monitoring for one home and sends the
 * chosen state to the server. Content reads the home, its devices and its profile from shared
 * stores on each recomposition. A button click launches a coroutine that sets controlState and
 * loading and then calls setAlarm. On success, setAlarm writes the returned alarm back into the
 * Homes store and dismisses the sheet; on failure it fills dialogState, which simpleAlertDialog
 * shows. The three mutableStateOf fields are the state shared between click handlers, setAlarm and
 * the UI, so changing any of them recomposes the sheet.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.braridex.point.datamodels.SecurityAlarmConfiguration
import com.braridex.point.datamodels.home.AlarmMode
import com.braridex.point.datamodels.home.AlarmStatus
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.features.home.homeoverview.OfflineDeviceState
import com.braridex.point.features.home.homeoverview.toOfflineDeviceState
import com.braridex.point.features.home.homeoverview.toSubscriptionViolationStates
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findIdentifiable

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * homeId keys every lookup in the Homes and Devices stores and the updateAlarm request.
 */
class AlarmSheet(
    organizationId: String,
    val homeId: String
) : Destination {

    private val homes = Homes.instance
    private val devices = Devices.instance

    private val apiService = ApiManager.instance.minutApiService
    private val profilesRepository = ProfilesRepository.instance

    /**
     * Records which button started the current request, so only that button shows a spinner;
     * setAlarm resets it to null when the request fails.
     */
    private val controlState = mutableStateOf<AlarmControlState?>(null)
    /**
     * While true, both buttons are disabled, so a second request cannot start until setAlarm
     * finishes.
     */
    private val loading = mutableStateOf(false)
    /**
     * A non-null value is shown as an alert by simpleAlertDialog.
     */
    private val dialogState = mutableStateOf<AlarmControlDialog?>(null)

    /**
     * Looked up again on every read rather than cached, so once updateHome runs the next read sees
     * the new alarm; null when the store has no entry for homeId.
     */
    val home: Home?
        get() = homes.getHomesById()[homeId]

    init {
        AnalyticsManager.instance
    }

    @Composable
    override fun Content() {

        val presenter = LocalBottomSheetLocal.current
        // Coroutines launched from this scope are tied to the composition and are cancelled when
        // the sheet leaves it.
        val scope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .background(Colors.paletteL, shape = RectangleShape)
                .windowInsetsPadding(WindowInsets.safeDrawing),
            verticalArrangement = Arrangement.Top
        ) {

            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(id = R.string.arm_monitoring),
                    style = TextStyles.headlineSmall,
                    textAlign = TextAlign.Center
                )

                IndoorOnlyRow()

                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.control_alarm_description),
                    color = Colors.captionText,
                    style = TextStyles.bodyLarge,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))

                // A missing home counts as having no violations; when violations exist, Arm is
                // disabled and the issue text below is shown.
                val hasSubscriptionViolations = home?.toSubscriptionViolationStates()?.isNotEmpty() ?: false

                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // Grace periods and critical events count as armed, so for example
                    // OFF_GRACE_PERIOD still gives ON and draws the Arm icon inverted; a null home
                    // or alarm gives NONE, and then neither icon is inverted.
                    val alarmControl = when (home?.alarm?.alarmStatus) {
                        AlarmStatus.ON,
                        AlarmStatus.OFF_GRACE_PERIOD,
                        AlarmStatus.ON_GRACE_PERIOD,
                        AlarmStatus.CRITICAL_EVENT -> AlarmControlState.ON

                        AlarmStatus.OFF -> AlarmControlState.OFF
                        else -> AlarmControlState.NONE
                    }

                    // Unlike Arm, Disarm ignores subscription violations and the offline check and
                    // is blocked only by loading.
                    MonitoringControlButton(
                        painter = painterResource(if (alarmControl == AlarmControlState.OFF) R.drawable.ic_disarm_inverted else R.drawable.ic_disarm),
                        title = stringResource(id = R.string.disarm),
                        loading = loading.value && controlState.value == AlarmControlState.OFF,
                        enabled = !loading.value,
                    ) {

                        scope.launch {

                            // controlState is set before loading so that, when the loading flag
                            // turns on, the spinner appears on this button and not on Arm.
                            controlState.value = AlarmControlState.OFF
                            loading.value = true
                            setAlarm(AlarmStatus.OFF, AlarmMode.MANUAL, presenter)
                        }
                    }

                    MonitoringControlButton(
                        painter = painterResource(if (alarmControl == AlarmControlState.ON) R.drawable.ic_arm_inverted else R.drawable.ic_arm),
                        title = stringResource(id = R.string.arm),
                        loading = loading.value && controlState.value == AlarmControlState.ON,
                        enabled = !loading.value && !hasSubscriptionViolations
                    ) {

                        scope.launch {

                            // Arming is refused when every device of the home is offline
                            when (devices.getDevicesByHome()[homeId]?.toOfflineDeviceState()) {

                                is OfflineDeviceState.All -> {
                                    // The dialog is shown without sending a request, so loading
                                    // and controlState stay unchanged.
                                    dialogState.value =
                                        AlarmControlDialog.FailedToActivateAlarmAllPointsOffline
                                }

                                else -> {

                                    // Also reached when the home has no device entry, since a null
                                    // offline state falls into else.
                                    controlState.value = AlarmControlState.ON
                                    loading.value = true
                                    setAlarm(AlarmStatus.ON, AlarmMode.MANUAL, presenter)
                                }
                            }

                        }
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                if (hasSubscriptionViolations) {

                    Text(
                        text = stringResource(id = R.string.arm_monitoring_issue),
                        color = Colors.paletteE,
                        style = TextStyles.bodyLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .background(
                                Colors.paletteD,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                    )
                }
            }

            // Matches the home's profileId against the cached profiles; a null home or an
            // unmatched id yields a null profile.
            val profile = findIdentifiable(home?.profileId, profilesRepository.getProfiles())

            // Falls back to false when the profile, its alarm configuration or the flag is
            // missing, so the warning below is shown in each of those cases.
            val instantlySirenOn = profile?.securityAlarmConfiguration?.let { config: SecurityAlarmConfiguration ->
                config.instantlyTurnOnAlarm ?: false
            } ?: false

            if (!instantlySirenOn) {

                Text(
                    text = stringResource(id = R.string.home_security_alarm_warn_instant_siren_always_on_exp1),
                    style = TextStyles.bodyMedium,
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(
                            start = 24.dp,
                            top = 8.dp,
                            end = 24.dp,
                            bottom = 40.dp
                        )
                )
            }
        }

        // Placed outside the columns so the alert is composed whenever dialogState is non-null,
        // whatever the sheet layout shows.
        simpleAlertDialog(dialogState = dialogState)
    }

    /**
     * Sends the new status and mode, updates the local Homes store and dismisses the sheet on
     * success, or reports the failure through dialogState; in both cases it clears loading when it
     * finishes.
     */
    private suspend fun setAlarm(
        status: AlarmStatus,
        mode: AlarmMode,
        presenter: BottomSheetDialogPresenter
    ) {

        // Both click handlers already set this before calling, so for them it has no further
        // effect.
        loading.value = true

        val body = UpdateAlarmBody(alarmStatus = status, alarmMode = mode)

        try {

            val alarm = apiService.updateAlarm(homeId = homeId, body = body)
            // The store is updated only if the home is still present; the copy replaces just the
            // alarm field.
            home?.copy(alarm = alarm)?.let { homes.updateHome(it) }
            Timber.d("Successfully updated alarm to $status $mode")
            // The sheet is dismissed only after a successful request; on failure it stays open to
            // show the dialog.
            presenter.dismissBottomSheet()
        } catch (e: Throwable) {

            Timber.e("Failed to update alarm: $e")
            // Clearing the pressed button means no spinner is tied to either button after a
            // failure.
            controlState.value = null
            // Only MANUAL mode leads to a dialog; within it, ON or ON_GRACE_PERIOD gives the
            // set-on failure, OFF gives the set-off failure, and any other status, such as
            // CRITICAL_EVENT, shows nothing.
            when (mode) {

                AlarmMode.MANUAL -> {
                    when (status) {
                        AlarmStatus.ON,
                        AlarmStatus.ON_GRACE_PERIOD -> {

                            dialogState.value =
                                AlarmControlDialog.FailedToSetAlarmOn(e)
                        }

                        AlarmStatus.OFF -> dialogState.value =
                            AlarmControlDialog.FailedToSetAlarmOff(e)

                        else -> {}
                    }
                }
            }
        }

        // Runs after both the success and failure paths, re-enabling the buttons; on success this
        // happens after the dismiss call.
        loading.value = false
    }
}
